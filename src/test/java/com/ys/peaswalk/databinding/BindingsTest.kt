/*
 * Checks the generated view-binding classes. It finds each listed binding by name, calls its
 * static inflate by reflection and expects a root view. It also checks that bind on a view tree
 * lacking a required id throws a NullPointerException whose message names that id under the app's
 * resource package.
 */
package com.ys.peaswalk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.ys.peaswalk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun eachBindingInflatesItsLayout() {
        val names = listOf("Bmoxql11", "Bsogzp15", "Bxprzs18", "Bxugxy24", "Ckdrvwb48", "Delbecb28", "Ezcmmvb47", "Fdnbmk10")
        // Class.forName throws if a built name has no class, which fails the test before any
        // inflation.
        val classes = names.map { Class.forName("com.ys.peaswalk.databinding.HydComSyHydUiAbfcwtb45Activity${it}Binding") } +
            FragmentSplashAdBinding::class.java
        classes.forEach {
            // The receiver is null because inflate is static on every binding class.
            val binding = it.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertNotNull(binding.root)
        }
        assertEquals(R.id.tv_text, HydComSyHydUiAbfcwtb45ActivityFdnbmk10Binding.inflate(inflater).tvText.id)
    }

    @Test
    fun aLayoutMissingABoundViewNamesIt() {
        val empty = assertThrows(NullPointerException::class.java) {
            // A bare LinearLayout has no children, so the first required view lookup fails.
            HydComSyHydUiAbfcwtb45ActivityBmoxql11Binding.bind(LinearLayout(RuntimeEnvironment.getApplication()))
        }
        assertEquals("Missing required view with ID: com.sy.hyd:id/tv_text", empty.message)

        val splash = FragmentSplashAdBinding.inflate(inflater).root
        // Only img_icon is removed, so the message must name that id and not any other view of the
        // layout.
        splash.removeView(splash.findViewById(R.id.img_icon))
        val noIcon = assertThrows(NullPointerException::class.java) { FragmentSplashAdBinding.bind(splash) }
        assertEquals("Missing required view with ID: com.sy.hyd:id/img_icon", noIcon.message)
    }
}
