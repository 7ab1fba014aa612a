/*
 * Binds the add-records screen's layout, rooted in a LinearLayout, to typed fields. inflate builds
 * the tree and passes it to bind, which finds six required children, wraps the included toolbar in
 * its own binding and throws on the first ID it cannot find.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Fields are final and filled only by bind through the private constructor, so none is ever null.
 */
public final class ActivityAddRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonUploadFile;

  @NonNull
  public final TextInputEditText editTextDate;

  @NonNull
  public final RecyclerView recyclerViewRecords;

  @NonNull
  public final TextView textViewPDFPath;

  /**
   * Nested binding for the included toolbar, not the raw included view.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityAddRecordsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSave,
      @NonNull Button buttonUploadFile, @NonNull TextInputEditText editTextDate,
      @NonNull RecyclerView recyclerViewRecords, @NonNull TextView textViewPDFPath,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.buttonUploadFile = buttonUploadFile;
    this.editTextDate = editTextDate;
    this.recyclerViewRecords = recyclerViewRecords;
    this.textViewPDFPath = textViewPDFPath;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static ActivityAddRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build the root's layout params; attaching is done below, so root
    // remains the layout's own top view.
    View root = inflater.inflate(R.layout.activity_add_records, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for a missing ID, or with ClassCastException if rootView is
   * not a LinearLayout.
   */
  @NonNull
  public static ActivityAddRecordsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Because id is updated before each lookup, it names the first missing view in this order,
    // e.g. buttonSave ahead of toolbarLayout.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonUploadFile;
      Button buttonUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (buttonUploadFile == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextDate;
      TextInputEditText editTextDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextDate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.recyclerViewRecords;
      RecyclerView recyclerViewRecords = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecords == null) {
        break missingId;
      }

      id = R.id.textViewPDFPath;
      TextView textViewPDFPath = ViewBindings.findChildViewById(rootView, id);
      if (textViewPDFPath == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View, so a missing include is reported by this ID before
      // ToolbarBinding.bind runs.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      return new ActivityAddRecordsBinding((LinearLayout) rootView, buttonSave, buttonUploadFile,
          editTextDate, recyclerViewRecords, textViewPDFPath, toolbarLayoutBinding);
    }
    // Converts the ID into a package:id/entry name, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
