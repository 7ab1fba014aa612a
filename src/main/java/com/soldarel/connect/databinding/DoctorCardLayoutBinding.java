/*
 * Gives typed, non-null references to the doctor card's picture and four text views, so they are
 * found once instead of on every use. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each required child by ID in a fixed order and builds the binding only
 * when all five are found. The first missing view stops the lookups and ends in a
 * NullPointerException naming that view's resource, and the root itself is cast to LinearLayout.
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

import com.soldarel.connect.R;

/**
 * Binding for R.layout.doctor_card_layout, the doctor's card: picture, label, name, speciality and
 * degrees.
 */
public final class DoctorCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewDocPic;

  @NonNull
  public final TextView textViewDocDegree;

  @NonNull
  public final TextView textViewDocType;

  @NonNull
  public final TextView textViewDoctorName;

  @NonNull
  public final TextView textViewLabel;

  private DoctorCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewDocPic,
      @NonNull TextView textViewDocDegree, @NonNull TextView textViewDocType,
      @NonNull TextView textViewDoctorName, @NonNull TextView textViewLabel) {
    this.rootView = rootView;
    this.imageViewDocPic = imageViewDocPic;
    this.textViewDocDegree = textViewDocDegree;
    this.textViewDocType = textViewDocType;
    this.textViewDoctorName = textViewDoctorName;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctorCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoctorCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the card itself, since attaching here would
    // return parent instead; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.doctor_card_layout, parent, false);
    // Attaching needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctorCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's ID, so one error path serves all five views.
    missingId: {
      id = R.id.imageViewDocPic;
      ImageView imageViewDocPic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocPic == null) {
        break missingId;
      }

      id = R.id.textViewDocDegree;
      TextView textViewDocDegree = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocDegree == null) {
        break missingId;
      }

      id = R.id.textViewDocType;
      TextView textViewDocType = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocType == null) {
        break missingId;
      }

      id = R.id.textViewDoctorName;
      TextView textViewDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoctorName == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      return new DoctorCardLayoutBinding((LinearLayout) rootView, imageViewDocPic, textViewDocDegree,
          textViewDocType, textViewDoctorName, textViewLabel);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
