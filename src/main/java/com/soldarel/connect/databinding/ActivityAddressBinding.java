/*
 * Holds typed references to the views of the activity_address layout so callers reach them without
 * looking each one up. Callers either call an inflate method, which inflates the layout and passes
 * its root to bind, or call bind directly on a view that already holds this layout. bind looks up
 * ten views by id in a fixed order and stops at the first one that is missing, throwing
 * NullPointerException with that view's resource name. Otherwise it builds the binding, whose
 * final fields do not change afterwards.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

public final class ActivityAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonPlaceOrder;

  @NonNull
  public final EditText editTextAddress1;

  @NonNull
  public final EditText editTextArea;

  @NonNull
  public final EditText editTextCity;

  @NonNull
  public final EditText editTextCountry;

  @NonNull
  public final EditText editTextDistrict;

  @NonNull
  public final EditText editTextPinCode;

  @NonNull
  public final EditText editTextStates;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final TextView textViewCancel;

  /**
   * The constructor is private, so bind is the only way to get an instance. bind passes only views
   * it has already checked against null, so every field is non-null once the binding exists.
   */
  private ActivityAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonPlaceOrder, @NonNull EditText editTextAddress1,
      @NonNull EditText editTextArea, @NonNull EditText editTextCity,
      @NonNull EditText editTextCountry, @NonNull EditText editTextDistrict,
      @NonNull EditText editTextPinCode, @NonNull EditText editTextStates,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull TextView textViewCancel) {
    this.rootView = rootView;
    this.buttonPlaceOrder = buttonPlaceOrder;
    this.editTextAddress1 = editTextAddress1;
    this.editTextArea = editTextArea;
    this.editTextCity = editTextCity;
    this.editTextCountry = editTextCountry;
    this.editTextDistrict = editTextDistrict;
    this.editTextPinCode = editTextPinCode;
    this.editTextStates = editTextStates;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.textViewCancel = textViewCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, which
    // is the view bind needs. The parent, when given, is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    // If attachToParent is true, parent must not be null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, reported after the block.
    int id;
    // Each id is stored before its lookup, so the variable already holds the failing id when a
    // lookup returns null. For example, if the first four views are found and editTextCountry is
    // missing, the block exits holding editTextCountry's id, and the views after it are never
    // looked up.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonPlaceOrder;
      Button buttonPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaceOrder == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextAddress1;
      EditText editTextAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress1 == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextArea;
      EditText editTextArea = ViewBindings.findChildViewById(rootView, id);
      if (editTextArea == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextCity;
      EditText editTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextCity == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextCountry;
      EditText editTextCountry = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountry == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextDistrict;
      EditText editTextDistrict = ViewBindings.findChildViewById(rootView, id);
      if (editTextDistrict == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextPinCode;
      EditText editTextPinCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextPinCode == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextStates;
      EditText editTextStates = ViewBindings.findChildViewById(rootView, id);
      if (editTextStates == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewMain;
      NestedScrollView nestedScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMain == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. Eight arguments share the EditText
      // type, so swapping two of them would still compile but would store each view in the wrong
      // field.
      return new ActivityAddressBinding((RelativeLayout) rootView, buttonPlaceOrder,
          editTextAddress1, editTextArea, editTextCity, editTextCountry, editTextDistrict,
          editTextPinCode, editTextStates, nestedScrollViewMain, textViewCancel);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // the resources do not know the id, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
