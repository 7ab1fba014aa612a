/*
 * Gives typed access to the item_doctor_clinic layout: a LinearLayout root holding a
 * CircleImageView and a TextView. inflate builds the tree and bind finds both children, throwing
 * with the id's resource name if either is missing.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemDoctorClinicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imageViewDoctorPic;

  @NonNull
  public final TextView textViewDoctorName;

  private ItemDoctorClinicBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imageViewDoctorPic, @NonNull TextView textViewDoctorName) {
    this.rootView = rootView;
    this.imageViewDoctorPic = imageViewDoctorPic;
    this.textViewDoctorName = textViewDoctorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorClinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the root takes layout params from parent without being added; the
    // addView below adds it only when asked.
    View root = inflater.inflate(R.layout.item_doctor_clinic, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * imageViewDoctorPic is checked before textViewDoctorName, so when both are missing only the
   * first one's id is reported.
   */
  @NonNull
  public static ItemDoctorClinicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewDoctorPic;
      CircleImageView imageViewDoctorPic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDoctorPic == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDoctorName;
      TextView textViewDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoctorName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException here.
      return new ItemDoctorClinicBinding((LinearLayout) rootView, imageViewDoctorPic,
          textViewDoctorName);
    }
    // Reached only by the break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
