/*
 * Binds the add-patient screen's layout to typed view fields. inflate builds the view tree from
 * the layout resource and passes it to bind, which looks up each required child by ID and, only if
 * all are found, builds a holder of them. Callers either inflate here or hand an already inflated
 * tree to bind, then reach views through the public fields and the top view through getRoot. If
 * any view is absent, bind stops at the first missing ID in lookup order and throws a
 * NullPointerException naming it, so a layout that drops or renames a view fails at bind time
 * rather than later on use.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so a holder
 * never exists with a view left unset.
 */
public final class ActivityAddPatientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonRequestOtp;

  @NonNull
  public final EditText editTextDob;

  @NonNull
  public final EditText editTextFirstName;

  @NonNull
  public final EditText editTextLastName;

  @NonNull
  public final EditText editTextMobile;

  @NonNull
  public final TextInputEditText editTextMonth;

  @NonNull
  public final TextInputEditText editTextYear;

  /**
   * The included toolbar layout, kept as its own nested binding rather than as a raw view.
   */
  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final CircleImageView imageViewProfilePic;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layoutRelation;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioButton radioUnspecified;

  @NonNull
  public final Spinner spinnerRelation;

  /**
   * Stores the views exactly as bind found them, with no checks of its own, because bind has
   * already rejected nulls.
   */
  private ActivityAddPatientBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonRequestOtp, @NonNull EditText editTextDob,
      @NonNull EditText editTextFirstName, @NonNull EditText editTextLastName,
      @NonNull EditText editTextMobile, @NonNull TextInputEditText editTextMonth,
      @NonNull TextInputEditText editTextYear, @NonNull ToolbarBinding header,
      @NonNull ImageView image, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull CircleImageView imageViewProfilePic, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout layoutRelation, @NonNull RadioButton radioFemale,
      @NonNull RadioGroup radioGroupGender, @NonNull RadioButton radioMale,
      @NonNull RadioButton radioUnspecified, @NonNull Spinner spinnerRelation) {
    this.rootView = rootView;
    this.buttonRequestOtp = buttonRequestOtp;
    this.editTextDob = editTextDob;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.editTextMobile = editTextMobile;
    this.editTextMonth = editTextMonth;
    this.editTextYear = editTextYear;
    this.header = header;
    this.image = image;
    this.image1 = image1;
    this.image2 = image2;
    this.imageViewProfilePic = imageViewProfilePic;
    this.layout = layout;
    this.layoutRelation = layoutRelation;
    this.radioFemale = radioFemale;
    this.radioGroupGender = radioGroupGender;
    this.radioMale = radioMale;
    this.radioUnspecified = radioUnspecified;
    this.spinnerRelation = spinnerRelation;
  }

  /**
   * Returns the same root view that was given to bind, typed as the layout's top-level
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout params are not resolved against any
   * container and the result is left detached.
   */
  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or the addView call throws.
   */
  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root rather
    // than the parent; passing parent still lets the root's layout params be built for that
    // container.
    View root = inflater.inflate(R.layout.activity_add_patient, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated layout, which bind needs as its
      // search root and cast target.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout with every required ID under it. A missing ID
   * throws NullPointerException, and a root of another type throws ClassCastException at the final
   * cast.
   */
  @NonNull
  public static ActivityAddPatientBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the ID that
    // was not found. The order is fixed and the first gap wins: with both editTextDob and
    // spinnerRelation absent, only editTextDob is reported.
    missingId: {
      id = R.id.buttonRequestOtp;
      Button buttonRequestOtp = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestOtp == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextDob;
      EditText editTextDob = ViewBindings.findChildViewById(rootView, id);
      if (editTextDob == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextFirstName;
      EditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextLastName;
      EditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextMobile;
      EditText editTextMobile = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobile == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextMonth;
      TextInputEditText editTextMonth = ViewBindings.findChildViewById(rootView, id);
      if (editTextMonth == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextYear;
      TextInputEditText editTextYear = ViewBindings.findChildViewById(rootView, id);
      if (editTextYear == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View first and wrapped only afterwards, so a
      // missing include is reported under the header ID like any other view.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ToolbarBinding headerBinding = ToolbarBinding.bind(header);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewProfilePic;
      CircleImageView imageViewProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePic == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutRelation;
      RelativeLayout layoutRelation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelation == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.radioFemale;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.radioGroupGender;
      RadioGroup radioGroupGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGender == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.radioMale;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.radioUnspecified;
      RadioButton radioUnspecified = ViewBindings.findChildViewById(rootView, id);
      if (radioUnspecified == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.spinnerRelation;
      Spinner spinnerRelation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRelation == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ActivityAddPatientBinding((RelativeLayout) rootView, buttonRequestOtp,
          editTextDob, editTextFirstName, editTextLastName, editTextMobile, editTextMonth,
          editTextYear, headerBinding, image, image1, image2, imageViewProfilePic, layout,
          layoutRelation, radioFemale, radioGroupGender, radioMale, radioUnspecified,
          spinnerRelation);
    }
    // getResourceName turns the numeric ID into a readable package:id/entry name for the message,
    // and throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
