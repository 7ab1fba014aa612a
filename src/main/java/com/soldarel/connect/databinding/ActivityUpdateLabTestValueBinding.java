/*
 * Holds the views of the lab-test-value update screen as typed fields. `inflate` builds the view
 * tree from `R.layout.activity_update_lab_test_value` and passes its root to `bind`. `bind` looks
 * up the delete and update buttons, the value `EditText`, its `TextInputLayout` and the included
 * toolbar, then stores them in final public fields. UI code reads these fields instead of calling
 * `findViewById` repeatedly. A layout that lacks any of these views fails inside `bind`, before
 * any UI code runs.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityUpdateLabTestValueBinding implements ViewBinding {
  /**
   * Returned by `getRoot` with its concrete `LinearLayout` type, so callers can use layout methods
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonDelete;

  @NonNull
  public final AppCompatButton buttonUpdate;

  @NonNull
  public final EditText editTextValue;

  @NonNull
  public final TextInputLayout textInputLayoutValue;

  /**
   * The included toolbar is held as its own binding, so its child views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private, so instances come only from `bind`, after every argument has been checked against
   * null.
   */
  private ActivityUpdateLabTestValueBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonDelete, @NonNull AppCompatButton buttonUpdate,
      @NonNull EditText editTextValue, @NonNull TextInputLayout textInputLayoutValue,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonUpdate = buttonUpdate;
    this.editTextValue = editTextValue;
    this.textInputLayoutValue = textInputLayoutValue;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateLabTestValueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root's
    // own `layout_` attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateLabTestValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit that container. Attaching
    // is always done separately below, so `bind` receives the same root either way.
    View root = inflater.inflate(R.layout.activity_update_lab_test_value, parent, false);
    if (attachToParent) {
      // When `attachToParent` is true, `parent` must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateLabTestValueBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception naming its id.
    int id;
    // Each failed lookup breaks out of this labeled block while `id` still holds the id that was
    // not found. Only the return at the end of the block skips the throw below.
    missingId: {
      // Ids come from two different R classes, and each lookup uses whichever class its line
      // names. A wrong id shows up as the missing-view exception.
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonDelete;
      // `findChildViewById` searches the children of `rootView` and their subtrees, not `rootView`
      // itself.
      AppCompatButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonUpdate;
      AppCompatButton buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextValue;
      EditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textInputLayoutValue;
      TextInputLayout textInputLayoutValue = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutValue == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding, and only that wrapper is stored.
      ToolbarBinding b_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root is cast to `LinearLayout`, so a layout with another top-level type fails here
      // with `ClassCastException`, even if every id was found.
      return new ActivityUpdateLabTestValueBinding((LinearLayout) rootView, buttonDelete,
          buttonUpdate, editTextValue, textInputLayoutValue, b_toolbarLayout);
    }
    // `getResourceName` turns the int id into its full `package:type/entry` name. For example, a
    // missing update button yields a name ending in `id/buttonUpdate`. Lookups run in order, so
    // the first missing view is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
