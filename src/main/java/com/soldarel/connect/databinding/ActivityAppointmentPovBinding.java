/*
 * Holds typed references to the fifteen views of the activity_appointment_pov layout, so callers
 * work with fields instead of repeated lookups. Either inflate method inflates the layout without
 * attaching it, optionally adds it to a parent, and then passes the root to bind. bind searches
 * for each view in declaration order, stops at the first missing one, and reports it by resource
 * name in a NullPointerException. When all are found, it casts the root to RelativeLayout and
 * stores every view in a final field through the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAppointmentPovBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared and looked up as a TextView, so callers get only TextView methods on it.
   */
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final CircleImageView imageViewClinicPic;

  @NonNull
  public final CircleImageView imageViewDocPic;

  @NonNull
  public final LinearLayout layoutClinic;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDoctor;

  /**
   * bind only stores this reference. No adapter or layout manager is set here, so callers must
   * provide them before the list can show anything.
   */
  @NonNull
  public final RecyclerView recyclerViewPOV;

  @NonNull
  public final TextView textViewClinicTitle;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDateHeader;

  @NonNull
  public final TextView textViewDoctorSpecialist;

  @NonNull
  public final TextView textViewDoctorsName;

  @NonNull
  public final TextView textViewVaccinationAvalability;

  /**
   * The constructor is private, so instances come only from bind. bind rejects null lookups before
   * calling it, which keeps every field non-null.
   */
  private ActivityAppointmentPovBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonBack, @NonNull Button buttonNext, @NonNull RelativeLayout header,
      @NonNull CircleImageView imageViewClinicPic, @NonNull CircleImageView imageViewDocPic,
      @NonNull LinearLayout layoutClinic, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDoctor, @NonNull RecyclerView recyclerViewPOV,
      @NonNull TextView textViewClinicTitle, @NonNull TextView textViewDate,
      @NonNull TextView textViewDateHeader, @NonNull TextView textViewDoctorSpecialist,
      @NonNull TextView textViewDoctorsName, @NonNull TextView textViewVaccinationAvalability) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.header = header;
    this.imageViewClinicPic = imageViewClinicPic;
    this.imageViewDocPic = imageViewDocPic;
    this.layoutClinic = layoutClinic;
    this.llBottom = llBottom;
    this.llDoctor = llDoctor;
    this.recyclerViewPOV = recyclerViewPOV;
    this.textViewClinicTitle = textViewClinicTitle;
    this.textViewDate = textViewDate;
    this.textViewDateHeader = textViewDateHeader;
    this.textViewDoctorSpecialist = textViewDoctorSpecialist;
    this.textViewDoctorsName = textViewDoctorsName;
    this.textViewVaccinationAvalability = textViewVaccinationAvalability;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentPovBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentPovBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the third argument, inflate returns the inflated root itself rather than the
    // parent, which bind needs in order to cast it. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_appointment_pov, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentPovBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, reported after the block.
    int id;
    // The id variable is overwritten before each lookup, so after a break it names the first view
    // missing in this order. For example, if buttonBack and buttonNext are found but header is
    // not, the block exits holding header's id, and the later lookups never run.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // This id comes from com.soldarel.connect.R while most of its neighbours use the other R
      // class. Whichever value is used must equal the id the inflated layout assigns to the view.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewClinicPic;
      // findChildViewById's result is assigned to the declared local type. A view with the right
      // id but a different class therefore fails with ClassCastException rather than with the
      // missing-view message.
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

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDoctor;
      LinearLayout llDoctor = ViewBindings.findChildViewById(rootView, id);
      if (llDoctor == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.recyclerViewPOV;
      RecyclerView recyclerViewPOV = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPOV == null) {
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

      id = R.id.textViewDateHeader;
      TextView textViewDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateHeader == null) {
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

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewVaccinationAvalability;
      TextView textViewVaccinationAvalability = ViewBindings.findChildViewById(rootView, id);
      if (textViewVaccinationAvalability == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups succeed. Many arguments share the TextView
      // or LinearLayout type, so the order must match the constructor's parameters, or views would
      // land in the wrong fields without a compile error.
      return new ActivityAppointmentPovBinding((RelativeLayout) rootView, buttonBack, buttonNext,
          header, imageViewClinicPic, imageViewDocPic, layoutClinic, llBottom, llDoctor,
          recyclerViewPOV, textViewClinicTitle, textViewDate, textViewDateHeader,
          textViewDoctorSpecialist, textViewDoctorsName, textViewVaccinationAvalability);
    }
    // getResourceName gives the package:type/entry form of the id for the message. An id the
    // resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
