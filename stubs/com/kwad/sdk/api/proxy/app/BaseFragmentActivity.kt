// Stand-in for the KS content SDK's host activity and its two video detail pages: plain activities
// the walk tab only tests the current activity against.
package com.kwad.sdk.api.proxy.app

import androidx.fragment.app.FragmentActivity

open class BaseFragmentActivity : FragmentActivity() {
    class EpisodeDetailActivity : BaseFragmentActivity()
    class ProfileVideoDetailActivity : BaseFragmentActivity()
}
