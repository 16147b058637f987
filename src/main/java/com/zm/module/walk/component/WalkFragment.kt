/*
 * Runs the walking tab: it restores today's step total from shared preferences, starts and binds
 * the step counting service, polls it each second on a Timer thread and hands the count to the
 * main thread, then saves, shows and uploads the total. Around the steps it queues reward and
 * withdraw dialogs into the "main" DialogPool. An idle handler re-queues the cash red packet
 * dialog after a minute without touches, dismissals or page shows. A heartbeat turns ad-strategy
 * figures into a banner and may queue a withdraw choice dialog. Most wiring happens once in
 * onFragmentFirstVisible, which is the only place viewModel and svSkinnable are set, so teardown
 * checks isInitialized before touching them.
 */
package com.zm.module.walk.component

import ad.AdBean
import ad.AdViewFactory
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import app.MyApplication
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kwad.sdk.api.proxy.app.BaseFragmentActivity
import com.bravavik.android.helper.SpanUtils
import com.bravavik.android.helper.StrategyInfoHolder
import com.bravavik.android.helper.UserPrefixHolder
import com.bravavik.android.log.Logger
import com.bravavik.android.reportevents.ReportEventSender
import com.bravavik.android.skin.ZMSkinManager
import com.bravavik.android.skinnable.SkinnableTarget
import com.bravavik.android.skinview.SkinView
import com.bravavik.android.stack.ActivityStackManager
import com.bravavik.android.strategy.AdStrategyManager
import com.bravavik.android.useraction.UserActionReporter
import com.bravavik.android.visible.VisibleChangeLiveData
import com.umeng.analytics.MobclickAgent
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.TabFragment
import com.zm.common.util.ActionDo
import com.zm.common.util.AudioManagerHelper
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.DynamicPolicyManager
import com.zm.common.util.Heartbeat
import com.zm.common.util.IsInstallApp
import com.zm.common.util.LogUtils
import com.zm.common.util.ToastUtils
import com.zm.module.walk.R
import com.zm.module.walk.adapter.ActivityHotAdapter
import com.zm.module.walk.core.ISportStepInterface
import com.zm.module.walk.core.TodayStepService
import com.zm.module.walk.data.ActivityEntity
import com.zm.module.walk.data.LuckInfo
import com.zm.module.walk.data.TaskEntity
import com.zm.module.walk.kingdialog.KingDialogManager
import com.zm.module.walk.viewmodeule.WalkViewModel
import com.zm.module.walk.worker.SysNotifyWorkerManager
import component.CashRedPacketDialog
import component.ExchangeDialog
import component.NewUserDialog
import component.NewcomerDialog
import component.RandomTakeCashSelectDialog
import component.RedPacketDialog
import component.ShoesAdditionDialog
import component.TakeCashQuickDialog
import component.TimeLimitWelfareDialog
import component.WithDrawDialog
import component.WithDrawResultDialog
import component.XYScrollView
import configs.Constants
import configs.getSp
import data.CalendarEntity
import data.ShoesRewardEntity
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_walk.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.CashMoneyLiveData
import livedata.CoinInfoLiveData
import livedata.ShoesReawrdLiveData
import utils.RingUtils
import utils.download.DownloadEntrance

/**
 * Registered with ARouter under "/module_walk/index". Dialog fields are built once per fragment
 * and reused, so each show path first dismisses an instance that is still added, then sets it up
 * again.
 */
@Route(path = "/module_walk/index")
class WalkFragment : TabFragment() {

    /**
     * Shared by every showCashPacketDialog call; the type and close callback are replaced on each
     * call, so the last caller's values win.
     */
    private var cashRedPacketDialog: CashRedPacketDialog = CashRedPacketDialog.newCashRedPacketDialog()
    /**
     * Attached to exchangeDialog by showDialog and showDoubleDialog. Closing a coin dialog
     * refreshes the video progress and restarts the one-minute idle countdown.
     */
    private var dismissListener: DialogInterface.OnDismissListener = object : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            updateVideoProgress()
            //当前金币弹窗已关闭，发送延时消息
            LogUtils.debug(TAG, "关闭金额弹窗，无操作延时1分钟继续弹出")
            sendDelayShowCashRedPacketMsg()
        }
    }
    /**
     * Shown directly by showShoesAddition when ShoesReawrdLiveData reports success.
     */
    private var shoesAdditionDialog: ShoesAdditionDialog = ShoesAdditionDialog.newShoesAdditionDialog()
    /**
     * Queued by showZqPacketDialog once the watched-video count reaches the required count.
     */
    private var redPacketDialog: RedPacketDialog = RedPacketDialog.newInstance()
    /**
     * Shown directly, not through the pool, by showWithDrawDialog while the required video count
     * is not reached.
     */
    private var withDrawDialog: WithDrawDialog = WithDrawDialog.newInstance()
    private var withDrawSuccessDialog: WithDrawResultDialog = WithDrawResultDialog.newInstance()
    /**
     * Used both for the plain coin dialog and for the "double" variant, which differ only in the
     * listeners and button text set before queuing.
     */
    private var exchangeDialog = ExchangeDialog.newInstance()
    /**
     * Queued at priority 1 by showTimeLimitDialog.
     */
    private var timeLimitWelfareDialog = TimeLimitWelfareDialog.newInstance()
    /**
     * Stays null until onServiceConnected; the polling task returns early while it is null.
     */
    private var iSportStepInterface: ISportStepInterface? = null
    /**
     * Created in onFragmentFirstVisible, or by getCoinListTimeTask if still missing. It runs both
     * the one-second step poll and the coin list refresh, and onDestroy cancels it.
     */
    private lateinit var timer: Timer
    /**
     * Assigned in initStep just before bindService; onDestroy unbinds only when it was assigned.
     */
    private lateinit var connection: ServiceConnection
    /**
     * Offset added to the service's raw count to get the shown total. It is restored from
     * "InitStep" when "InitStepSaveTime" is today.
     */
    private var mInitStep: Long = 0
    /**
     * Step total shown in txt_walk_number and saved as "StepSum". For example, mInitStep 1200 and
     * a service count of 350 give 1550.
     */
    private var mStepSum: Long = 0
    /**
     * Last raw service count handled by onStepServiceNotify; a poll that returns the same value
     * does not recompute the total.
     */
    private var mOrigin: Long = 0
    /**
     * Collects the looping AnimatorSets made by floatAnim and floatRedPackageAnim, so visibility
     * changes can pause or resume them and onDestroyView can cancel them.
     */
    private val btnAnimatorList by lazy { mutableListOf<Animator>() }
    /**
     * Set by checkReceivedGold. handleTasks shows the newcomer dialog only while this is true, and
     * pushRGCS turns it off.
     */
    private var newComerEntrance = true
    /**
     * onHidden dismisses this dialog and its child dialog when they are added.
     */
    private val mNewcomerDialog = NewcomerDialog.getInstance()
    /**
     * True while NewUserDialog is showing, from the withdraw observer until a "NewUserOver" event
     * arrives. While it is true showCashPacketDialog returns at once.
     */
    var isShowNewUserDialog = false
    /**
     * True between onResume and onStop; onVisible reloads the king dialog config only while it is
     * true and the app is not in the background.
     */
    private var hotStartKingConfigFlag = false//是否为热启动
    /**
     * 步数服务更新处理
     */
    private val refreshStepRunnable = RefreshStepRunnable()
    private var mPreSum = 0f
    /**
     * Carries the delayed TOUCH_MINUTE_TIME_WHAT message that opens the cash red packet dialog
     * with type 1.
     */
    private var mDelayHandler: DelayHandler? = DelayHandler(this@WalkFragment)

    /**
     * Written on the Timer thread and read on the main thread by refreshStepRunnable, so it is
     * volatile. It holds -1 until the first successful poll.
     */
    @Volatile
    var lastStepCount = -1L

    /**
     * Used only to log the gap between two calls of updateStepCount.
     */
    var mLastStepRefreshTime: Long = System.currentTimeMillis()

    /**
     * Assigned in onFragmentFirstVisible, so it must not be read before the first visible
     * callback.
     */
    lateinit var viewModel: WalkViewModel

    /**
     * Assigned together with viewModel and removed from the skin manager in onDestroyView.
     */
    lateinit var svSkinnable: SkinnableTarget

    companion object {
        /**
         * The message code used by sendDelayShowCashRedPacketMsg, the removals in onPause and
         * onHidden, and the when branch in DelayHandler.
         */
        const val TOUCH_MINUTE_TIME_WHAT = 66
        private const val TAG = "WalkFragment"
        /**
         * 1000 × 60 = 60,000 ms, the idle time before the cash red packet dialog is queued again.
         */
        val TOUCH_MINUTE_TIME = 1000 * 60L
        /**
         * Both the first delay and the period of the step poll.
         */
        private const val STEP_REFRESH_TIME = 1000L
    }


    /**
     * Page name handed to TabFragment.
     */
    override fun getPageName() = "dd_page"

    /**
     * The king dialog config is loaded once here, and again from onVisible, the visibility
     * observer and the qid-change event.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        KingDialogManager.getInstance().loadConfig(this@WalkFragment)
        DialogPoolManager.create("main").start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_walk, container, false)
    }


    /**
     * Tears down what onFragmentFirstVisible and initStep set up; each step is guarded because the
     * fragment may be destroyed before it was ever visible.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // If timer was never assigned, the lateinit access throws; the catch logs it and
            // teardown goes on.
            timer.cancel()
        } catch (e: Exception) {
            Logger.error(e)
        }
        // The heartbeat's action works on this fragment's views and dialogs.
        Heartbeat.getInstance().stop()

        // initStep assigns connection just before binding, so this check matches a bind that was
        // made.
        if (::connection.isInitialized) {
            BaseActivity.getContext()?.unbindService(connection)
        }
    }

    /**
     * Detaches view-tied work: the listed observers, the float animations and any pending step
     * refresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // viewModel, like svSkinnable, is only assigned in onFragmentFirstVisible.
        if (::viewModel.isInitialized) {
            // removeObservers with this fragment as owner drops every observer this fragment added
            // to each of these LiveData.
            viewModel.daylyTasks.removeObservers(this@WalkFragment)
            viewModel.newUserUsInfo.removeObservers(this@WalkFragment)
            viewModel.randomCoinExchangeLiveData.removeObservers(this@WalkFragment)
            viewModel.canExchangeCoin.removeObservers(this@WalkFragment)
            viewModel.randomCoinLiveData.removeObservers(this@WalkFragment)
            viewModel.getAddCoinByPositionLiveData.removeObservers(this@WalkFragment)
            viewModel.floatRedPackageListData.removeObservers(this@WalkFragment)
            viewModel.floatRedPackage.removeObservers(this@WalkFragment)
        }
        // cancel=true cancels every stored AnimatorSet and empties btnAnimatorList, so a new view
        // starts from an empty list.
        switchOrCancelFloatViewAnimation(false, true)
        // The safe call matters because the synthetic view can already be null here; pending
        // RefreshStepRunnable posts are dropped.
        txt_walk_number?.removeCallbacks(refreshStepRunnable)

        if (::svSkinnable.isInitialized) {
            ZMSkinManager.getInstance().removeSkinnable(svSkinnable)
        }
    }

    /**
     * Runs once. timer and viewModel are set first because initStep's service callback schedules
     * on timer and almost everything after uses viewModel; the views are wired after that.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Each report sends the volume level and a flag, "0" when the level is 0 and "1"
        // otherwise; the first covers currentVolume, the second currentMusicVolume.
        ReportEventSender.reportEventWithParams("bgmu", "mu", AudioManagerHelper.currentVolume.toString(), if (AudioManagerHelper.currentVolume == 0) "0" else "1")
        ReportEventSender.reportEventWithParams("bgmu", "mt", AudioManagerHelper.currentMusicVolume.toString(), if (AudioManagerHelper.currentMusicVolume == 0) "0" else "1")
        // Timer(true) runs its thread as a daemon, so it does not keep the process alive.
        timer = Timer(true)
        viewModel = ViewModelProviders.of(this@WalkFragment)
            .get(WalkViewModel::class.java)
        //每日任务更新通知
        context?.let { SysNotifyWorkerManager(it).start() }
        LogUtils.tag("hidenicon").i("walkfragment = " + Kue.getKue().getSp().getBoolean("is_first_init", true))
        // "is_first_init" defaults to true and is set to false on the first visit, so later reads
        // get false.
        if (Kue.getKue().getSp().getBoolean("is_first_init", true)) {
            val editor = Kue.getKue().getSp().edit()
            editor.putBoolean("is_first_init", false)
            editor.apply() // Functions the same as commit but writes to the memory cache first and then writes to the file store with asynchronous threads
        }

        // Restores the step total and starts and binds the step service; the live count arrives
        // later through onServiceConnected.
        initStep()
        // Passing true sets newComerEntrance before newcomerView is requested, so the newcomer
        // dialog may show when the task result arrives.
        checkReceivedGold(true)

        // Local state captured by the click listener and kept in step with the "ring_open"
        // preference, which defaults to true.
        var isOpen = Kue.getKue().getSp().getBoolean("ring_open", true)
        if (isOpen) {
            iv_song.setBackgroundResource(R.drawable.walk_have_song)
        } else {
            iv_song.setBackgroundResource(R.drawable.walk_none_song)
        }

        // Each tap flips the preference, the icon and the local flag together and reports "0" for
        // off or "1" for on.
        iv_song.setOnClickListener {
            if (isOpen) {
                val editor = Kue.getKue().getSp().edit()
                editor.putBoolean("ring_open", false)
                editor.apply()//异步写
                isOpen = false
                iv_song.setBackgroundResource(R.drawable.walk_none_song)
                ReportEventSender.reportEventWithParams("dd_p", "mu", "0")
            } else {
                val editor = Kue.getKue().getSp().edit()
                editor.putBoolean("ring_open", true)
                editor.apply()//异步写
                isOpen = true
                ReportEventSender.reportEventWithParams("dd_p", "mu", "1")
                iv_song.setBackgroundResource(R.drawable.walk_have_song)
            }


        }

        // The contact entry only shows a toast.
        ll_contact.setOnClickListener {
            ToastUtils.toast("还在努力开发中，敬请期待")
        }
        // Each emission rebuilds the activity grid through initActivities.
        viewModel.activityLiveData.observe(this@WalkFragment, Observer {
            initActivities(it?.normal_activity)
        })
        // handleTasks only looks at task 16, which drives the newcomer flag and dialog.
        viewModel.daylyTasks.observe(this@WalkFragment, Observer {
            handleTasks(it)
        })
        viewModel.newUserUsInfo.observe(this@WalkFragment, WalkDialogObserver(this@WalkFragment))
        // The buttons differ only in the source code handed to showWithDrawDialog (3, 11, 8) and
        // the report sent.
        tv_see_video.setOnClickListener {
            ReportEventSender.reportWdPEvent("t")
            showWithDrawDialog(3)
        }
        tv_with_draw.setOnClickListener {
            ReportEventSender.reportWdPEvent("s")
            showWithDrawDialog(11)
        }
        // Tapping the red packet icon queues the cash dialog with type 2 after reporting the
        // click.
        iv_redpacket.setOnClickListener {
            bubbleReport("dd_qipaorx_click", "rx_c")
            showCashPacketDialog(2)
        }
        bubbleReport("dd_qipaors_show", "rx_s")
        ll_with_draw.setOnClickListener {
            ReportEventSender.reportDdPEvent("td")
            showWithDrawDialog(8)
        }
        // Queues the cash dialog with type 10.
        rl_finish.setOnClickListener {
            ReportEventSender.reportWdPEvent("f")
            ReportEventSender.reportDdPEvent("zxrw")
            showCashPacketDialog(10)
        }

        LogUtils.debug(TAG, "root_view")
        // Shows the balance from the shared CashMoneyLiveData; a null value leaves the text
        // unchanged.
        CashMoneyLiveData.observe(this@WalkFragment, Observer {
            it?.run {
                tv_balance.text = it.money.toString()
            }
        })
        // Request activities first, then set up coins, floating red packets and the calendar, each
        // of which starts its own view-model loads.
        viewModel.getNewActivities()
        initFloatCoins()
        initFloatRedPackage()
        initYellowCalendar()
        // Every visibility change reloads the king config and the exchange info.
        VisibleChangeLiveData.observeForever(this@WalkFragment, Observer<Boolean> {
            KingDialogManager.getInstance().loadConfig(this@WalkFragment)
            viewModel.loadExchangeInfo()
        })
        // Repaints sv_xy with the current skin's walk background colour whenever the skin manager
        // applies a skin.
        svSkinnable = object : SkinnableTarget {
            override fun apply(skinView: SkinView) {
                sv_xy.setBackgroundColor(
                    ZMSkinManager.getInstance().getCurrentSkin()
                        .getColor(sv_xy.context, R.color.skin_code_255_10000_walk_bg)
                )
            }
        }
        ZMSkinManager.getInstance().addSkinnable(svSkinnable)
        // Setting a click listener makes the title clickable, so taps on it are taken by the title
        // and not passed to views beneath it.
        activity_title.setOnClickListener { }
        //签到
        ll_sign.setOnClickListener {
            ReportEventSender.reportDdPEvent("qd")
            // The sign-in dialog is shown directly on the activity's fragment manager, not through
            // the dialog pool.
            activity?.let { RegisterDialog.newInstance().show(it.supportFragmentManager, "RegisterDialog") }
        }
        //qid修改
        LiveEventBus.get("key_myapplication_qid_change_only_walkfragment", Boolean::class.java).observeSticky(this, Observer {
            LogUtils.tag("qidChanged").i("WalkFragment getNewActivities，getActivityBubbleLiveData")
            viewModel.getNewActivities()
            viewModel.getActivity()
        })
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).observeSticky(this, Observer {
            LogUtils.tag("qidChange").i("WalkFragment qid changed  KingDialog")
            KingDialogManager.getInstance().loadConfig(this@WalkFragment)
        })
        //cp广告加载完成
        LiveEventBus.get("red_packet_cp_ad", Int::class.java).observe(this, Observer {
            updateVideoProgress()
        })
        //提现成功通知
        LiveEventBus.get("with_draw_result", Int::class.java).observe(this, Observer {
            updateVideoProgress()//更新视频观看进度
            showWithDrawDialog(it)
        })
        // Other components can open the cash dialog by posting a type on "cash_red_packet".
        LiveEventBus.get("cash_red_packet", Int::class.java).observe(this, Observer {
            showCashPacketDialog(it)
        })
        // These four set up the hand animation, the withdraw and new-user observers with the
        // 10-second cash dialog, the ad listeners and the heartbeat, in that order.
        startRedHandAnimal()
        initObserver()
        initAdFactoryListener()
        initTimer()
    }

    /**
     * Removing the idle message stops the cash dialog from being queued while the page is in the
     * background; onResume sets it again.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this@WalkFragment::class.java.simpleName)
        // Clearing isFirstRunning lets later calls to switchAllAnimationState pause and resume.
        isFirstRunning = false
        switchAllAnimationState(false)

        LogUtils.debug(TAG, "onPause")
        mDelayHandler?.removeMessages(TOUCH_MINUTE_TIME_WHAT)
    }

    /**
     * While true, switchAllAnimationState does nothing, so the first onResume or onVisible leaves
     * newly started animations alone. The first onPause or onHidden clears it.
     */
    private var isFirstRunning = true

    /**
     * Each resume refreshes the progress, resumes animations and restarts the one-minute idle
     * countdown.
     */
    override fun onResume() {
        super.onResume()
        hotStartKingConfigFlag = true
        MobclickAgent.onPageStart(this@WalkFragment::class.java.simpleName)
        updateVideoProgress()
        switchAllAnimationState(true)
        LogUtils.debug(TAG, "onResume，无操作延时1分钟继续弹出")
        sendDelayShowCashRedPacketMsg()
    }

    override fun onStop() {
        super.onStop()
        // Ends the window in which onVisible may reload the king config.
        hotStartKingConfigFlag = false
    }


    /**
     * Hiding the tab stops the idle dialog, closes the newcomer dialogs and pauses animations;
     * errors from dismissing are ignored.
     */
    override fun onHidden() {
        super.onHidden()
        LogUtils.debug(TAG, "onHidden")
        mDelayHandler?.removeMessages(TOUCH_MINUTE_TIME_WHAT)
        isFirstRunning = false
        try {
            // The child dialog is checked and dismissed before its parent.
            if (mNewcomerDialog.getChildDialog().isAdded) {
                mNewcomerDialog.getChildDialog().dismissAllowingStateLoss()
            }
            if (mNewcomerDialog.isAdded) {
                mNewcomerDialog.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
        }

        switchAllAnimationState(false)
    }


    /**
     * Becoming visible reports a page show, resumes animations and restarts the idle countdown.
     * The king config reloads only after a resume and while the app is in the foreground.
     */
    override fun onVisible() {
        super.onVisible()
        if (!MyApplication.isBack() && hotStartKingConfigFlag) {
            LogUtils.tag(TAG).d("===============enter load king  api ====")
            KingDialogManager.getInstance().loadConfig(this@WalkFragment)
        }
        UserActionReporter.reportEvent("user_action", listOf("null", "dd_show", "null", "null"))
        ReportEventSender.reportDdPEvent("dd_s")
        switchAllAnimationState(true)
        LogUtils.debug(TAG, "页面展示，无操作延时1分钟继续弹出")
        sendDelayShowCashRedPacketMsg()
    }


    /**
     * Only sub_en and args reach ReportEventSender.reportQpEvent; act is not sent anywhere, and a
     * null sub_en sends nothing.
     */
    fun bubbleReport(act: String?, sub_en: String? = null, vararg args: String) {
        if (sub_en != null) {
            ReportEventSender.reportQpEvent(sub_en, *args)

        }
    }

    /**
     * Both branches request newcomerView; they differ only in newComerEntrance, which decides
     * whether handleTasks may show the newcomer dialog.
     */
    private fun checkReceivedGold(entrance: Boolean) {
        if (entrance) {
            newComerEntrance = true
            viewModel.newcomerView()
        } else {
            newComerEntrance = false
            viewModel.newcomerView()
        }
    }

    /**
     * Runs on GlobalScope's default dispatcher and only when Constants.UID is not 0; the newcomer
     * data is then reloaded without allowing the newcomer dialog.
     */
    fun pushRGCS() {
        GlobalScope.launch {
            if (Constants.UID != 0) {
                checkReceivedGold(false)
            }
        }
    }

    /**
     * 浮动按钮动画
     */
    fun floatAnim(floatView: View?, delay: Int = 500) {
        // A null view is ignored, so callers may pass views that are missing.
        if (floatView == null) {
            return
        }
        var animatorList = mutableListOf<Animator>()
        // Moves the view down 15 px and up 15 px over 2500 ms, reversing without end.
        val transAnim = ObjectAnimator.ofFloat(floatView, "translationY", 0f, 15f, -15f)
        transAnim.duration = 2500
        transAnim.repeatCount = ObjectAnimator.INFINITE
        transAnim.repeatMode = ObjectAnimator.REVERSE
        // The same delay is set on the animator and on its enclosing set, and both are started.
        transAnim.startDelay = delay.toLong()
        transAnim.start()
        animatorList.add(transAnim)
        var animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        animatorSet.startDelay = delay.toLong()
        animatorSet.start()
        // Kept so visibility changes can pause or resume it and onDestroyView can cancel it.
        btnAnimatorList.add(animatorSet)
    }

    /**
     * 浮动按钮动画
     */
    private fun floatRedPackageAnim(floatView: View, delay: Int = 500) {
        // The view's tag must hold an integer, or parseInt throws. For tag 2: distanceX = 106 + 10
        // = 116, distanceY = 106 + 20 = 126, start delay = 500 + 1200 = 1700 ms.
        val tag = Integer.parseInt(floatView.tag.toString())
        val distanceX = 106f + tag * 5
        val distanceY = 106f + tag * 10
        var animatorList = mutableListOf<Animator>()
        // The X and Y loops have different lengths (5000 and 4500 ms), so the path drifts instead
        // of repeating a fixed line.
        val xAnim = ObjectAnimator.ofFloat(floatView, "translationX", -distanceX, distanceX, -distanceX)
        xAnim.duration = 5000
        xAnim.repeatCount = ObjectAnimator.INFINITE
        xAnim.repeatMode = ObjectAnimator.REVERSE
        animatorList.add(xAnim)
        val yAnim = ObjectAnimator.ofFloat(floatView, "translationY", -distanceY, distanceY, -distanceY)
        yAnim.duration = 4500
        yAnim.repeatCount = ObjectAnimator.INFINITE
        yAnim.repeatMode = ObjectAnimator.REVERSE
        animatorList.add(yAnim)
        var animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        // Later tags start 600 ms apart, so several floating views do not move in step.
        animatorSet.startDelay = delay.toLong() + (tag * 600)
        animatorSet.start()
        btnAnimatorList.add(animatorSet)
    }

    /**
     * Wires the withdraw-info observer and the new-user flag, requests the lucky turntable and
     * schedules a cash dialog.
     */
    fun initObserver() {
        viewModel.withdrawLiveData.observe(this@WalkFragment, Observer<LuckInfo> {
            // A positive new_user_cash means the new-user reward was handled: the quick cash
            // dialog is queued only if turntable cash is positive and withdrawable (flag 1).
            // Otherwise NewUserDialog is shown directly and cash dialogs are blocked.
            if (it.new_user_cash > 0) {
                if (it.lucky_turntable_cash > 0 && it.can_withdraw_lucky_turntable_cash == 1) {
                    fragmentManager?.let { fm ->
                        val queueDialog = TakeCashQuickDialog.newInstance(it.lucky_turntable_cash)
                        // Priority 1 in the "main" pool; nothing is queued when fragmentManager is
                        // null.
                        DialogPoolManager.create("main")
                            .put(
                                DialogPool.PriorityDialog(
                                    queueDialog,
                                    "takeCashQuickDialog",
                                    fm,
                                    1
                                )
                            )
                    }
                }
            } else {
                isShowNewUserDialog = true
                fragmentManager?.let { fm ->
                    val newUserDialog = NewUserDialog.newInstance()
                    newUserDialog.show(fm, "NewUserDialog")
                }
            }
        })

        // The new-user flow posts "NewUserOver" when it ends, which lets showCashPacketDialog work
        // again.
        LiveEventBus.get<Any>("NewUserOver").observe(this@WalkFragment, Observer {
            isShowNewUserDialog = false
        })
        // The withdrawLiveData observer above handles the result of this request.
        viewModel.getLuckyTurntable()

        // Runs on the main looper 10,000 ms after this call and queues the cash dialog with type
        // 0.
        Handler(Looper.getMainLooper()).postDelayed({
            showCashPacketDialog(0)
        }, 10000)

    }

    /**
     * Heartbeat's interval is caInterval seconds turned into milliseconds. Each tick resets the
     * heartbeat at its end with the current caInterval, so a changed interval takes effect from
     * the next tick.
     */
    fun initTimer() {
        Heartbeat.getInstance().start(
            DynamicPolicyManager.caInterval * 1000,
            object : ActionDo() {
                override fun toDo() {
                    Log.d("Heartbeat==", "轮询开始")
                    // No strategy info means no banner update, no policy lookup and no dialog on
                    // this tick; the reset still happens.
                    val queryCondition = AdStrategyManager.getStrategyInfo()
                    if (queryCondition != null) {
                        Log.d("Heartbeat==", "轮询=获取queryCondition>>>>>>$queryCondition")
                        var upNumberNowLeft = 0
                        try {
                            Log.d(
                                "Heartbeat==",
                                "轮询计算是否现实顶部小于3次的UI>>>>up>>" + queryCondition.up + "===ecpm_avg=" + queryCondition.ecpmAvg
                            )
                            // Ads left before withdraw = ((up − 0.2) × 100 / ecpmAvg), truncated.
                            // Example: up 0.55, ecpmAvg 10 gives 35 / 10 = 3.5, so 3. An ecpmAvg
                            // of 0 gives Infinity or NaN, which toInt turns into Int.MAX_VALUE or
                            // 0, so the banner stays hidden.
                            upNumberNowLeft =
                                ((queryCondition.up - 0.2) * 100 / queryCondition.ecpmAvg).toInt()
                            Log.d("Heartbeat==", "轮询计算后的值是否现实顶部小于3次的UI>>>>>>$upNumberNowLeft")
                            // The banner shows only for 1 to 3 remaining ads; in both branches the
                            // count is posted on "Cash_Num" for dialogs to read.
                            if (upNumberNowLeft > 0 && upNumberNowLeft <= 3) {
                                fl_top.visibility = View.VISIBLE
                                tv_number.text = SpanUtils.highlight(
                                    "距离提现还剩：${upNumberNowLeft}次广告展示",
                                    "${upNumberNowLeft}次"
                                )
                                //发送结果给dialog使用
                                LiveEventBus.get<Any>("Cash_Num").post(upNumberNowLeft)
                            } else {
                                fl_top.visibility = View.GONE
                                LiveEventBus.get<Any>("Cash_Num").post(upNumberNowLeft)
                            }
                        } catch (e: Exception) {
                            // A failure here skips the banner update, but the policy request below
                            // still runs.
                            Log.d("Heartbeat==", "轮询异常>>>>>>" + e.message)
                        }

                        // Every strategy figure is sent as a string, with avg_ecpm being ecpmAvg
                        // divided by 100. "impression_total" appears twice with the same value,
                        // and mapOf keeps the last entry.
                        val map = mapOf(
                            "up" to queryCondition.up.toString(),
                            "up_middle" to queryCondition.upMiddle.toString(),
                            "avg_ecpm" to (queryCondition.ecpmAvg / 100).toString(),
                            "impression_total" to queryCondition.impressionTotal.toString(),
                            "pay_app_ins" to queryCondition.payAppIns.toString(),
                            "withdraw_times" to queryCondition.withdrawalTimes.toString(),
                            "cpa" to queryCondition.cpa.toString(),
                            "up_total" to queryCondition.upTotal.toString(),
                            "pr_num" to queryCondition.prNum.toString(),
                            "withdraw_amount" to queryCondition.withdrawAmount.toString(),
                            "roi" to queryCondition.roi.toString(),
                            "impression_video" to queryCondition.impressionVideo.toString(),
                            "impression_chaping" to queryCondition.impressionChaping.toString(),
                            "impression_dialog" to queryCondition.impressionDialog.toString(),
                            "impression_kaiping" to queryCondition.impressionKaiping.toString(),
                            "impression_total" to queryCondition.impressionTotal.toString()
                        )
                        Log.d("Heartbeat==", "轮询map给策略>>>>>>$map")
                        var policyInfo = DynamicPolicyManager.getPolicyInfo(map)
                        Log.d("Heartbeat==", "轮询获取策略JSON：getPolicyInfo>>>>>>$policyInfo")
                        // On the video detail pages the policy goes out as a "Cash_Dialog" event,
                        // which may be null, and no dialog is queued.
                        if (isKsVideoDetailActivity()) {
                            Log.d("Heartbeat==", "视频页面：getPolicyInfo>>>>>>$policyInfo")
                            LiveEventBus.get<Any>("Cash_Dialog").post(policyInfo)
                        } else {
                            // A dialog is queued only when the policy allows withdraw (flag 1) and
                            // the pool does not already hold a RandomTakeCashSelectDialog, so
                            // repeated ticks do not stack copies.
                            if (policyInfo != null && policyInfo.withdraw_allow == 1) {
                                val takeCashSelectDialog = RandomTakeCashSelectDialog.newInstance(policyInfo, 2)
                                val pool = DialogPoolManager.create("main")
                                if (!pool.isHaveQueueDialog("RandomTakeCashSelectDialog")) {
                                    fragmentManager?.let { fm ->
                                        pool.put(
                                            DialogPool.PriorityDialog(
                                                takeCashSelectDialog,
                                                "RandomTakeCashSelectDialog",
                                                fm
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    //发送完成重新start
                    Heartbeat.getInstance().reset(DynamicPolicyManager.caInterval * 1000)
                }
            })
    }

    /**
     * Passes the cpa and the install-based pay channel to the ad strategy, then registers two
     * listeners with the ad factory.
     */
    fun initAdFactoryListener() {
        AdStrategyManager.setCpa(DynamicPolicyManager.cpa)
        AdStrategyManager.setPayChannel(IsInstallApp.payType(context))
        AdViewFactory.registerListener(WalkAdFactoryListener())
        AdViewFactory.registerListener(object : AdViewFactory.AdViewFactoryListener {
            // After each finished load the AdBean's sum counters are set back to 0 and its
            // efficiency fields to -1.
            override fun onLoadContentEnd(adResult: Int, adBean: AdBean) {
                adBean.adSumCount = 0
                adBean.adSumKSCount = 0
                adBean.adSumGDTCount = 0
                adBean.adSumCSJCount = 0
                adBean.adSumMBCount = 0
                adBean.adSumMBEfficiency = -1
                adBean.adSumCSJEfficiency = -1
                adBean.adSumErrorCount = 0
            }

            // Load errors are only logged.
            override fun onLoadContentError(adResult: Int, errorCode: Int, errorMsg: String?) {
                Logger.e("Csj --- adResult：$adResult")
                Logger.e("Csj --- errorCode：$errorCode")
                Logger.e("Csj --- errorMsg：$errorMsg")

            }

            override fun onLoadContentBefore(adResult: Int) {

            }
        })
    }

    /**
     * A Boolean true on "LottieAnimationView" shows the animation view; any other value hides it.
     * Tapping it, or an "Open_showCashPacketDialog" event, queues the cash dialog with type 9.
     */
    fun initRedPacketShow() {
        LiveEventBus.get<Any>("LottieAnimationView").observe(this@WalkFragment, Observer {
            if (it is Boolean && it == true) {
                animationView.visibility = View.VISIBLE
            } else {
                animationView.visibility = View.GONE
            }
        })
        animationView.setOnClickListener {
            showCashPacketDialog(9)
            ReportEventSender.reportDdPEvent("xf")
        }
        LiveEventBus.get<Any>("Open_showCashPacketDialog").observe(this@WalkFragment, Observer {
            showCashPacketDialog(9)
        })
    }

    /**
     * 浮框红包
     */
    private fun initFloatRedPackage() {
        // Starts the float_coin0 drift, requests the red packet list and wires its observers and
        // click. The drift uses float_coin0's tag as its index.
        floatRedPackageAnim(float_coin0, 500)
        getFloatRedPackage()
        viewModel.floatRedPackageListData.observe(this@WalkFragment, Observer {
            // A status of 0 skips the update, so the view keeps its current image.
            if (it != null && it.status == 0) {
                return@Observer
            }
            // Only the first list entry's image is loaded, and a show is reported each time a
            // non-empty list arrives.
            if (it != null && it.list != null && it.list.isNotEmpty()) {
                loadCoinImage(it.list[0].img, float_coin0)
                UserActionReporter.reportEvent("user_action", listOf("ddhd", "ddhd_show_floating_redpacket", "null", "null"))
                ReportEventSender.reportFdEvent("f_s")//浮动金币悬浮球出现曝光
            }
        })

        val coinClickListener = View.OnClickListener {
            ReportEventSender.reportFdEvent("f_c")//浮动金币悬浮球点击
            showCashPacketDialog(3)
        }

        // A non-null floating red packet result opens the coin dialog with type 4.
        viewModel.floatRedPackage.observe(this@WalkFragment, Observer {
            if (it != null) {
                showDialog(it.coin, 4)
            }
        })

        float_coin0?.setOnClickListener(coinClickListener)

        // The Lottie red packet hooks are set up as part of the floating red packet setup.
        initRedPacketShow()

    }

    /**
     * Saves StepSum and StepSaveTime so initStep can restore today's total after a restart,
     * updates the text and tip, then uploads the raw count and the total.
     */
    private fun updateStepCount() {
        val time = System.currentTimeMillis()
        LogUtils.tag("AboutStep").i("步数刷新时间间隔" + (time - mLastStepRefreshTime))
        mLastStepRefreshTime = time
        val editor = Kue.getKue().getSp().edit()
        editor.putLong("StepSum", mStepSum)
        editor.putLong("StepSaveTime", System.currentTimeMillis())
        editor.apply()
        txt_walk_number?.text = mStepSum.toString()
        updateWalkNumberTip()
        viewModel.uploadStep(mOrigin, mStepSum)
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep a destroyed
     * fragment alive. The message is ignored if the fragment is gone.
     */
    class DelayHandler(walkFragment: WalkFragment?) : Handler() {
        private val mWalkFragment: WeakReference<WalkFragment> = WeakReference(walkFragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val walkFragment = mWalkFragment.get()
            // Only TOUCH_MINUTE_TIME_WHAT is handled; other message codes do nothing.
            when (msg.what) {
                TOUCH_MINUTE_TIME_WHAT -> {
                    if (walkFragment != null) {
                        LogUtils.debug(TAG, "1分钟无操作弹出现金弹窗")
                        walkFragment.showCashPacketDialog(1)
                    }
                }
            }
        }
    }

    private fun initStep() {
        // The offset is restored only when it was saved today; otherwise it stays 0 until the
        // service gives a new baseline.
        if (0L != Kue.getKue().getSp().getLong("InitStepSaveTime", 0) && UserPrefixHolder.isToday(Kue.getKue().getSp().getLong("InitStepSaveTime", 0))) {
            mInitStep = Kue.getKue().getSp().getLong("InitStep", 0)
            LogUtils.tag("AboutStep").d("mInitStep = $mInitStep")
        }

        // Example: StepSaveTime is today with StepSum 2300, so the total is 2300. A saved 0 falls
        // back to the stored InitStep. If the save is not from today, the total restarts from
        // mInitStep and is written back.
        if (0L != Kue.getKue().getSp().getLong("StepSaveTime", 0) && UserPrefixHolder.isToday(Kue.getKue().getSp().getLong("StepSaveTime", 0))) {
            mStepSum = Kue.getKue().getSp().getLong("StepSum", 0)
            LogUtils.tag("AboutStep").d("last save mStepSum = $mStepSum")
            if (mStepSum == 0L) {
                mInitStep = Kue.getKue().getSp().getLong("InitStep", 0)
                mStepSum = mInitStep
                LogUtils.tag("AboutStep").d("last save mStepSum2 = $mStepSum")
            }
        } else {
            mStepSum = mInitStep
            val editor = Kue.getKue().getSp().edit()
            editor.putLong("StepSum", mStepSum)
            editor.apply()
        }
        LogUtils.tag("AboutStep").d("mStepSum = $mStepSum")
        // Shows the restored total at once, before the service connects.
        txt_walk_number?.text = mStepSum.toString()
        val intent = Intent(BaseActivity.getActivity(), TodayStepService::class.java)
        intent.action = "android.intent.action.RESPOND_VIA_MESSAGE"
        // From Android O on, background starts need startForegroundService; the service must then
        // go to the foreground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseActivity.getActivity().startForegroundService(intent)
        } else {
            BaseActivity.getActivity().startService(intent)
        }

        // The connection decides the day's baseline once the service answers, then starts the
        // one-second poll.
        connection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {}
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service)
                try {
                    var serviceStep = iSportStepInterface?.stepSum
                    LogUtils.tag("AboutStep").d("服务端初始步数count = $serviceStep")

                    // No baseline saved today: the service's current count becomes the offset and
                    // is saved with the time, so later days compare against it.
                    if (0L == Kue.getKue().getSp().getLong("InitStepSaveTime", 0) || !UserPrefixHolder.isToday(Kue.getKue().getSp().getLong("InitStepSaveTime", 0))) {
                        mInitStep = serviceStep!!

                        LogUtils.tag("AboutStep").d("mInitStep  = $mInitStep")
                        val editor2 = Kue.getKue().getSp().edit()
                        editor2.putLong("InitStep", serviceStep)
                        editor2.putLong("InitStepSaveTime", System.currentTimeMillis())
                        editor2.apply()
                        LogUtils.tag("AboutStep").d("定位1 获取当天的实时显示步数now服务端数据初始化")
                    } else {
                        //如果服务端是0
                        if (serviceStep?.toInt() == 0) {
                            //如果是启动
                            if (Kue.getKue().getSp().getBoolean("wishBoot", false)) {
                                // A saved "wishBoot" flag together with a zero service count sets
                                // the offset to 0; otherwise the stored InitStep is kept.
                                mInitStep = 0
                            } else// 从本地获取
                            {
                                mInitStep = Kue.getKue().getSp().getLong("InitStep", 0)
                            }

                        }
                        //如果服务端有值
                        else {
                            //步数不支持倒流
                            if (mInitStep > serviceStep!!) {
                                LogUtils.tag("AboutStep").d("lateast save init step = $mInitStep")
                                // mPreSum takes the saved offset when the service count is below
                                // it, or the saved StepSum when the offset is 0.
                                mPreSum = mInitStep.toFloat()
                            } else if (mInitStep.toInt() == 0) {
                                mPreSum = Kue.getKue().getSp().getLong("StepSum", 0).toFloat()
                                LogUtils.tag("AboutStep").d("mPreSum before reboot = $mPreSum")

                            }
                            LogUtils.tag("AboutStep").d("定位2 获取当天的实时显示步数now=$mStepSum")
                        }
                        // The total takes the service count, but a larger saved StepSum wins
                        // below. Example: saved 3000 and service 2500 give 3000, so the shown
                        // total does not go down.
                        mStepSum = serviceStep

                        LogUtils.tag("AboutStep").d("mStepSum from service = $mStepSum")

                        val formor = Kue.getKue().getSp().getLong("StepSum", 0)

                        if (formor > mStepSum) {
                            mStepSum = formor
                        }

                        val editor = Kue.getKue().getSp().edit()
                        editor.putLong("StepSum", mStepSum)
                        editor.apply()
                    }
                    // Shows, saves and uploads the chosen total before the first poll.
                    updateStepCount()
                    // the service's count is read on the timer's thread and shown on the main thread
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer thread; if the interface is still null the task
                            // returns without posting.
                            lastStepCount = iSportStepInterface?.stepSum ?: return
                            // The view is updated through a post to the main thread; a null view
                            // means the post is skipped.
                            txt_walk_number?.post(refreshStepRunnable)
                        }
                    }, STEP_REFRESH_TIME, STEP_REFRESH_TIME)
                } catch (e: RemoteException) {
                }
            }
        }
        // BIND_AUTO_CREATE creates the service if needed; the result arrives in
        // onServiceConnected.
        BaseActivity.getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Queues the shared cash red packet dialog at priority 1 with the given type; any Throwable is
     * swallowed. Type 1 is the idle-timeout path.
     */
    private fun showCashPacketDialog(type: Int) {
        LogUtils.debug(TAG, "showCashPacketDialog$type")
        try {
            // Nothing is shown while the new-user dialog is up.
            if (isShowNewUserDialog) {
                return
            }
            //如果当前有弹窗了
            if (cashRedPacketDialog.isHaveDialogShow() && type == 1) {
                // Only the idle type 1 is dropped when another dialog is showing; other types
                // still replace the dialog.
                LogUtils.debug(TAG, "一分钟无操作逻辑，当前有其他弹窗，禁止弹出现金红包弹窗")
                return
            }
            // The same instance is re-queued, so one that is still added is dismissed first.
            if (cashRedPacketDialog.isAdded) {
                cashRedPacketDialog.dismissAllowingStateLoss()
            }
            cashRedPacketDialog.setRedPacketType(type)
            // Closing the dialog refreshes the progress and restarts the idle countdown.
            cashRedPacketDialog.setCloseCallback {
                LogUtils.debug(TAG, "关闭红包弹窗，无操作延时1分钟继续弹出")
                updateVideoProgress()
                sendDelayShowCashRedPacketMsg()
            }
            fragmentManager?.let { fm ->
                DialogPoolManager.create("main")
                    .put(
                        DialogPool.PriorityDialog(
                            cashRedPacketDialog, "cashRedPacketDialog",
                            fm, 1
                        )
                    )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 发送延时弹现金红包弹窗
     */
    fun sendDelayShowCashRedPacketMsg() {
        // Removing before sending keeps at most one pending message, so each call restarts the
        // full 60-second countdown rather than adding another.
        mDelayHandler?.removeMessages(TOUCH_MINUTE_TIME_WHAT)
        mDelayHandler?.sendEmptyMessageDelayed(TOUCH_MINUTE_TIME_WHAT, TOUCH_MINUTE_TIME)
        LogUtils.debug(TAG, "发送延时弹窗消息，sendDelayShowCashRedPacketMsg")
    }


    /**
     * Built on first call only: the hand moves 40 px up and left and back in 800 ms, looping. It
     * is started only when not already started, so repeated calls are harmless.
     */
    private fun startRedHandAnimal() {
        if (mHandAnimationSet == null) {
            mHandAnimationSet = AnimatorSet()
            val translationXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                iv_hand,
                "translationX",
                0f, -40f, 0f
            )
            val translationYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                iv_hand,
                "translationY",
                0f, -40f, 0f
            )
            translationXAnimator.repeatCount = ObjectAnimator.INFINITE
            translationYAnimator.repeatCount = ObjectAnimator.INFINITE
            mHandAnimationSet!!.duration = 800
            mHandAnimationSet!!.play(translationXAnimator).with(translationYAnimator)
        }
        if (!mHandAnimationSet!!.isStarted) {
            mHandAnimationSet!!.start()
        }
    }


    /**
     * When watched videos reach the required count the rotating red packet dialog is used.
     * Otherwise the withdraw dialog is shown directly with the given source code, unless it is
     * already showing.
     */
    private fun showWithDrawDialog(from: Int) {
        try {
            if (Constants.RED_PACKET_SEE_SUM >= Constants.RED_PACKET_VIDEO_SUM) {
                showZqPacketDialog()
            } else {
                //判断是否当前有弹窗展示
                if (withDrawDialog.isDialogShow()) {
                    return
                }
                //判断是否已加入dialog
                if (withDrawDialog.isAdded || withDrawDialog.isShowing) {
                    withDrawDialog.dismissAllowingStateLoss()
                }
                withDrawDialog.setCloseCallback {
                    updateVideoProgress()
                    LogUtils.debug(TAG, "提现弹窗关闭，无操作延时1分钟继续弹出")
                    sendDelayShowCashRedPacketMsg()
                }
                fragmentManager?.let { fm ->
                    withDrawDialog.setFrom(from)
                    withDrawDialog.show(fm, "redPacketDialog")
                }

            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 转圈红包弹窗
     */
    private fun showZqPacketDialog() {
        // Returns early if the dialog is showing or already waiting in the pool, so one copy is
        // queued at most.
        LogUtils.debug(TAG, "showZqPacketDialog")
        try {
            if (redPacketDialog.isDialogShow()) {
                return
            }
            //1.判断dialog池中是否有当前dialog
            val pool = DialogPoolManager.create("main")
            if (pool.isHaveQueueDialog("redPacketDialog")) {
                LogUtils.debug(TAG, "当前dialog池已经有此dialog，禁止展示")
                return
            }
            if (redPacketDialog.isAdded) {
                redPacketDialog.dismissAllowingStateLoss()
            }
            redPacketDialog.setCloseCallback {
                updateVideoProgress()
                LogUtils.debug(TAG, "转圈关闭，无操作延时1分钟继续弹出")
                sendDelayShowCashRedPacketMsg()
            }
            fragmentManager?.let { fm ->
                pool.put(
                    DialogPool.PriorityDialog(
                        redPacketDialog, "redPacketDialog",
                        fm, 1
                    )
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * An empty or null list hides the grid. Otherwise a new two-column adapter is built for each
     * emission.
     */
    private fun initActivities(activities: List<ActivityEntity>?) {
        if (activities == null || activities.isEmpty()) {
            rv_activity?.visibility = View.GONE
        } else {
            rv_activity?.visibility = View.VISIBLE
            rv_activity?.apply {
                val adapter = ActivityHotAdapter()
                var manager = GridLayoutManager(activity, 2)
                rv_activity.layoutManager = manager
                rv_activity.adapter = adapter
                adapter.addData(activities)
                adapter.setOnItemClickListener { _, _, position ->

                    if (position < activities.size) {
                        var item = activities[position]
                        // A non-empty link starts DownloadEntrance with mode 5 and reports the
                        // campaign id; an empty link only shows a toast.
                        if (item.link.length > 0) {
                            var download = DownloadEntrance()
                            download.start(rv_activity.context, 5, item.link, "", "", 0)
                            UserActionReporter.reportEvent("user_action", listOf("ddhd", "ddhd_click_" + item.campaign_id, "null", "null"))
                            ReportEventSender.reportDdPEvent("dd_c_" + item.campaign_id)
                        } else {
                            ToastUtils.toast("精心准备中，敬请期待~")
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleTasks(tasks: List<TaskEntity?>?) {
        tasks?.filterNotNull()?.let { list ->
            for (entity in list) {
                if (entity.task_id != 16) {
                    continue
                }
                if (entity.receive_coin_status == 0) {
                    val editor = Kue.getKue().getSp().edit()
                    editor.putBoolean("NEWCOMER", true)
                    editor.apply()
                    GlobalScope.launch(Dispatchers.Main) {
                        if (newComerEntrance && !mNewcomerDialog.isAdded) {
                            fragmentManager?.let { fm -> mNewcomerDialog.showNow(fm, "NewcomerDialog") }
                        }
                    }
                } else if (entity.receive_coin_status == 1) {
                    val editor = Kue.getKue().getSp().edit()
                    editor.putBoolean("NEWCOMER", false)
                    editor.apply()
                    GlobalScope.launch(Dispatchers.Main) {
                        CoinInfoLiveData.clearMyData()
                    }
                }
            }
        }
    }

    private var mHandAnimationSet: AnimatorSet? = null
    /**
     * Exchangeable steps = floor(mStepSum / 10) − received. Example: 2345 steps with 100 received
     * gives 234 − 100 = 134. Nothing is computed until canExchangeCoin has a value.
     */
    private fun updateWalkNumberTip() {
        val canExchange = viewModel.canExchangeCoin.value
        if (canExchange != null) {
            val exchangeable = Math.floor(mStepSum / 10.0).toInt() - canExchange.received
        }
    }

    /**
     * Queues the shared exchange dialog at priority 3, not cancelable, with the given coin and
     * type. Returns when the activity or its fragment manager is missing.
     */
    private fun showDialog(coin: Int, type: Int = 0) {
        if (activity?.supportFragmentManager == null) {
            return
        }
        if (exchangeDialog.isAdded) {
            exchangeDialog.dismissAllowingStateLoss()
        }
        exchangeDialog.setDismissListener(dismissListener)
        exchangeDialog.setType(type)
        exchangeDialog.setCoin(coin)
        exchangeDialog.isCancelable = false
        fragmentManager?.let { fm ->
            DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(
                    exchangeDialog, "exchange",
                    fm, 3
                )
            )
        }
    }

    /**
     * 金币弹窗,双倍领取，2为直接领取
     */
    private fun showDoubleDialog(position: Int, coin: Int) {

        // Same checks as showDialog, but at priority 1 and with a double button: it plays a reward
        // video and reports by bubble position.
        if (activity?.supportFragmentManager == null) {
            return
        }
        if (exchangeDialog.isAdded) {
            exchangeDialog.dismissAllowingStateLoss()
        }
        exchangeDialog.setDismissListener(dismissListener)
        exchangeDialog.setCoin(coin)
        exchangeDialog.isCancelable = false
        exchangeDialog.setButtonText("看视频金币翻倍")
        exchangeDialog.setOnDoubleClick {
            exchangeDialog.showRewardVideo(0)
            when (position) {
                0 -> bubbleReport("dd_qipaols_pop_double_click", "ls_p_c")
                1 -> bubbleReport("dd_qipaors_pop_double_click", "rs_p_c")
                3 -> bubbleReport("dd_qipaorx_pop_double_click", "rx_p_c")
                4 -> bubbleReport("dd_qipaorx_pop_double_click", "lx_p_c")
            }
        }
        // After the video, the dialog is closed and the exchange is requested again with a third
        // argument of 1.
        exchangeDialog.setOnVideoComplete {
            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissAllowingStateLoss()
            }
            viewModel.getRandomCoinExchange(position, coin, 1)
        }
        fragmentManager?.let { fm ->
            DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(
                    exchangeDialog, "exchange",
                    fm, 1
                )
            )
        }
    }

    /**
     * Posted from the Timer thread; runs on the main thread and reads lastStepCount, the latest
     * polled value.
     */
    inner class RefreshStepRunnable : Runnable {
        override fun run() {
            onStepServiceNotify(lastStepCount)
        }
    }

    /**
     * Runs on the main thread. A changed count sets total = offset + count (e.g. 800 + 420 =
     * 1220), saves it with StepChange = true, and updates. An unchanged count re-uploads only if
     * StepChange is set.
     */
    private fun onStepServiceNotify(currentStep: Long) {

        LogUtils.tag("PowerTest").i("onStepServiceNotify 前台更新 currentStep =$currentStep mOrigin=$mOrigin")
        if (mOrigin != currentStep) {
            mStepSum = mInitStep + currentStep
            val editor = Kue.getKue().getSp().edit()
            editor.putLong("StepSum", mStepSum)
            editor.apply()
            val editor2 = Kue.getKue().getSp().edit()
            editor2.putBoolean("StepChange", true)
            editor2.apply()
            mOrigin = currentStep

            LogUtils.tag("PowerTest").d("service mStepSum from handler = $mStepSum")
            updateStepCount()
        } else if (Kue.getKue().getSp().getBoolean("StepChange", false)) {
            viewModel.uploadStep(mOrigin, mStepSum)
        }
    }

    /**
     * Progress = seen × (100 / required), with integer division. Example: required 3 and seen 2
     * give 2 × 33 = 66. A required count of 0 makes the division throw ArithmeticException.
     */
    private fun updateVideoProgress() {
        tv_video_sum.text = Constants.RED_PACKET_VIDEO_SUM.toString()
        tv_see_video_sum.text = Constants.RED_PACKET_SEE_SUM.toString()
        progress_bar.progress = Constants.RED_PACKET_SEE_SUM * (100 / Constants.RED_PACKET_VIDEO_SUM)
        tv_see_video_desc.text = "/${Constants.RED_PACKET_VIDEO_SUM}"
    }

    /**
     * 获取浮动金币悬浮球
     */
    private fun getFloatRedPackage() {
        // The floatRedPackageListData observer in initFloatRedPackage handles the result.
        viewModel.getFloatRedPackageList()
    }

    /**
     * 定时刷新金币浮动球
     */
    private fun getCoinListTimeTask() {
        // Runs on the timer thread and returns once the fragment is detached, removing or without
        // an activity. A fetch is skipped only when all three coin bubbles are visible.
        val task = object : TimerTask() {

            override fun run() {
                if (isDetached || activity == null || isRemoving) {
                    return
                }
                val view0 = view_coin0
                if (view0 != null && view0.visibility == View.VISIBLE) {
                    val view1 = view_coin1
                    if (view1 != null && view1.visibility == View.VISIBLE) {
                        val view2 = view_coin2
                        if (view2 != null && view2.visibility == View.VISIBLE) {
                            return
                        }
                    }
                }
                viewModel.getCoinList()
            }
        }
        try {
            // This may run before timer was created, so it is created here in that case.
            if (!::timer.isInitialized) {
                timer = Timer(true)
            }
            // Starts at once and repeats every 660,000 ms, which is 11 minutes.
            timer.schedule(task, 0, 660000L)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * 浮框红包初始化数据
     */
    private fun initFloatCoins() {
        // The activity request runs on GlobalScope's default dispatcher, not the main thread.
        GlobalScope.launch {
            viewModel.getActivity()
        }

        // A new exchange count recomputes the step tip.
        viewModel.canExchangeCoin.observe(this@WalkFragment, Observer {
            updateWalkNumberTip()
        })

        // A positive coin amount opens the coin dialog. The exchange info is reloaded after every
        // emission, even when nothing was won.
        viewModel.randomCoinExchangeLiveData.observe(this@WalkFragment, Observer {
            if (it > 0) {
                showDialog(it)
                UserActionReporter.reportEvent("user_action", listOf("null", "dd_exchange_steps_popshow", "null", "null"))
            }
            //金币兑换轮询调用
            viewModel.loadExchangeInfo()
        })
        // Fills up to three bubbles from the list. is_random 1 shows "?" instead of the amount.
        // is_get 1 makes the bubble INVISIBLE, which keeps its space in the layout. shown records
        // whether any bubble was reported.
        viewModel.randomCoinLiveData.observe(this@WalkFragment, Observer {
            var shown = false
            if (it != null) {
                if (it.isNotEmpty()) {
                    view_coin0.setCoinSum(if (it[0].is_random == 1) "?" else it[0].coin.toString())
                    view_coin0?.visibility = if (it[0].is_get == 1) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                    if (it[0].is_get != 1) {
                        bubbleReport("dd_qipaols_show", "ls_s", it[0].coin.toString())
                        shown = true
                    }
                }

                if (it.size >= 2) {
                    view_coin1?.setCoinSum(if (it[1].is_random == 1) "?" else it[1].coin.toString())
                    view_coin1?.visibility = if (it[1].is_get == 1) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }

                    if (it[1].is_get != 1) {
                        bubbleReport("dd_qipaors_show", "rs_s", it[1].coin.toString())
                        shown = true
                    }
                }
                if (it.size >= 3) {
                    view_coin2.setCoinSum(if (it[2].is_random == 1) "?" else it[2].coin.toString())
                    view_coin2?.visibility = if (it[2].is_get == 1) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                    if (it[2].is_get != 1) {
                        bubbleReport("dd_qipaolx_show", "lx_s")
                        shown = true
                    }
                }
            }
            //qipao_show
            if (shown) {
                bubbleReport("dd_qipao_show", null)
            }
        })
        // A double result or position 2 opens the plain coin dialog. Otherwise the ring plays and
        // the double-video dialog opens. A null value throws at the !!.
        viewModel.getAddCoinByPositionLiveData.observe(this@WalkFragment, Observer {
            if (it!!.isDouble == 1 || it.position == 2) {
                showDialog(it.coin)

                when (it.position) {
                    0 -> bubbleReport("dd_qipaols_doublepop_show", "ls_d_s")
                    1 -> bubbleReport("dd_qipaors_doublepop_show", "rs_d_s")
                    2 -> bubbleReport("dd_qipaolx_pop_show", "lx_p_s")
                    3 -> bubbleReport("dd_qipaorx_doublepop_show", "rx_d_s")
                    4 -> bubbleReport("dd_qipaorx_doublepop_show", "lx_d_s")
                }

            } else {
                RingUtils.startRing()
                showDoubleDialog(it.position, it.coin)
                when (it.position) {
                    0 -> bubbleReport("dd_qipaols_pop_show", "ls_p_s")
                    1 -> bubbleReport("dd_qipaors_pop_show", "rs_p_s")
                    3 -> bubbleReport("dd_qipaorx_pop_show", "rx_p_s")
                    4 -> bubbleReport("dd_qipaorx_doublepop_show", "lx_p_s")
                }
            }
        })


        // The value is set back to null after handling, so the same reward is not handled twice;
        // only a successful reward opens the dialog and clears the coin info.
        ShoesReawrdLiveData.observe(this@WalkFragment, Observer {
            if (it != null) {
                if (it.success) {
                    showShoesAddition(it)
                    CoinInfoLiveData.clearMyData()
                }
                ShoesReawrdLiveData.postValue(null)
            }
        })

        //浮动金币点击
        val coinClickListener = View.OnClickListener {
            // The clicked view's tag indexes the current coin list, so tags must match list
            // positions; the !! throws if no list has arrived yet.
            with(viewModel.randomCoinLiveData.value!![Integer.parseInt(it.tag.toString())]) {
                viewModel.getRandomCoinExchange(Integer.parseInt(it.tag.toString()), coin)
            }
            // The bubble is hidden at once, before the exchange answer arrives.
            it.visibility = View.INVISIBLE

            val index = Integer.parseInt(it.tag.toString())
            if (index == 0) {
                bubbleReport("dd_qipaols_click", "ls_c")
            } else if (index == 1) {
                bubbleReport("dd_qipaors_click", "rs_c")
            }
        }

        // The third bubble opens the cash dialog with type 2 instead of exchanging coins.
        val cashCoinClickListener = View.OnClickListener {
            bubbleReport("dd_qipaolx_click", "lx_c")
            showCashPacketDialog(2)
        }

        view_coin0?.setOnClickListener(coinClickListener)
        view_coin1?.setOnClickListener(coinClickListener)
        view_coin2?.setOnClickListener(cashCoinClickListener)
        // The activity coin and the float-coin action are handled by separate classes that take
        // this fragment.
        activity_coin?.setOnClickListener(CoinVideoClickListener(this@WalkFragment))
        WalkFloatCoinsAction(this@WalkFragment).run()

        // Clicks report their coordinates. Every touch the scroll view dispatches restarts the
        // one-minute idle countdown, so the cash dialog appears only after a full minute without
        // touches.
        val xyListener = object : XYScrollView.OnClickXYListener {
            override fun onClickXY(x: Int, y: Int) {
                UserActionReporter.reportEvent("action", listOf("coordinate", "dd", x.toString(), y.toString()))
            }

            override fun onDispatchTouchEvent(ev: MotionEvent?) {
                LogUtils.debug(TAG, "正在触摸屏幕")
                sendDelayShowCashRedPacketMsg()
            }
        }
        sv_xy.setOnClickXYListenr(xyListener)

        // Loads exchange info, then starts the 11-minute coin list refresh.
        viewModel.loadExchangeInfo()
        getCoinListTimeTask()
    }

    /**
     * With no activity it returns false. When the strategy flag is on and the device is Android N
     * or later, app notifications must be enabled; on O and later the step channel must not have
     * IMPORTANCE_NONE. Otherwise the strategy flag is returned.
     */
    fun checkNotificationShow(): Boolean {
        var currentActivity = activity
        var notifyEnabled = false
        if (currentActivity != null) {
            notifyEnabled = StrategyInfoHolder.isNotificationEnabled(currentActivity)
            val manager = currentActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notifyEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!manager.areNotificationsEnabled()) {
                    return false
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelId = TodayStepService.CHANNEL_ID
                    if (manager.getNotificationChannel(channelId) != null &&
                        manager.getNotificationChannel(channelId).importance == NotificationManager.IMPORTANCE_NONE
                    ) {
                        //如果用户没有开启渠道通知，不显示通知显示
                        return false
                    }
                }
            }
            return notifyEnabled
        } else {
            return false
        }
    }

    /**
     * Null, empty URLs or no target views are ignored. Glide loads into a CustomTarget that sets
     * each view's background, with walk_floatcoin as the error and fallback image.
     */
    private fun loadCoinImage(imgUrl: String?, vararg views: View) {
        if (imgUrl == null || imgUrl.isEmpty() || views.isEmpty()) {
            return
        }
        val simpleTarget = object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                // When Glide clears the request, each view gets the placeholder, which may be
                // null.
                for (view in views) {
                    view.background = placeholder
                }
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                try {
                    for (view in views) {
                        // The loaded image is kept whatever its kind; an animated one (a GIF) is
                        // started.
                        view.background = resource.mutate()
                        (view.background as? Animatable)?.start()
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // Glide.with(this) ties the request to this fragment's lifecycle, so it is cleared when
        // the fragment is destroyed.
        Glide.with(this)
            .load(imgUrl)
            .apply(RequestOptions().error(R.drawable.walk_floatcoin).fallback(R.drawable.walk_floatcoin))
            .into(simpleTarget)
    }

    /**
     * Pauses or resumes the floating buttons and the GIFs in the activity grid together; the first
     * cycle is skipped through isFirstRunning.
     */
    private fun switchAllAnimationState(start: Boolean) {
        if (isFirstRunning) {
            return
        }
        switchOrCancelFloatViewAnimation(start, false)
        switchGlideGifAnimation(start, rv_activity)
    }

    /**
     * cancel takes priority over start: all animators are cancelled and the list is emptied.
     * Otherwise each is resumed or paused, which keeps its progress.
     */
    private fun switchOrCancelFloatViewAnimation(start: Boolean, cancel: Boolean) {
        //开启或关闭浮动按钮动画
        if (btnAnimatorList.isNotEmpty()) {
            for (anim in btnAnimatorList) {
                if (cancel) {
                    anim.cancel()
                } else {
                    if (start) {
                        anim.resume()
                    } else {
                        anim.pause()
                    }
                }
            }
            if (cancel) {
                btnAnimatorList.clear()
            }
        }
    }

    /**
     * Walks the view tree depth-first and starts or stops only GifDrawables in ImageViews,
     * checking isRunning first so no state is changed twice.
     */
    private fun switchGlideGifAnimation(start: Boolean, viewGroup: ViewGroup?) {
        viewGroup ?: return
        if (viewGroup.childCount > 0) {
            for (i in 0 until viewGroup.childCount) {
                val v = viewGroup[i]
                if (v is ViewGroup) {
                    switchGlideGifAnimation(start, v)
                } else if (v is ImageView) {
                    v.drawable?.run {
                        if (this is GifDrawable && (start && !this.isRunning)) {
                            this.start()
                        }
                        if (this is GifDrawable && (!start && this.isRunning)) {
                            this.stop()
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the shoes reward directly with its amount, level and image; any Throwable is
     * swallowed.
     */
    private fun showShoesAddition(shoesReward: ShoesRewardEntity) {
        try {
            if (shoesAdditionDialog.isAdded) {
                shoesAdditionDialog.dismissAllowingStateLoss()
            }
            shoesAdditionDialog.setAmount(shoesReward.amount)
            shoesAdditionDialog.setLevel(shoesReward.level)
            shoesAdditionDialog.setImgUrl(shoesReward.img)
            fragmentManager?.let { fm ->
                shoesAdditionDialog.show(fm, "shoesAddition")
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Queues the time-limited welfare dialog at priority 1 after dismissing an added instance.
     */
    private fun showTimeLimitDialog() {
        try {
            if (timeLimitWelfareDialog.isAdded) {
                timeLimitWelfareDialog.dismissAllowingStateLoss()
            }
            fragmentManager?.let { fm ->
                DialogPoolManager.create("main").put(
                    DialogPool.PriorityDialog(
                        timeLimitWelfareDialog, "timeLimitWelfareDialog",
                        fm, 1
                    )
                )

            }
        } catch (e: Throwable) {
        }
    }

    //初始化黄历
    private fun initYellowCalendar() {
        // Does nothing when a calendar JSON is already cached under "__calendar__". Otherwise it
        // requests one and, when it arrives, stores it as JSON and calls itself again.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val yellowCalendar = Kue.getKue().getSp().getString("__calendar__", "") ?: ""
        if (yellowCalendar.isEmpty()) {
            viewModel.newCalender()
            viewModel.calendarLiveData.observe(this@WalkFragment, Observer<CalendarEntity> {
                if (it != null) {
                    val editor = Kue.getKue().getSp().edit()
                    editor.putString("__calendar__", Constants.gson.toJson(it))
                    initYellowCalendar()
                    editor.apply()
                }
            })
        }
    }


    //*************************************内部可复用函数*****************************************************
    /*是否是KS视频详情*/
    private fun isKsVideoDetailActivity(): Boolean {
        // True only when the top activity is one of the two video detail activities of
        // BaseFragmentActivity; the heartbeat uses this to post the policy instead of queuing a
        // dialog.
        val currentActivity = ActivityStackManager.getInstance().getCurrentActivity()
        if (currentActivity is BaseFragmentActivity.EpisodeDetailActivity ||
            currentActivity is BaseFragmentActivity.ProfileVideoDetailActivity
        ) {
            return true
        }
        return false

    }


}
