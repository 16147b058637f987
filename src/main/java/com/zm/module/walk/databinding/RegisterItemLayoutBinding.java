/*
 * Binds the register_item_layout tree, whose root must be a FrameLayout, to three required
 * children: ll_signed, tv_money and tv_title. The inflate overloads never let the inflater attach
 * the view; they add it to the parent only when asked, then delegate to bind. bind checks the ids
 * in that order and throws a NullPointerException naming the first one absent, so a tree missing
 * both tv_money and tv_title reports tv_money.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class RegisterItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llSigned;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTitle;

  private RegisterItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llSigned, @NonNull TextView tvMoney, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llSigned = llSigned;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_signed;
      LinearLayout llSigned = rootView.findViewById(id);
      if (llSigned == null) {
        break missingId;
      }

      id = R.id.tv_money;
      // tv_money is also an id in money_get_user_layout and fragment_walk; bind searches only
      // within rootView, so each binding finds the view in its own tree.
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs only after all three lookups succeed, and throws
      // ClassCastException if the root is of another type.
      return new RegisterItemLayoutBinding((FrameLayout) rootView, llSigned, tvMoney, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
