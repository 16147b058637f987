/*
 * Binds its layout, whose LinearLayout root contains the TextView tv_text: inflate() builds the
 * tree detached, optionally adds it to parent, and passes it to bind(), which looks up tv_text and
 * stores it with the root. When tv_text is missing, bind() throws a NullPointerException carrying
 * the ID's resource name, so callers get either a complete binding or an exception.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class HydComSyHydUiAbfcwtb45ActivityFdnbmk10Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private HydComSyHydUiAbfcwtb45ActivityFdnbmk10Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HydComSyHydUiAbfcwtb45ActivityFdnbmk10Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HydComSyHydUiAbfcwtb45ActivityFdnbmk10Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps bind() working on this layout's root; with attachToParent true, addView
    // is called on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.hyd_com_sy_hyd_ui_abfcwtb45_activity_fdnbmk10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HydComSyHydUiAbfcwtb45ActivityFdnbmk10Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only after tv_text is found; a root that is not a LinearLayout makes this cast
      // throw ClassCastException.
      return new HydComSyHydUiAbfcwtb45ActivityFdnbmk10Binding((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
