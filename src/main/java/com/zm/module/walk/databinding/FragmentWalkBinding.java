/*
 * Holds typed references to the views with ids that the fragment_walk layout must contain, so
 * callers find them once instead of searching the tree again. Either inflate overload builds the
 * tree from R.layout.fragment_walk and passes its root to bind. bind looks up each required id in
 * a fixed order and throws a NullPointerException naming the first id it cannot find. On success
 * the private constructor stores the root and every found view in final fields, so a binding never
 * holds a partial set of views. The root must be a CoordinatorLayout; it is both getRoot's result
 * and the coordinatorLayout field.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.robinhood.ticker.TickerView;
import com.zm.module.walk.R;
import com.zm.module.walk.component.FloatCoinView;
import com.zm.module.walk.component.MyRecyclerView;

import component.XYScrollView;

/**
 * Instances come only from bind, since the constructor is private; each binding belongs to the
 * single view tree it was bound to, and its fields point into that tree.
 */
public final class FragmentWalkBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot; it is the same object as the
   * coordinatorLayout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final FloatCoinView activityCoin;

  @NonNull
  public final AppCompatTextView activityTitle;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind does not check
   * its concrete class beyond View.
   */
  @NonNull
  public final View circlePercentProgress;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final TextView floatCoin0;

  @NonNull
  public final AppCompatImageView ivHand;

  @NonNull
  public final AppCompatImageView ivPeople;

  @NonNull
  public final AppCompatImageView ivRedpacket;

  @NonNull
  public final AppCompatImageView ivSong;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llMomey;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llSong;

  /**
   * Holds the view with id ll_video, typed as AppCompatImageView rather than LinearLayout like the
   * other ll_ fields.
   */
  @NonNull
  public final AppCompatImageView llVideo;

  @NonNull
  public final LinearLayout llWalk;

  @NonNull
  public final LinearLayout llWithDraw;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlFinish;

  @NonNull
  public final RelativeLayout rlMoney;

  @NonNull
  public final RelativeLayout rlNew;

  @NonNull
  public final RelativeLayout rlSeeVideo;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MyRecyclerView rvActivity;

  @NonNull
  public final XYScrollView svXy;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TickerView tvBalance;

  @NonNull
  public final AppCompatTextView tvMoney;

  @NonNull
  public final AppCompatTextView tvNew;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final AppCompatTextView tvSeeVideo;

  @NonNull
  public final AppCompatTextView tvSeeVideoDesc;

  @NonNull
  public final AppCompatTextView tvSeeVideoSum;

  @NonNull
  public final AppCompatTextView tvVideoOne;

  @NonNull
  public final AppCompatTextView tvVideoSum;

  @NonNull
  public final AppCompatTextView tvVideoTwo;

  @NonNull
  public final AppCompatTextView tvWithDraw;

  @NonNull
  public final TextView txtWalkNumber;

  @NonNull
  public final TextView txtWalkToday;

  /**
   * viewCoin0 to viewCoin2 and activityCoin share the FloatCoinView type but are separate views,
   * found under the ids view_coin0, view_coin1, view_coin2 and activity_coin.
   */
  @NonNull
  public final FloatCoinView viewCoin0;

  @NonNull
  public final FloatCoinView viewCoin1;

  @NonNull
  public final FloatCoinView viewCoin2;

  @NonNull
  public final ImageView walkBg;

  /**
   * Private so that only bind can create instances, after it has checked that each looked-up view
   * is non-null; arguments arrive in field order and are stored with no further checks.
   */
  private FragmentWalkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull FloatCoinView activityCoin,
      @NonNull AppCompatTextView activityTitle, @NonNull LottieAnimationView animationView,
      @NonNull View circlePercentProgress, @NonNull FrameLayout flTop,
      @NonNull TextView floatCoin0, @NonNull AppCompatImageView ivHand,
      @NonNull AppCompatImageView ivPeople, @NonNull AppCompatImageView ivRedpacket,
      @NonNull AppCompatImageView ivSong, @NonNull LinearLayout llContact,
      @NonNull LinearLayout llMomey, @NonNull LinearLayout llSign, @NonNull LinearLayout llSong,
      @NonNull AppCompatImageView llVideo, @NonNull LinearLayout llWalk,
      @NonNull LinearLayout llWithDraw, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlFinish, @NonNull RelativeLayout rlMoney,
      @NonNull RelativeLayout rlNew, @NonNull RelativeLayout rlSeeVideo,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MyRecyclerView rvActivity,
      @NonNull XYScrollView svXy, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TickerView tvBalance, @NonNull AppCompatTextView tvMoney,
      @NonNull AppCompatTextView tvNew, @NonNull TextView tvNumber,
      @NonNull AppCompatTextView tvSeeVideo, @NonNull AppCompatTextView tvSeeVideoDesc,
      @NonNull AppCompatTextView tvSeeVideoSum, @NonNull AppCompatTextView tvVideoOne,
      @NonNull AppCompatTextView tvVideoSum, @NonNull AppCompatTextView tvVideoTwo,
      @NonNull AppCompatTextView tvWithDraw, @NonNull TextView txtWalkNumber,
      @NonNull TextView txtWalkToday, @NonNull FloatCoinView viewCoin0,
      @NonNull FloatCoinView viewCoin1, @NonNull FloatCoinView viewCoin2,
      @NonNull ImageView walkBg) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.activityCoin = activityCoin;
    this.activityTitle = activityTitle;
    this.animationView = animationView;
    this.circlePercentProgress = circlePercentProgress;
    this.flTop = flTop;
    this.floatCoin0 = floatCoin0;
    this.ivHand = ivHand;
    this.ivPeople = ivPeople;
    this.ivRedpacket = ivRedpacket;
    this.ivSong = ivSong;
    this.llContact = llContact;
    this.llMomey = llMomey;
    this.llSign = llSign;
    this.llSong = llSong;
    this.llVideo = llVideo;
    this.llWalk = llWalk;
    this.llWithDraw = llWithDraw;
    this.progressBar = progressBar;
    this.rlFinish = rlFinish;
    this.rlMoney = rlMoney;
    this.rlNew = rlNew;
    this.rlSeeVideo = rlSeeVideo;
    this.coordinatorLayout = coordinatorLayout;
    this.rvActivity = rvActivity;
    this.svXy = svXy;
    this.toolbarLayout = toolbarLayout;
    this.tvBalance = tvBalance;
    this.tvMoney = tvMoney;
    this.tvNew = tvNew;
    this.tvNumber = tvNumber;
    this.tvSeeVideo = tvSeeVideo;
    this.tvSeeVideoDesc = tvSeeVideoDesc;
    this.tvSeeVideoSum = tvSeeVideoSum;
    this.tvVideoOne = tvVideoOne;
    this.tvVideoSum = tvVideoSum;
    this.tvVideoTwo = tvVideoTwo;
    this.tvWithDraw = tvWithDraw;
    this.txtWalkNumber = txtWalkNumber;
    this.txtWalkToday = txtWalkToday;
    this.viewCoin0 = viewCoin0;
    this.viewCoin1 = viewCoin1;
    this.viewCoin2 = viewCoin2;
    this.walkBg = walkBg;
  }

  /**
   * Narrows ViewBinding.getRoot's return type to CoordinatorLayout, so callers can use the root's
   * CoordinatorLayout methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the attach branch in the three-argument overload is never
    // taken on this path and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent is still used to build the root's layout params
    // from its XML attributes.
    View root = inflater.inflate(R.layout.fragment_walk, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView is called on null and
    // throws NullPointerException. The view is added before bind runs, so if bind throws, the root
    // stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from fragment_walk, whether inflated here or elsewhere;
   * findViewById searches rootView and its descendants and returns the first match.
   */
  @NonNull
  public static FragmentWalkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup that succeeds falls through to the return at the end of this block; a null
    // result breaks out to the code after it with id still holding the id that failed. For
    // example, if both ll_sign and tv_money are absent, id is R.id.ll_sign when the break runs,
    // because ll_sign is checked first, so only that name is reported.
    missingId: {
      id = R.id.action_layout;
      // findViewById's generic result is cast to the declared type, so a view with this id of an
      // incompatible class throws ClassCastException here instead of being reported as missing.
      ConstraintLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.activity_coin;
      FloatCoinView activityCoin = rootView.findViewById(id);
      if (activityCoin == null) {
        break missingId;
      }

      id = R.id.activity_title;
      AppCompatTextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.circle_percent_progress;
      View circlePercentProgress = rootView.findViewById(id);
      if (circlePercentProgress == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = rootView.findViewById(id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.float_coin0;
      TextView floatCoin0 = rootView.findViewById(id);
      if (floatCoin0 == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      AppCompatImageView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_people;
      AppCompatImageView ivPeople = rootView.findViewById(id);
      if (ivPeople == null) {
        break missingId;
      }

      id = R.id.iv_redpacket;
      AppCompatImageView ivRedpacket = rootView.findViewById(id);
      if (ivRedpacket == null) {
        break missingId;
      }

      id = R.id.iv_song;
      AppCompatImageView ivSong = rootView.findViewById(id);
      if (ivSong == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = rootView.findViewById(id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.ll_momey;
      LinearLayout llMomey = rootView.findViewById(id);
      if (llMomey == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = rootView.findViewById(id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.ll_song;
      LinearLayout llSong = rootView.findViewById(id);
      if (llSong == null) {
        break missingId;
      }

      id = R.id.ll_video;
      AppCompatImageView llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_walk;
      LinearLayout llWalk = rootView.findViewById(id);
      if (llWalk == null) {
        break missingId;
      }

      id = R.id.ll_with_draw;
      LinearLayout llWithDraw = rootView.findViewById(id);
      if (llWithDraw == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_finish;
      RelativeLayout rlFinish = rootView.findViewById(id);
      if (rlFinish == null) {
        break missingId;
      }

      id = R.id.rl_money;
      RelativeLayout rlMoney = rootView.findViewById(id);
      if (rlMoney == null) {
        break missingId;
      }

      id = R.id.rl_new;
      RelativeLayout rlNew = rootView.findViewById(id);
      if (rlNew == null) {
        break missingId;
      }

      id = R.id.rl_see_video;
      RelativeLayout rlSeeVideo = rootView.findViewById(id);
      if (rlSeeVideo == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so no id is set or checked for it; if
      // rootView is not a CoordinatorLayout this throws ClassCastException, and only after the
      // lookups above have already succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The lookups after the root cast keep the same rule: the first null stops the search and
      // later ids are never checked.
      id = R.id.rv_activity;
      MyRecyclerView rvActivity = rootView.findViewById(id);
      if (rvActivity == null) {
        break missingId;
      }

      id = R.id.sv_xy;
      XYScrollView svXy = rootView.findViewById(id);
      if (svXy == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TickerView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_money;
      AppCompatTextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_new;
      AppCompatTextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_see_video;
      AppCompatTextView tvSeeVideo = rootView.findViewById(id);
      if (tvSeeVideo == null) {
        break missingId;
      }

      id = R.id.tv_see_video_desc;
      AppCompatTextView tvSeeVideoDesc = rootView.findViewById(id);
      if (tvSeeVideoDesc == null) {
        break missingId;
      }

      id = R.id.tv_see_video_sum;
      AppCompatTextView tvSeeVideoSum = rootView.findViewById(id);
      if (tvSeeVideoSum == null) {
        break missingId;
      }

      id = R.id.tv_video_one;
      AppCompatTextView tvVideoOne = rootView.findViewById(id);
      if (tvVideoOne == null) {
        break missingId;
      }

      id = R.id.tv_video_sum;
      AppCompatTextView tvVideoSum = rootView.findViewById(id);
      if (tvVideoSum == null) {
        break missingId;
      }

      id = R.id.tv_video_two;
      AppCompatTextView tvVideoTwo = rootView.findViewById(id);
      if (tvVideoTwo == null) {
        break missingId;
      }

      id = R.id.tv_with_draw;
      AppCompatTextView tvWithDraw = rootView.findViewById(id);
      if (tvWithDraw == null) {
        break missingId;
      }

      id = R.id.txt_walk_number;
      TextView txtWalkNumber = rootView.findViewById(id);
      if (txtWalkNumber == null) {
        break missingId;
      }

      id = R.id.txt_walk_today;
      TextView txtWalkToday = rootView.findViewById(id);
      if (txtWalkToday == null) {
        break missingId;
      }

      id = R.id.view_coin0;
      FloatCoinView viewCoin0 = rootView.findViewById(id);
      if (viewCoin0 == null) {
        break missingId;
      }

      id = R.id.view_coin1;
      FloatCoinView viewCoin1 = rootView.findViewById(id);
      if (viewCoin1 == null) {
        break missingId;
      }

      id = R.id.view_coin2;
      FloatCoinView viewCoin2 = rootView.findViewById(id);
      if (viewCoin2 == null) {
        break missingId;
      }

      id = R.id.walk_bg;
      ImageView walkBg = rootView.findViewById(id);
      if (walkBg == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument and is the same object passed as
      // coordinatorLayout, so both fields share one reference.
      return new FragmentWalkBinding((CoordinatorLayout) rootView, actionLayout, activityCoin,
          activityTitle, animationView, circlePercentProgress, flTop, floatCoin0, ivHand, ivPeople,
          ivRedpacket, ivSong, llContact, llMomey, llSign, llSong, llVideo, llWalk, llWithDraw,
          progressBar, rlFinish, rlMoney, rlNew, rlSeeVideo, coordinatorLayout, rvActivity, svXy,
          toolbarLayout, tvBalance, tvMoney, tvNew, tvNumber, tvSeeVideo, tvSeeVideoDesc,
          tvSeeVideoSum, tvVideoOne, tvVideoSum, tvVideoTwo, tvWithDraw, txtWalkNumber,
          txtWalkToday, viewCoin0, viewCoin1, viewCoin2, walkBg);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // code runs only on the failure path, reached by a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so every binding returned by bind or either inflate
    // overload has all fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
