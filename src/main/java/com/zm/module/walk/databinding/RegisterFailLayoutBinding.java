/*
 * Binds the register_fail_layout tree to its root and two required children, img_close and
 * ll_close. The inflate overloads create the tree and hand it to bind, which checks img_close
 * before ll_close and throws a NullPointerException naming the first one missing. frameAd is not a
 * separate child: it is the root LinearLayout itself, so frameAd and getRoot() refer to the same
 * object.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class RegisterFailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frameAd;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llClose;

  private RegisterFailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameAd, @NonNull ImageView imgClose,
      @NonNull LinearLayout llClose) {
    this.rootView = rootView;
    this.frameAd = frameAd;
    this.imgClose = imgClose;
    this.llClose = llClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterFailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterFailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_fail_layout, parent, false);
    // The root is added before bind runs, so if bind throws, the root stays in parent; a null
    // parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterFailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast and stored as frameAd without any lookup, so no id is checked for it, and
      // a root that is not a LinearLayout fails here with ClassCastException before either child
      // is searched.
      LinearLayout frameAd = (LinearLayout) rootView;

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = rootView.findViewById(id);
      if (llClose == null) {
        break missingId;
      }

      return new RegisterFailLayoutBinding((LinearLayout) rootView, frameAd, imgClose, llClose);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
