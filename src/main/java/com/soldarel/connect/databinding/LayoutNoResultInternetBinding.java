/*
 * Holds typed references to the no-result layout's two text views: the no-data message and the
 * retry text. bind finds textViewNoData and then textViewRetry under the given root, and builds
 * the binding only when both exist. The inflate overloads simply inflate the layout and pass its
 * root to bind. A missing view ends in a NullPointerException naming its resource.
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

import com.soldarel.connect.R;

/**
 * Binding for R.layout.layout_no_result_internet, the screen header with a back button and a title.
 */
public final class LayoutNoResultInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewNoData;

  @NonNull
  public final TextView textViewRetry;

  private LayoutNoResultInternetBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewNoData,
      @NonNull TextView textViewRetry) {
    this.rootView = rootView;
    this.textViewNoData = textViewNoData;
    this.textViewRetry = textViewRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoResultInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoResultInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root. When attachToParent is true, the
    // root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_no_result_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoResultInternetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first one that fails breaks out with id naming that
    // view.
    missingId: {
      id = R.id.textViewNoData;
      TextView textViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoData == null) {
        break missingId;
      }

      id = R.id.textViewRetry;
      TextView textViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (textViewRetry == null) {
        break missingId;
      }

      // The root view must be a LinearLayout for this cast to succeed.
      return new LayoutNoResultInternetBinding((LinearLayout) rootView, textViewNoData, textViewRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
