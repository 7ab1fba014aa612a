/*
 * Holds typed references to the fourteen views of the activity_appointment_preview layout,
 * including three buttons. Each inflate method inflates the layout detached, adds it to a parent
 * only when asked, and hands the root to bind. bind checks each view in a fixed order and throws
 * NullPointerException naming the first one it cannot find. If every lookup succeeds, it casts the
 * root to LinearLayout and fills the final fields through the private constructor.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAppointmentPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final Button buttonCreate;

  @NonNull
  public final Button buttonPayAtClinic;

  @NonNull
  public final Button buttonPayNow;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final CircleImageView imageViewClinicPic;

  @NonNull
  public final CircleImageView imageViewDocPic;

  @NonNull
  public final LinearLayout layoutClinic;

  @NonNull
  public final TextView textViewAppointmentMessage;

  @NonNull
  public final TextView textViewClinicTitle;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDoctorSpecialist;

  @NonNull
  public final TextView textViewDoctorsName;

  @NonNull
  public final TextView textViewTimeSlot;

  /**
   * The constructor is private and is called only from bind after every lookup has returned
   * non-null, so no field can hold null.
   */
  private ActivityAppointmentPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonBack, @NonNull Button buttonCreate, @NonNull Button buttonPayAtClinic,
      @NonNull Button buttonPayNow, @NonNull RelativeLayout header,
      @NonNull CircleImageView imageViewClinicPic, @NonNull CircleImageView imageViewDocPic,
      @NonNull LinearLayout layoutClinic, @NonNull TextView textViewAppointmentMessage,
      @NonNull TextView textViewClinicTitle, @NonNull TextView textViewDate,
      @NonNull TextView textViewDoctorSpecialist, @NonNull TextView textViewDoctorsName,
      @NonNull TextView textViewTimeSlot) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCreate = buttonCreate;
    this.buttonPayAtClinic = buttonPayAtClinic;
    this.buttonPayNow = buttonPayNow;
    this.header = header;
    this.imageViewClinicPic = imageViewClinicPic;
    this.imageViewDocPic = imageViewDocPic;
    this.layoutClinic = layoutClinic;
    this.textViewAppointmentMessage = textViewAppointmentMessage;
    this.textViewClinicTitle = textViewClinicTitle;
    this.textViewDate = textViewDate;
    this.textViewDoctorSpecialist = textViewDoctorSpecialist;
    this.textViewDoctorsName = textViewDoctorsName;
    this.textViewTimeSlot = textViewTimeSlot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the third argument, inflate returns the layout's own root rather than the
    // parent. bind relies on this to cast the root to LinearLayout.
    View root = inflater.inflate(R.layout.activity_appointment_preview, parent, false);
    // When attachToParent is true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentPreviewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, reported after the block.
    int id;
    // Because the id is assigned before each lookup, a break leaves it holding the first missing
    // view's id. For example, if the three buttons before buttonPayNow are found and buttonPayNow
    // is not, the block exits with buttonPayNow's id, and header and the later views are never
    // searched.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonCreate;
      Button buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonPayAtClinic;
      Button buttonPayAtClinic = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayAtClinic == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonPayNow;
      Button buttonPayNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayNow == null) {
        break missingId;
      }

      // This id comes from com.soldarel.connect.R rather than the other R class used by most
      // lookups here. The value must still match the id in the inflated layout.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewClinicPic;
      // The found view is assigned as a CircleImageView, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      CircleImageView imageViewClinicPic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClinicPic == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewDocPic;
      CircleImageView imageViewDocPic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocPic == null) {
        break missingId;
      }

      id = R.id.layoutClinic;
      LinearLayout layoutClinic = ViewBindings.findChildViewById(rootView, id);
      if (layoutClinic == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewAppointmentMessage;
      TextView textViewAppointmentMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppointmentMessage == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewClinicTitle;
      TextView textViewClinicTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewClinicTitle == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDoctorSpecialist;
      TextView textViewDoctorSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoctorSpecialist == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDoctorsName;
      TextView textViewDoctorsName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoctorsName == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewTimeSlot;
      TextView textViewTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeSlot == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups succeed. Several arguments share the
      // Button or TextView type, so their order must follow the constructor's parameters exactly,
      // or fields would silently point at the wrong views.
      return new ActivityAppointmentPreviewBinding((LinearLayout) rootView, buttonBack, buttonCreate,
          buttonPayAtClinic, buttonPayNow, header, imageViewClinicPic, imageViewDocPic,
          layoutClinic, textViewAppointmentMessage, textViewClinicTitle, textViewDate,
          textViewDoctorSpecialist, textViewDoctorsName, textViewTimeSlot);
    }
    // getResourceName produces the package:type/entry form of the id for the message. For an id
    // the resources do not contain, it throws Resources.NotFoundException instead of reaching the
    // throw below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
