/*
 * Binds the fragment_main layout to typed references: inflate() builds the view tree and hands it
 * to bind(), which finds the bottom navigation bar and the frame container by ID and stores them
 * with the root. A missing view makes bind() throw instead of returning a partial binding, so
 * callers can use each field without null checks.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sy.hyd.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout mainPager;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout mainPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.mainPager = mainPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached so that bind() gets its root; attachToParent true then calls
   * addView on parent, so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ys.peaswalk.R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's ID, so the error names the
    // first missing view, e.g. main_pager when only the navigation bar exists.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_pager;
      FrameLayout mainPager = (FrameLayout) rootView.findViewById(id);
      if (mainPager == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, bottomNavigation, mainPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
