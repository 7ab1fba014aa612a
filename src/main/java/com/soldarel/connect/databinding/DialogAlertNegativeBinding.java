/*
 * Holds the views of an alert layout whose root is a `CardView` containing a title, a message and
 * an OK button. `inflate` builds `R.layout.dialog_alert_negative` and hands the root to `bind`,
 * which finds each view and throws on the first one missing. Callers set the title and message
 * text and a click handler on `buttonOK` through the returned fields.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

public final class DialogAlertNegativeBinding implements ViewBinding {
  /**
   * The root is a `CardView`, so `getRoot` returns that type and card properties can be set
   * without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  private DialogAlertNegativeBinding(@NonNull CardView rootView, @NonNull Button buttonOK,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with `false` gives the card layout params for that container without
    // attaching it; `addView` below does the attaching.
    View root = inflater.inflate(R.layout.dialog_alert_negative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertNegativeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception naming its id.
    int id;
    // The labeled block lets any failed lookup skip straight to the exception with `id` still
    // naming that view.
    missingId: {
      // `buttonOK` uses `com.soldarel.connect.R`, while the two text views use the second R class.
      id = R.id.buttonOK;
      Button buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // A root that is not a `CardView` fails here with `ClassCastException`, even if all three
      // views were found.
      return new DialogAlertNegativeBinding((CardView) rootView, buttonOK, textViewMessage,
          textViewTitle);
    }
    // If `textViewTitle` is the only view absent, the first two lookups succeed and the message
    // names `id/textViewTitle`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
