/*
 * Binds the medical history detail layout, whose root is a LinearLayout, to typed references for
 * three ImageViews, a LinearLayout, three TextViews and a ViewPager. Both inflate methods end in
 * bind, which checks the eight required children in order. It then either builds an instance that
 * cannot change or throws, naming the first absent id, the same flow as
 * ActivityMedicalHistoryBinding.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.soldarel.connect.R;

public final class ActivityMedicalHistoryDetailBinding implements ViewBinding {
  /**
   * The layout's top element must be a LinearLayout, since bind casts the given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewDashBoard;

  @NonNull
  public final ImageView imageViewDeleteRecord;

  @NonNull
  public final ImageView imageViewDownload;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewRecordType;

  /**
   * Typed as the androidx.viewpager ViewPager, so the layout must use that class or a subclass;
   * ViewPager2 does not extend it.
   */
  @NonNull
  public final ViewPager viewPagerMedicalHistory;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityMedicalHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewDashBoard, @NonNull ImageView imageViewDeleteRecord,
      @NonNull ImageView imageViewDownload, @NonNull LinearLayout llBack,
      @NonNull TextView textViewCount, @NonNull TextView textViewDate,
      @NonNull TextView textViewRecordType, @NonNull ViewPager viewPagerMedicalHistory) {
    this.rootView = rootView;
    this.imageViewDashBoard = imageViewDashBoard;
    this.imageViewDeleteRecord = imageViewDeleteRecord;
    this.imageViewDownload = imageViewDownload;
    this.llBack = llBack;
    this.textViewCount = textViewCount;
    this.textViewDate = textViewDate;
    this.textViewRecordType = textViewRecordType;
    this.viewPagerMedicalHistory = viewPagerMedicalHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): there is no parent, and nothing is attached.
   */
  @NonNull
  public static ActivityMedicalHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicalHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // expects; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_medical_history_detail, parent, false);
    // When attachToParent is true, the view is appended as the parent's last child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedicalHistoryDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Any break leaves id set to the constant that failed; for example, a layout lacking llBack
    // passes the first three lookups and reports the llBack id.
    missingId: {
      id = R.id.imageViewDashBoard;
      ImageView imageViewDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashBoard == null) {
        break missingId;
      }

      // This constant comes from a second R class, unlike the ones around it, and it must still
      // match the id in the inflated layout.
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewDeleteRecord;
      ImageView imageViewDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeleteRecord == null) {
        break missingId;
      }

      id = R.id.imageViewDownload;
      ImageView imageViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownload == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewRecordType;
      TextView textViewRecordType = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordType == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.viewPagerMedicalHistory;
      ViewPager viewPagerMedicalHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMedicalHistory == null) {
        break missingId;
      }

      // All eight children are non-null here, and the root cast comes last, so a wrong root type
      // surfaces as a ClassCastException rather than a missing-view error.
      return new ActivityMedicalHistoryDetailBinding((LinearLayout) rootView, imageViewDashBoard,
          imageViewDeleteRecord, imageViewDownload, llBack, textViewCount, textViewDate,
          textViewRecordType, viewPagerMedicalHistory);
    }
    // Resolves the id to its resource name for the message, and the thrown NullPointerException
    // means no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
