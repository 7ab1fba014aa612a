/*
 * Inflates or wraps the invoice and prescription screen and binds its eight required children,
 * including a nested toolbar layout. Both inflate overloads end in bind. bind looks up each child
 * in a fixed order and throws on the first one missing. Most ids come from the
 * drpranabsaikiasparamarsha R class, while the layout itself and toolbarLayout come from the
 * imported R class. Each of these ids must name a view inside the inflated layout or bind fails.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;
import com.soldarel.connect.custom.TouchImageView;

public final class ActivityInvoicePrescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; bind casts its argument to this type, so this
   * binding only fits a layout whose root is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonOpenInvoice;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewDownload;

  @NonNull
  public final TextView textViewShare;

  /**
   * Holds a binding object for the included toolbar instead of a raw view, so callers reach the
   * toolbar's children through this field.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TouchImageView touchImageViewRecord;

  @NonNull
  public final View view;

  private ActivityInvoicePrescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonOpenInvoice, @NonNull LinearLayout llBottom,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewDownload,
      @NonNull TextView textViewShare, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TouchImageView touchImageViewRecord, @NonNull View view) {
    this.rootView = rootView;
    this.buttonOpenInvoice = buttonOpenInvoice;
    this.llBottom = llBottom;
    this.progressBar = progressBar;
    this.textViewDownload = textViewDownload;
    this.textViewShare = textViewShare;
    this.toolbarLayout = toolbarLayout;
    this.touchImageViewRecord = touchImageViewRecord;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoicePrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false; the result is
    // detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoicePrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false. Attaching happens in the next step, so
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_invoice_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoicePrescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and any null breaks to the throw after the block with id
    // still set to the view that failed. If progressBar is absent, the buttons and llBottom are
    // found, and the message names progressBar.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonOpenInvoice;
      Button buttonOpenInvoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenInvoice == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDownload;
      TextView textViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownload == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewShare;
      TextView textViewShare = ViewBindings.findChildViewById(rootView, id);
      if (textViewShare == null) {
        break missingId;
      }

      // This id is read from the imported R class, not the one the surrounding lookups use.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the included root view is found. It wraps that view in its own binding, so
      // a missing child inside the toolbar is reported by ToolbarBinding.bind, not by this method.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.touchImageViewRecord;
      TouchImageView touchImageViewRecord = ViewBindings.findChildViewById(rootView, id);
      if (touchImageViewRecord == null) {
        break missingId;
      }

      // Typed as a plain View, so any widget class with this id is accepted without a narrowing
      // cast.
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityInvoicePrescriptionBinding((RelativeLayout) rootView, buttonOpenInvoice,
          llBottom, progressBar, textViewDownload, textViewShare, binding_toolbarLayout,
          touchImageViewRecord, view);
    }
    // The resource name of the first missing view becomes part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
