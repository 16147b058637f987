/*
 * A tab page that inflates an empty container layout and fills it with a NewsChildFragment only
 * the first time TabFragment reports it visible, while every visibility sends a show event to
 * UserActionReporter.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.useraction.UserActionReporter
import com.zm.common.TabFragment
import com.zm.module.walk.R

@Route(path = "/module_news/index")
class NewsFragment : TabFragment() {

    override fun getPageName(): String {
        return "kk_page"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    /**
     * Because initView runs from here rather than onCreateView, no child fragment is built until
     * the tab is first shown.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    override fun onVisible() {
        super.onVisible()
        UserActionReporter.reportEvent(
            "user_action",
            listOf("null", "kk_show", "null", "null")
        )
    }

    private fun initView() {
        val fragment = NewsChildFragment.getInstance(0, 0, "kk")
        val fm: FragmentManager = childFragmentManager
        val transaction = fm.beginTransaction()
        // replace removes any fragment already in the news_fragment container, and commit only
        // schedules the change rather than running it at once.
        transaction.replace(R.id.news_fragment, fragment)
        transaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
