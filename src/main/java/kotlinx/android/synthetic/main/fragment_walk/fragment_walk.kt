/*
 * Extension properties on Fragment for fragment_walk's ids, each passing the view class to
 * FragmentWalkViews.find as T. Any fragment can read them, but only one whose view holds these ids
 * gets a view back. Other fragments, and any fragment without a view, get null. The view class
 * comes only from the type argument; find does not check it.
 */
package kotlinx.android.synthetic.main.fragment_walk

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.robinhood.ticker.TickerView
import com.zm.module.walk.R
import com.zm.module.walk.component.FloatCoinView
import com.zm.module.walk.component.MyRecyclerView
import component.XYScrollView

// The views of fragment_walk that WalkFragment uses, looked up in the fragment's view on each read.
val Fragment.iv_song get() = FragmentWalkViews.find<AppCompatImageView>(this, R.id.iv_song)
/**
 * Each read walks the view tree again, so code that uses a view several times can hold it in a
 * local.
 */
val Fragment.ll_contact get() = FragmentWalkViews.find<LinearLayout>(this, R.id.ll_contact)
val Fragment.tv_see_video get() = FragmentWalkViews.find<AppCompatTextView>(this, R.id.tv_see_video)
val Fragment.tv_with_draw get() = FragmentWalkViews.find<AppCompatTextView>(this, R.id.tv_with_draw)
val Fragment.iv_redpacket get() = FragmentWalkViews.find<AppCompatImageView>(this, R.id.iv_redpacket)
val Fragment.ll_with_draw get() = FragmentWalkViews.find<LinearLayout>(this, R.id.ll_with_draw)
val Fragment.rl_finish get() = FragmentWalkViews.find<RelativeLayout>(this, R.id.rl_finish)
/**
 * tv_balance is a TickerView, not a TextView.
 */
val Fragment.tv_balance get() = FragmentWalkViews.find<TickerView>(this, R.id.tv_balance)
/**
 * sv_xy is the XYScrollView whose listener gets every touch and each tap's screen position.
 */
val Fragment.sv_xy get() = FragmentWalkViews.find<XYScrollView>(this, R.id.sv_xy)
val Fragment.activity_title get() = FragmentWalkViews.find<AppCompatTextView>(this, R.id.activity_title)
val Fragment.ll_sign get() = FragmentWalkViews.find<LinearLayout>(this, R.id.ll_sign)
val Fragment.txt_walk_number get() = FragmentWalkViews.find<TextView>(this, R.id.txt_walk_number)
val Fragment.fl_top get() = FragmentWalkViews.find<FrameLayout>(this, R.id.fl_top)
val Fragment.tv_number get() = FragmentWalkViews.find<TextView>(this, R.id.tv_number)
/**
 * animationView is a LottieAnimationView.
 */
val Fragment.animationView get() = FragmentWalkViews.find<LottieAnimationView>(this, R.id.animationView)
/**
 * float_coin0 is a plain TextView, unlike view_coin0 to view_coin2 and activity_coin, which are
 * FloatCoinView.
 */
val Fragment.float_coin0 get() = FragmentWalkViews.find<TextView>(this, R.id.float_coin0)
val Fragment.iv_hand get() = FragmentWalkViews.find<AppCompatImageView>(this, R.id.iv_hand)
/**
 * rv_activity is a MyRecyclerView.
 */
val Fragment.rv_activity get() = FragmentWalkViews.find<MyRecyclerView>(this, R.id.rv_activity)
val Fragment.tv_video_sum get() = FragmentWalkViews.find<AppCompatTextView>(this, R.id.tv_video_sum)
val Fragment.tv_see_video_sum get() = FragmentWalkViews.find<AppCompatTextView>(this, R.id.tv_see_video_sum)
val Fragment.progress_bar get() = FragmentWalkViews.find<ProgressBar>(this, R.id.progress_bar)
val Fragment.tv_see_video_desc get() = FragmentWalkViews.find<AppCompatTextView>(this, R.id.tv_see_video_desc)
val Fragment.view_coin0 get() = FragmentWalkViews.find<FloatCoinView>(this, R.id.view_coin0)
val Fragment.view_coin1 get() = FragmentWalkViews.find<FloatCoinView>(this, R.id.view_coin1)
val Fragment.view_coin2 get() = FragmentWalkViews.find<FloatCoinView>(this, R.id.view_coin2)
val Fragment.activity_coin get() = FragmentWalkViews.find<FloatCoinView>(this, R.id.activity_coin)
