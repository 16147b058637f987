/*
 * Binds the fragment_splash_ad layout: inflate() creates the tree detached and passes it to
 * bind(), which resolves five child views by ID and wraps them together with the root. The root is
 * held twice, as rootView for getRoot() and as rootLayout, and both point at the same
 * ConstraintLayout. Construction throws rather than leaving nulls, so every public field is set
 * once bind() returns.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class FragmentSplashAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final FrameLayout containerSplashAd;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Not looked up by ID: bind() fills it with the root view itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvSplashAdDesc;

  @NonNull
  public final TextView txtAppName;

  private FragmentSplashAdBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBar,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout containerSplashAd,
      @NonNull ImageView imgIcon, @NonNull TextView tvSplashAdDesc,
      @NonNull TextView txtAppName) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.containerSplashAd = containerSplashAd;
    this.imgIcon = imgIcon;
    this.rootLayout = rootLayout;
    this.tvSplashAdDesc = tvSplashAdDesc;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind() receives this layout's own root; attachToParent
    // true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first null breaks out with id still holding its ID, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      // Casts the root itself; a root that is not a ConstraintLayout fails here with
      // ClassCastException before the remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.sy.hyd.R.id.container_splash_ad;
      FrameLayout containerSplashAd = (FrameLayout) rootView.findViewById(id);
      if (containerSplashAd == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_splash_ad_desc;
      TextView tvSplashAdDesc = (TextView) rootView.findViewById(id);
      if (tvSplashAdDesc == null) {
        break missingId;
      }

      id = R.id.txt_app_name;
      TextView txtAppName = (TextView) rootView.findViewById(id);
      if (txtAppName == null) {
        break missingId;
      }

      return new FragmentSplashAdBinding((ConstraintLayout) rootView, bottomBar,
          rootLayout, containerSplashAd, imgIcon, tvSplashAdDesc, txtAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
