/*
 * The launcher screen. It shows one fragment per bottom-navigation item, each built from a route
 * and reused by tag. A launch intent's "push" url opens a web page. current lets other code reach
 * the live instance.
 */
package com.ys.peaswalk

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.ys.peaswalk.databinding.FragmentMainBinding
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter

/** The launcher: the walk, news and mine tabs by route, under the bottom navigation. */
class MainActivity : BaseActivity() {

    lateinit var binding: FragmentMainBinding

    /**
     * Every navigation item needs an entry here, because getValue throws for a missing id.
     */
    private val tabs = linkedMapOf(
        R.id.tab_walk to "/module_walk/index",
        R.id.tab_news to "/module_news/index",
        R.id.tab_mine to "/module_mine/index"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A newer instance replaces an older one. onDestroy clears current only if it still points
        // here.
        current = this
        // The listener returns showTab's result, so an unresolved route leaves the item
        // unselected.
        binding.bottomNavigation.setOnItemSelectedListener { showTab(tabs.getValue(it.itemId)) }
        showTab(tabs.getValue(R.id.tab_walk))
        intent.getStringExtra("push")?.let { KueRouter.push("/module_task/page", mapOf("url" to it)) }
    }

    override fun onDestroy() {
        if (current === this) current = null
        super.onDestroy()
    }

    /** Shows the tab whose route is [path]; false when no page answers that route. */
    fun showTab(path: String): Boolean {
        val fragments = supportFragmentManager
        // An existing fragment is found by its path tag and reused. Otherwise ARouter builds one,
        // greenChannel skipping interceptors. A result that is not a fragment returns false with
        // no change.
        val fragment = fragments.findFragmentByTag(path)
            ?: (ARouter.getInstance().build(path).greenChannel().navigation() as? Fragment ?: return false)
        val transaction = fragments.beginTransaction()
        // Only other tab fragments are hidden; any other fragments keep their state.
        fragments.fragments.filter { it.tag in tabs.values && it !== fragment }.forEach { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.main_pager, fragment, path)
        // The transaction is applied now, so the next showTab finds this fragment by its tag.
        // Allowing state loss lets it also run after the state is saved.
        transaction.commitNowAllowingStateLoss()
        return true
    }

    /** Selects the tab with route [path], as a tap on its item does. */
    fun switchFragment(path: String) {
        // Setting selectedItemId fires the listener, which calls showTab. A path with no tab does
        // nothing.
        tabs.entries.firstOrNull { it.value == path }?.let { binding.bottomNavigation.selectedItemId = it.key }
    }

    companion object {
        var current: MainActivity? = null
    }
}
