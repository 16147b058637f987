/*
 * Shows the user's coin and cash balances, a menu list and an ad slot as a routed tab page, and
 * sends clicks on them to other pages or a withdrawal dialog. Nothing is set up until the first
 * time the page becomes visible. Then it starts loading account data, subscribes to the shared
 * coin and cash live data, builds the menu and binds it to the list, in that order. Each later
 * visibility reports show events, and only the first two visibilities try to request an ad. Ad
 * requests are throttled by a click timestamp that is shared with the router.
 */
package com.ys.module.mine.component

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.account.AccountStateBus
import com.bravavik.android.useraction.UserActionReporter
import com.bravavik.android.menu.MineMenus
import com.bravavik.android.reportevents.ReportEventSender
import com.umeng.analytics.MobclickAgent
import com.ys.module.mine.R
import com.ys.module.mine.adapter.MinelistAdapter
import com.ys.module.mine.model.MinelistEntity
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.TabFragment
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import component.WithDrawDialog
import component.XYScrollView
import configs.H5
import data.CashInfo
import data.CoinInfo
import livedata.CashMoneyLiveData
import livedata.CoinInfoLiveData

@Route(path = "/module_mine/index")
class MineFragment : TabFragment() {
    private val viewModel: UserInfoViewModel by lazy {
        UserInfoViewModel()
    }
    /**
     * Starts empty and is replaced by initData, so it must be assigned before initView hands it to
     * the adapter.
     */
    var menuList: ArrayList<MinelistEntity> = arrayListOf()

    /**
     * Counts how many visibility events have tried to request an ad, capped at two.
     */
    private var showCount = 0
    /**
     * One dialog instance is reused for every withdrawal click, so showWithDrawDialog has to
     * dismiss it first if it is still added.
     */
    private var withDrawDialog = WithDrawDialog.FACTORY.newInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun getPageName(): String {
        return "wd_page"
    }

    /**
     * Setup runs once, not on every show; initData must come before initView or the adapter would
     * get the empty initial list.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        viewModel.loadMineInfo()
        initUser()
        initData()
        initView()
    }

    private fun initData() {
        menuList = MineMenus.createMineMenu()
    }

    private fun initUser() {
        // Observing with the fragment as owner stops updates once it is destroyed; null values are
        // ignored, so the balance text keeps its last value.
        CoinInfoLiveData.observe(this, object : Observer<CoinInfo> {
            override fun onChanged(coinInfo: CoinInfo?) {
                coinInfo?.also {
                    requireView().findViewById<TextView>(R.id.txt_current_coin).text =
                        coinInfo.coin.toString()
                }
            }
        })


        // Any login or logout change re-fetches the coin balance, which then arrives through the
        // observer above.
        AccountStateBus.observe(this, object : Observer<Boolean> {
            override fun onChanged(isLoggedIn: Boolean?) {
                CoinInfoLiveData.refresh()
            }
        })

        // Forces an initial fetch so the balance shows without waiting for an account change.
        CoinInfoLiveData.refresh()

        CashMoneyLiveData.observe(this, object : Observer<CashInfo> {
            override fun onChanged(cashInfo: CashInfo?) {
                cashInfo?.also {
                    requireView().findViewById<TextView>(R.id.txt_current_money).text =
                        cashInfo.money.toString()

                }
            }
        })
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_mine).run {
            // Turned off, presumably because the list sits inside the page's own scroll view, so
            // scrolling is left to that outer container.
            isNestedScrollingEnabled = false
            adapter = MinelistAdapter(menuList, router)
            layoutManager = LinearLayoutManager(this@MineFragment.context)
        }
        //查看我的当前金币
        requireView().findViewById<AppCompatTextView>(R.id.txt_current_coin)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    router.push(
                        "/module_task/page",
                        mapOf(Pair("url", H5.EXTRACT_NEW_URL))
                    )

                    // The event payload has four positional slots; only the second names this
                    // action, and the others are the literal text "null".
                    val props = listOf("null", "wd_current_coins_click", "null", "null")
                    UserActionReporter.reportEvent("user_action", props)
                }
            })
        //查看我的当前金币的对应现金
        requireView().findViewById<AppCompatTextView>(R.id.txt_current_coin_detail)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    router.push(
                        "/module_task/page",
                        mapOf(Pair("url", H5.EXTRACT_NEW_URL))
                    )
                }
            })
        //提现
        requireView().findViewById<LinearLayout>(R.id.ll_with_draw)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showWithDrawDialog()
                }
            })


        // Reports the coordinates of each tap on the scroll view, tagged with the page's "wd"
        // prefix.
        requireView().findViewById<XYScrollView>(R.id.sv_xy).setOnClickXYListenr(object : XYScrollView.OnClickXYListener {
            override fun onClickXY(x: Int, y: Int) {
                UserActionReporter.reportEvent(
                    "action", listOf(
                        "coordinate", "wd", x.toString(),
                        y.toString()
                    )
                )
            }

            override fun onDispatchTouchEvent(ev: MotionEvent?) {

            }
        })

        requireView().findViewById<AppCompatImageView>(R.id.iv_setting)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    router.push("/module_mine/index/setting")
                }
            })
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(MineFragment::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(MineFragment::class.java.simpleName)
    }

    /**
     * The show events are reported on every visibility, but the ad is requested only while
     * showCount is 0 or 1.
     */
    override fun onVisible() {
        super.onVisible()
        UserActionReporter.reportEvent("user_action", listOf("null", "wd_show", "null", "null"))
        ReportEventSender.reportWdPEvent("wd_s")
        if(showCount < 2) {
            // The count goes up before createAd runs, so a request that createAd skips because of
            // its throttle still uses up one of the two tries.
            showCount++
            LogUtils.tag("MineOnVisibleTest").i("shoucount=" + showCount)
            createAd()
        }
    }

    private fun createAd() {
        //防止快速点击
        val currentTime = System.currentTimeMillis()
        // mLastClickTime is shared with KueRouter, so a navigation click just before the page
        // appears can also block the ad. Example: last click at 10,000 ms and now 10,400 ms gives
        // a delta of 400, which is under 1000, so the method returns.
        val deltaTime = currentTime - KueRouter.mLastClickTime
        // abs also blocks the request if the clock has moved backwards by less than a second.
        if (Math.abs(deltaTime) < 1000) {
            return
        }
        KueRouter.mLastClickTime = System.currentTimeMillis()
        // requestAd may return null, in which case nothing is observed; an ad is placed in
        // frame_ad only when the result reports success.
        AdViewFactory.requestAd("in_mine_dialog")?.observe(this,object : Observer<AdInfo?> {
            override fun onChanged(ad: AdInfo?) {
                ad?.run {
                    if (success) {
                        AdPoolFactory.loadAd(
                            this,
                            requireView().findViewById<FrameLayout>(R.id.frame_ad)
                        )
                    }
                }
            }
        })
    }

    private fun showWithDrawDialog() {
        try {
            // Calling show on a dialog fragment that is already added throws, so any earlier
            // showing is removed first.
            if (withDrawDialog.isAdded) {
                withDrawDialog.dismissAllowingStateLoss()
            }
            // This is null when the fragment is not attached; then the dialog is not shown.
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                withDrawDialog.setFrom(10)
                withDrawDialog.show(fragmentManager, "redPacketDialog")
            }
        } catch (e: Throwable) {
            return
        }
    }
}
