/*
 * Binds the item_edit_anthropometry layout to a RelativeLayout root and five required children: an
 * ImageButton, a CardView and three TextViews. inflate reads the layout and may add it to a
 * parent. bind then looks up each child by id and either returns the holder or throws naming the
 * first absent id.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

public final class ItemEditAnthropometryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageButton; bind assigns the lookup to that type, so a view with this id but another
   * class throws ClassCastException.
   */
  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView textViewRecordBy;

  @NonNull
  public final TextView textViewRecordDate;

  @NonNull
  public final TextView textViewUnit;

  private ItemEditAnthropometryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonDelete, @NonNull CardView cardLayout,
      @NonNull TextView textViewRecordBy, @NonNull TextView textViewRecordDate,
      @NonNull TextView textViewUnit) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.cardLayout = cardLayout;
    this.textViewRecordBy = textViewRecordBy;
    this.textViewRecordDate = textViewRecordDate;
    this.textViewUnit = textViewUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditAnthropometryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout_ attributes have no container to turn them
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditAnthropometryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so any adding happens only through the explicit addView below,
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_edit_anthropometry, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks buttonDelete, cardLayout, textViewRecordBy, textViewRecordDate and textViewUnit in
   * order. If cardLayout is missing, buttonDelete is found, the second lookup breaks out, and the
   * three text views are never searched.
   */
  @NonNull
  public static ItemEditAnthropometryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonDelete;
      ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewRecordBy;
      TextView textViewRecordBy = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordBy == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewRecordDate;
      TextView textViewRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordDate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewUnit;
      TextView textViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnit == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemEditAnthropometryBinding((RelativeLayout) rootView, buttonDelete, cardLayout,
          textViewRecordBy, textViewRecordDate, textViewUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
