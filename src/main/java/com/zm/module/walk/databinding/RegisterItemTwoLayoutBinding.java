/*
 * Binds the views of the register_item_two_layout resource. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up the linear layout and the two text views by id and
 * keeps them, with the FrameLayout root, in fields that never change. Callers read the public
 * fields directly. A layout missing any required id makes bind throw instead of returning a partly
 * filled object.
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

public final class RegisterItemTwoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llSigned;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTitle;

  private RegisterItemTwoLayoutBinding(@NonNull FrameLayout rootView,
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
  public static RegisterItemTwoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterItemTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new root itself rather than the parent. The parent
    // is still given so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.register_item_two_layout, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, but attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterItemTwoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ll_signed;
      LinearLayout llSigned = rootView.findViewById(id);
      if (llSigned == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root type throws
      // ClassCastException at this point.
      return new RegisterItemTwoLayoutBinding((FrameLayout) rootView, llSigned, tvMoney, tvTitle);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry, such
    // as one ending in id/tv_money, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
