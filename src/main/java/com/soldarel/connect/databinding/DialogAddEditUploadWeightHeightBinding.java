/*
 * Holds the views of a dialog for entering or editing a weight and height: two text fields, a date
 * label, a header label, and cancel and update buttons. `inflate` creates the view tree from
 * `R.layout.dialog_add_edit_upload_weight_height` and passes its root to `bind`. `bind` checks
 * each of the six views in turn and stops at the first one missing. The returned object's final
 * fields stay bound to that one view tree, so a new dialog view needs a new binding.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

public final class DialogAddEditUploadWeightHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancelDialog;

  @NonNull
  public final Button buttonUpdateDialog;

  /**
   * Height and weight are separate `EditText` fields; nothing here links, parses or validates
   * their contents.
   */
  @NonNull
  public final EditText editTextHeight;

  @NonNull
  public final EditText editTextWeight;

  /**
   * A plain `TextView`, so any date shown is set by the caller rather than entered in a text
   * field.
   */
  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewHeader;

  /**
   * Private, so the only way to get an instance is through `bind`, which has already found all six
   * views.
   */
  private DialogAddEditUploadWeightHeightBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancelDialog, @NonNull Button buttonUpdateDialog,
      @NonNull EditText editTextHeight, @NonNull EditText editTextWeight,
      @NonNull TextView textViewDate, @NonNull TextView textViewHeader) {
    this.rootView = rootView;
    this.buttonCancelDialog = buttonCancelDialog;
    this.buttonUpdateDialog = buttonUpdateDialog;
    this.editTextHeight = editTextHeight;
    this.editTextWeight = editTextWeight;
    this.textViewDate = textViewDate;
    this.textViewHeader = textViewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditUploadWeightHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditUploadWeightHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the `addView` below does so only when asked, and then
    // `parent` must be non-null.
    View root = inflater.inflate(R.layout.dialog_add_edit_upload_weight_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditUploadWeightHeightBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception naming its id.
    int id;
    // Each lookup sets `id` first, so when a view is missing the block exits and the code after it
    // knows which one it was.
    missingId: {
      // The two button ids come from `com.soldarel.connect.R`, while the remaining ids come from
      // the second R class.
      id = R.id.buttonCancelDialog;
      Button buttonCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelDialog == null) {
        break missingId;
      }

      id = R.id.buttonUpdateDialog;
      Button buttonUpdateDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateDialog == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextHeight;
      EditText editTextHeight = ViewBindings.findChildViewById(rootView, id);
      if (editTextHeight == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextWeight;
      EditText editTextWeight = ViewBindings.findChildViewById(rootView, id);
      if (editTextWeight == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      // All six views were found by this point. The cast requires the layout's top-level element
      // to be a `LinearLayout`.
      return new DialogAddEditUploadWeightHeightBinding((LinearLayout) rootView, buttonCancelDialog,
          buttonUpdateDialog, editTextHeight, editTextWeight, textViewDate, textViewHeader);
    }
    // With both buttons present but `editTextHeight` absent, lookups stop at the third step and
    // the message ends with `id/editTextHeight`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
