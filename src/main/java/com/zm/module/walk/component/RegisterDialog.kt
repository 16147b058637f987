/*
 * Shows the daily sign-in grid and runs the reward flow behind its button. initView attaches both
 * SingVM observers before calling loadSignList: the list observer rebuilds the SignBean items and
 * styles the button, and the signed observer opens GetMoneyTipsDialog and closes this dialog. A
 * click plays a rewarded ad in frame_ad, and dealClose, run when the ad closes, either signs
 * through the view model or closes this dialog and opens RegisterFailDialog. Every view lookup
 * goes through requireView, so this only works from onViewCreated on.
 */
package com.zm.module.walk.component

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdInfo

import com.android.sdk.report.BaseReportSDK
import com.zm.common.Kue
import com.zm.module.walk.R
import com.zm.module.walk.adapter.SignAdapter
import com.zm.module.walk.data.SignBean
import com.zm.module.walk.data.SignListEntuty
import com.zm.module.walk.data.SignedReslut
import com.zm.module.walk.viewmodeule.SingVM

import configs.getSp

/**
 * The daily entries come from vm.signListData(). The sign button plays a rewarded ad, and
 * vm.signToday() is called only after a full watch.
 */
class RegisterDialog : DialogFragment() {
    val vm: SingVM by viewModels()
    var signList: MutableList<SignBean> = ArrayList()
    lateinit var bean: SignListEntuty

    companion object {
        fun newInstance() = RegisterDialog()
    }


    /**
     * A true argument leaves the dialog open, and closing it then waits for the signedData
     * observer in initView.
     */
    fun dealClose(isVideoComplete: Boolean) {
        if (isVideoComplete) {
            vm.signToday()
        } else {
            this.dismiss()
            activity?.supportFragmentManager?.let {
                RegisterFailDialog.newInstance()
                    .show(it, "RegisterFailDialog")
            }
        }

    }

    /**
     * Each call stores isShowedUserAgreement as true through apply, which writes to storage
     * asynchronously.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        getSp(context = Kue.getKue()).edit().run {
            putBoolean("isShowedUserAgreement", true)
            apply()
        }

    }

    fun initRcy() {
        // Four columns, with position 6 taking two. Positions 0-3 fill the first row and 4, 5 and
        // 6 the second, so the seventh day is twice as wide.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 6) 2 else 1
            }
        }
        requireView().apply {
            val rcy = findViewById<RecyclerView>(R.id.rcy)
            rcy.layoutManager = layoutManager
        }
    }

    fun initView() {
        initRcy()
        requireView().apply {
            findViewById<LinearLayout>(R.id.ll_remind).setOnClickListener {
                RegisterTipsDialog.newInstance().show(parentFragmentManager, "RegisterTipsDialog")
            }
            findViewById<ImageView>(R.id.img_close).setOnClickListener {
                this@RegisterDialog.dismiss()
            }
            findViewById<TextView>(R.id.tv_sign).setOnClickListener {
                // Clicks are ignored until vm.signListData() has delivered a bean, and also once
                // today is signed.
                if (this@RegisterDialog::bean.isInitialized && !bean.is_today_sign) {
                    // Nothing is loaded or shown unless the result is non-null and marked success.
                    AdViewFactory.requestAd("in_qd_video").observe(this@RegisterDialog, Observer<AdInfo> {
                        if (it != null && it.success) {
                            val adView = AdPoolFactory.loadAd(
                                it,
                                requireView().findViewById<LinearLayout>(R.id.frame_ad)
                            )
                            // Set when the rewarded video has been watched to the end
                            var isVideoComplete = false
                            adView?.onVideoComplete {
                                isVideoComplete = true
                            }
                            // Closing the ad before onVideoComplete has fired passes false to
                            // dealClose, which takes the failure path.
                            adView?.onAdClose {
                                dealClose(isVideoComplete)
                            }
                        }
                    })

                }
            }
        }
        // Runs after a successful vm.signToday(). A continuity_days of 7 sets the dialog's second
        // argument to true. With no activity the tips dialog is skipped, but this dialog is
        // dismissed either way.
        vm.signedData().observe(this, androidx.lifecycle.Observer<SignedReslut> { reslut ->
            BaseReportSDK.onOneEvent("qdhb", "t", null)

            activity?.supportFragmentManager?.let {
                GetMoneyTipsDialog.newInstance("${reslut.get_icon}", reslut.continuity_days == 7, reslut.continuity_days)
                    .show(it, "GetMoneyTipsDialog")
            }
            this.dismiss()
        })

        // Each emission clears signList and replaces bean, so a repeated load does not duplicate
        // days.
        vm.signListData().observe(this, androidx.lifecycle.Observer {
            signList.clear()
            bean = it
            // One SignBean is built per coin_list entry, numbered from 1: index 0 becomes day 1,
            // and only index 6, which is day 7, gets the final flag 1, matching the wide grid
            // cell. An empty coin_list gives the range 0..-1, so the grid is empty.
            for (index in 0..bean.coin_list.size - 1) {
                signList.add(
                    SignBean(
                        bean.continuity_days,
                        bean.is_today_sign,
                        bean.coin_list[index].toDouble(),
                        index + 1,
                        if (index == 6) 1 else 0
                    )
                )
            }
            // A new adapter is set on every emission rather than updating the old one.
            requireView().findViewById<RecyclerView>(R.id.rcy).adapter = SignAdapter(signList)
            // Being signed today or having a streak of 7 picks the signed image, the first colour
            // and the first label. The same test is repeated for each of the three.
            if (bean.is_today_sign || bean.continuity_days == 7) {
                requireView().findViewById<ImageView>(R.id.img_sign_bg)
                    .setImageResource(R.drawable.register_btn_sign_icon)
            } else {
                requireView().findViewById<ImageView>(R.id.img_sign_bg)
                    .setImageResource(R.drawable.register_btn_icon)
            }
            requireView().findViewById<TextView>(R.id.tv_sign).setTextColor(
                Color.parseColor(if (bean.is_today_sign || bean.continuity_days == 7) "#A3A3A3" else "#AA2603")
            )
            requireView().findViewById<TextView>(R.id.tv_sign).text =
                if (bean.is_today_sign || bean.continuity_days == 7) "明天再来" else "立即领取"
        })


        // This is called last, after both the signedData() and signListData() observers are attached.
        vm.loadSignList()
    }


    /**
     * setStyle has to be called before the dialog is created, and onCreate runs early enough for
     * that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_register_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        BaseReportSDK.onOneEvent("qdhb", "s", null)

    }

}
