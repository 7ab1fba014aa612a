/*
 * Holds the views of the prescription viewing screen: a tab strip, a pager, an empty-state text
 * view and the included toolbar. The two `inflate` methods create the view tree from
 * `R.layout.activity_view_prescription` and pass its root to `bind`. `bind` looks up each view,
 * wraps the toolbar in its own binding, and fails with the name of the first missing id. Callers
 * then use the final fields for the life of the binding.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.soldarel.connect.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityViewPrescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * `textViewNoData` is required like every other field, so the layout must contain it even when
   * data is present.
   */
  @NonNull
  public final TextView textViewNoData;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityViewPrescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView textViewNoData,
      @NonNull ToolbarBinding toolbarLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.textViewNoData = textViewNoData;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done separately by the
    // `addView` below.
    View root = inflater.inflate(R.layout.activity_view_prescription, parent, false);
    // When `attachToParent` is true, `parent` must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPrescriptionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception naming its id.
    int id;
    // `break missingId` jumps to the code after the block with `id` still set to the failed
    // lookup. Only the return inside the block avoids the exception.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewNoData;
      TextView textViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoData == null) {
        break missingId;
      }

      // Read from `com.soldarel.connect.R`, while the other view ids here come from the second R
      // class.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The found toolbar view is replaced by its binding, and only the binding is stored.
      ToolbarBinding b_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A successful return means all four lookups were non-null. The cast still requires a
      // `LinearLayout` root.
      return new ActivityViewPrescriptionBinding((LinearLayout) rootView, tabLayout, textViewNoData,
          b_toolbarLayout, viewPager);
    }
    // For example, if `tabLayout` is absent the message ends with `id/tabLayout`, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
