/*
 * Inflates or wraps the login layout and binds five required children: an OTP request button, a
 * policy checkbox, a mobile number field, an included toolbar header and a logo image. Both
 * inflate overloads finish in bind. bind looks up each child by id in order and throws a
 * NullPointerException naming the first one not found.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot as a RelativeLayout; because bind casts to this type, the layout
   * root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonRequestOtp;

  @NonNull
  public final CheckBox checkboxPolicy;

  @NonNull
  public final EditText editTextMobileNo;

  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final ImageView imageViewLogo;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonRequestOtp,
      @NonNull CheckBox checkboxPolicy, @NonNull EditText editTextMobileNo,
      @NonNull ToolbarBinding header, @NonNull ImageView imageViewLogo) {
    this.rootView = rootView;
    this.buttonRequestOtp = buttonRequestOtp;
    this.checkboxPolicy = checkboxPolicy;
    this.editTextMobileNo = editTextMobileNo;
    this.header = header;
    this.imageViewLogo = imageViewLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and the explicit addView below runs only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids here mix two R classes: this one and header and imageViewLogo use the imported R, the
      // rest use the drpranabsaikiasparamarsha R.
      id = R.id.buttonRequestOtp;
      Button buttonRequestOtp = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestOtp == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.checkboxPolicy;
      CheckBox checkboxPolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPolicy == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextMobileNo;
      EditText editTextMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobileNo == null) {
        break missingId;
      }

      // The header is an included layout. It is first found as a plain View, so a missing include
      // still produces this method's own error message before any nested binding runs.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ToolbarBinding binding_header = ToolbarBinding.bind(header);

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      // The cast assumes rootView is a RelativeLayout. The labeled block is left early only by a
      // break, so reaching here means all five lookups succeeded.
      return new ActivityLoginBinding((RelativeLayout) rootView, buttonRequestOtp, checkboxPolicy,
          editTextMobileNo, binding_header, imageViewLogo);
    }
    // id holds the first id whose lookup returned null. For example, a layout without the checkbox
    // ends with id set to checkboxPolicy, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
