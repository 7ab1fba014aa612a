/*
 * Holds the views of the anthropometry viewing screen. `inflate` builds
 * `R.layout.activity_view_anthropometry` and `bind` collects four views. Two of them are plain
 * widgets: the `TabLayout` and the `ViewPager` it is presumably paired with. The other two are
 * included layouts kept as their own bindings: the no-internet panel and the toolbar. A missing
 * view stops `bind` with an exception naming the first id not found. A successful call returns an
 * object whose final fields never change.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.soldarel.connect.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityViewAnthropometryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An included layout wrapped in its own binding, so the panel's children are reached through it.
   */
  @NonNull
  public final LayoutNoResultInternetBinding layoutNoInternet;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityViewAnthropometryBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNoResultInternetBinding layoutNoInternet, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbarLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.layoutNoInternet = layoutNoInternet;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAnthropometryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAnthropometryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` here means the inflater never attaches the view itself; attaching, if requested, is
    // done by the `addView` call below.
    View root = inflater.inflate(R.layout.activity_view_anthropometry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewAnthropometryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception naming its id.
    int id;
    // Lookups run in field order. The first one that returns null leaves the block with `id` set
    // to that view's id, and the exception after the block reports it.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.layoutNoInternet;
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      // The panel is bound only after its root view was found, so
      // `LayoutNoResultInternetBinding.bind` is never given null.
      LayoutNoResultInternetBinding b_layoutNoInternet = LayoutNoResultInternetBinding.bind(layoutNoInternet);

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This id is read from `com.soldarel.connect.R`, unlike the neighbouring lookups.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding b_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a `LinearLayout`.
      return new ActivityViewAnthropometryBinding((LinearLayout) rootView, b_layoutNoInternet,
          tabLayout, b_toolbarLayout, viewPager);
    }
    // Converts the numeric id into its resource name, so the message reads like `...:id/viewPager`
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
