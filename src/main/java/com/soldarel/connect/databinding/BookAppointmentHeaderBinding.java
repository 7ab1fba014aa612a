/*
 * Holds the views of a header layout with a back control, a title and a date. `inflate` builds
 * `R.layout.book_appointment_header` and hands the root to `bind`. `bind` finds the three text
 * views among the root's descendants and exposes the root itself as the `header` field. If any of
 * the three is absent, `bind` throws with the missing id's name.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

public final class BookAppointmentHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The back control is typed as a `TextView`, not a `Button`, so click handling is attached to a
   * text view.
   */
  @NonNull
  public final TextView buttonBack;

  /**
   * Refers to the same object as `rootView`, but is public, so callers get the root under this
   * name as well as through `getRoot`.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewTitle;

  private BookAppointmentHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonBack, @NonNull RelativeLayout header, @NonNull TextView textViewDate,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.header = header;
    this.textViewDate = textViewDate;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookAppointmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookAppointmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in the `addView` below.
    View root = inflater.inflate(R.layout.book_appointment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookAppointmentHeaderBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception naming its id.
    int id;
    // A failed lookup leaves this labeled block with `id` naming the absent view; the return at
    // the end is the only successful exit.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // `findChildViewById` searches only below the root, so a view whose id is on the root itself
      // cannot be found that way. It is taken by casting the root instead, which needs no null
      // check.
      RelativeLayout header = (RelativeLayout) rootView;

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root appears twice, as `rootView` and as `header`, and both casts require it to be a
      // `RelativeLayout`.
      return new BookAppointmentHeaderBinding((RelativeLayout) rootView, buttonBack, header,
          textViewDate, textViewTitle);
    }
    // If, say, `textViewDate` is absent after `buttonBack` was found, the message names
    // `id/textViewDate`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
