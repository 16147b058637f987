/*
 * Binds register_seven_tips_layout: a close image, a close linear layout and a current-day text
 * view, held beside the LinearLayout root. inflate builds the tree and bind fetches each view by
 * id. The lookups run in a fixed order: img_close, then ll_close, then tv_cur_day. So when several
 * ids are missing, the error names the first one checked.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class RegisterSevenTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final TextView tvCurDay;

  private RegisterSevenTipsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull LinearLayout llClose, @NonNull TextView tvCurDay) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.llClose = llClose;
    this.tvCurDay = tvCurDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSevenTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root gets no layout params from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterSevenTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_seven_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSevenTipsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // findViewById searches the root and all its descendants, so these ids may sit at any depth of
    // the layout.
    missingId: {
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

      id = R.id.tv_cur_day;
      TextView tvCurDay = rootView.findViewById(id);
      if (tvCurDay == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a LinearLayout or the cast
      // fails.
      return new RegisterSevenTipsLayoutBinding((LinearLayout) rootView, imgClose, llClose,
          tvCurDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the null that the failed lookup returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
