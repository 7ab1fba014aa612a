/*
 * Inflates or wraps the full-screen image layout and checks that its three required child views
 * exist, keeping typed references to them. Callers use either inflate overload, which both end in
 * bind, or call bind on a view they already have. bind looks up each child by id, and the first
 * one it cannot find stops the lookup with a NullPointerException naming that id.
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

public final class ActivityImageFullScreenBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot as a LinearLayout; bind casts whatever view it
   * receives to this type, so the layout's root must be a LinearLayout or the cast throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewBack;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final ViewPager viewPagerImageList;

  private ActivityImageFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewBack, @NonNull TextView textViewCount,
      @NonNull ViewPager viewPagerImageList) {
    this.rootView = rootView;
    this.textViewBack = textViewBack;
    this.textViewCount = textViewCount;
    this.viewPagerImageList = viewPagerImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the view has no parent layout params and the caller must
    // add getRoot() to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here;
    // adding happens below and only on request, which means passing attachToParent true also
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, and a null result breaks out past the
    // return to the throw. If textViewCount is absent, the block exits with id still holding that
    // id.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewBack;
      TextView textViewBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewBack == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.viewPagerImageList;
      ViewPager viewPagerImageList = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImageList == null) {
        break missingId;
      }

      return new ActivityImageFullScreenBinding((LinearLayout) rootView, textViewBack,
          textViewCount, viewPagerImageList);
    }
    // Turns the last id tried into its full resource name, so the message points at the first
    // child view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
