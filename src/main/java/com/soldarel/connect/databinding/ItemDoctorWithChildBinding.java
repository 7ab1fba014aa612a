/*
 * Binds the item_doctor_with_child layout, a RelativeLayout root holding a CardView, a
 * CircleImageView and two TextViews. inflate reads the layout and may attach it to a parent before
 * bind resolves the four children in order. bind returns a full holder or throws naming the first
 * missing id.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Built only by bind through the private constructor, so all four child references are non-null on
 * any instance.
 */
public final class ItemDoctorWithChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewDoctor;

  @NonNull
  public final CircleImageView imageViewChildPic;

  @NonNull
  public final TextView textViewChildName;

  @NonNull
  public final TextView tvUnreadCount;

  private ItemDoctorWithChildBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewDoctor, @NonNull CircleImageView imageViewChildPic,
      @NonNull TextView textViewChildName, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.cardViewDoctor = cardViewDoctor;
    this.imageViewChildPic = imageViewChildPic;
    this.textViewChildName = textViewChildName;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorWithChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated from the root's XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorWithChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false sizes the root for parent while leaving the add
    // to the check below.
    View root = inflater.inflate(R.layout.item_doctor_with_child, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up cardViewDoctor, imageViewChildPic, textViewChildName and tvUnreadCount in that order.
   * For a layout lacking only tvUnreadCount, three lookups succeed and the message names
   * tvUnreadCount.
   */
  @NonNull
  public static ItemDoctorWithChildBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardViewDoctor;
      CardView cardViewDoctor = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDoctor == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewChildPic;
      CircleImageView imageViewChildPic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChildPic == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewChildName;
      TextView textViewChildName = ViewBindings.findChildViewById(rootView, id);
      if (textViewChildName == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      return new ItemDoctorWithChildBinding((RelativeLayout) rootView, cardViewDoctor,
          imageViewChildPic, textViewChildName, tvUnreadCount);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
