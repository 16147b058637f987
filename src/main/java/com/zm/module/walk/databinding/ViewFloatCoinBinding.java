/*
 * Binds view_float_coin, a coin image and two coin text views inside a RelativeLayout root. The
 * root also serves as the container field. bind casts the root first, then checks each child id in
 * turn, and inflate reaches the same bind. Because container is the root, getRoot() and container
 * return the same object, so a change made through one shows through the other.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class ViewFloatCoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. It is not looked up by id, so it can never cause a missing-view
   * error.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView ivCoin;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvCoinSum;

  private ViewFloatCoinBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull AppCompatImageView ivCoin, @NonNull AppCompatTextView tvCoin,
      @NonNull AppCompatTextView tvCoinSum) {
    this.rootView = rootView;
    this.container = container;
    this.ivCoin = ivCoin;
    this.tvCoin = tvCoin;
    this.tvCoinSum = tvCoinSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the RelativeLayout root that bind casts.
    View root = inflater.inflate(R.layout.view_float_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatCoinBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.iv_coin;
      AppCompatImageView ivCoin = rootView.findViewById(id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      AppCompatTextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      // Last check. For example, with iv_coin and tv_coin present but tv_coin_sum absent, id ends
      // as R.id.tv_coin_sum and the exception names it.
      id = R.id.tv_coin_sum;
      AppCompatTextView tvCoinSum = rootView.findViewById(id);
      if (tvCoinSum == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new ViewFloatCoinBinding((RelativeLayout) rootView, container, ivCoin, tvCoin,
          tvCoinSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
