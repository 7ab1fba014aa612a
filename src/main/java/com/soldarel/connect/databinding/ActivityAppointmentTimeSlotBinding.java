/*
 * Holds typed references to every view of the appointment time-slot layout, so callers need not
 * look each one up. Callers get an instance through inflate, which builds the layout and passes
 * its root to bind, or by calling bind on a root that is already inflated. bind resolves each
 * child by id in a fixed order and hands them all to the private constructor, which only stores
 * them; after that no reference changes. If any id resolves to nothing, no instance is made and
 * bind throws instead.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private, and every view reference is
 * final and assigned once.
 */
public final class ActivityAppointmentTimeSlotBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so the root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAvailableNextSlot;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView iconArrowDown;

  @NonNull
  public final ImageView iconArrowUp;

  @NonNull
  public final CircleImageView imageViewClinicPic;

  @NonNull
  public final CircleImageView imageViewDocPic;

  @NonNull
  public final LinearLayout layoutClinic;

  /**
   * Holds the nested binding for the included no-internet layout, not the included view itself;
   * bind builds it from the view found under the layoutNoInternet id.
   */
  @NonNull
  public final LayoutNoInternetBinding layoutNoInternet;

  @NonNull
  public final LinearLayout llWeekDays;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerViewTimeSlots;

  @NonNull
  public final TextView textViewClinicTitle;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDoctorInfo;

  @NonNull
  public final TextView textViewDoctorSpecialist;

  @NonNull
  public final TextView textViewDoctorsName;

  @NonNull
  public final TextView textViewErrorClinicStatus;

  /**
   * The weekday text views are bound one by one like any other child; nothing here checks that
   * they sit inside llWeekDays.
   */
  @NonNull
  public final TextView textViewFri;

  @NonNull
  public final TextView textViewMon;

  @NonNull
  public final TextView textViewMoreSlot;

  @NonNull
  public final TextView textViewSat;

  @NonNull
  public final TextView textViewSlotLabel;

  @NonNull
  public final TextView textViewSun;

  @NonNull
  public final TextView textViewThu;

  @NonNull
  public final TextView textViewTue;

  @NonNull
  public final TextView textViewWes;

  /**
   * Stores each reference as given, without checks. bind is the only caller in this class and
   * passes only non-null views, in parameter order.
   */
  private ActivityAppointmentTimeSlotBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAvailableNextSlot, @NonNull TextView buttonBack,
      @NonNull Button buttonNext, @NonNull RelativeLayout header, @NonNull ImageView iconArrowDown,
      @NonNull ImageView iconArrowUp, @NonNull CircleImageView imageViewClinicPic,
      @NonNull CircleImageView imageViewDocPic, @NonNull LinearLayout layoutClinic,
      @NonNull LayoutNoInternetBinding layoutNoInternet, @NonNull LinearLayout llWeekDays,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerViewTimeSlots,
      @NonNull TextView textViewClinicTitle, @NonNull TextView textViewDate,
      @NonNull TextView textViewDoctorInfo, @NonNull TextView textViewDoctorSpecialist,
      @NonNull TextView textViewDoctorsName, @NonNull TextView textViewErrorClinicStatus,
      @NonNull TextView textViewFri, @NonNull TextView textViewMon,
      @NonNull TextView textViewMoreSlot, @NonNull TextView textViewSat,
      @NonNull TextView textViewSlotLabel, @NonNull TextView textViewSun,
      @NonNull TextView textViewThu, @NonNull TextView textViewTue, @NonNull TextView textViewWes) {
    this.rootView = rootView;
    this.buttonAvailableNextSlot = buttonAvailableNextSlot;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.header = header;
    this.iconArrowDown = iconArrowDown;
    this.iconArrowUp = iconArrowUp;
    this.imageViewClinicPic = imageViewClinicPic;
    this.imageViewDocPic = imageViewDocPic;
    this.layoutClinic = layoutClinic;
    this.layoutNoInternet = layoutNoInternet;
    this.llWeekDays = llWeekDays;
    this.nestedScrollView = nestedScrollView;
    this.recyclerViewTimeSlots = recyclerViewTimeSlots;
    this.textViewClinicTitle = textViewClinicTitle;
    this.textViewDate = textViewDate;
    this.textViewDoctorInfo = textViewDoctorInfo;
    this.textViewDoctorSpecialist = textViewDoctorSpecialist;
    this.textViewDoctorsName = textViewDoctorsName;
    this.textViewErrorClinicStatus = textViewErrorClinicStatus;
    this.textViewFri = textViewFri;
    this.textViewMon = textViewMon;
    this.textViewMoreSlot = textViewMoreSlot;
    this.textViewSat = textViewSat;
    this.textViewSlotLabel = textViewSlotLabel;
    this.textViewSun = textViewSun;
    this.textViewThu = textViewThu;
    this.textViewTue = textViewTue;
    this.textViewWes = textViewWes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that was passed to bind, typed as RelativeLayout rather than plain
    // View.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must place getRoot itself.
   */
  @NonNull
  public static ActivityAppointmentTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_appointment_time_slot, parent, false);
    // Attaching is done by hand after inflating, so bind below always receives the new root
    // whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in field order and stops at the first one not found, so only that id is
   * reported and later ids are never looked up. It succeeds only when every lookup returns a view.
   */
  @NonNull
  public static ActivityAppointmentTimeSlotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each break skips the return and falls through to the throw below, with id
    // still holding the id that failed.
    missingId: {
      // Most ids come from a fully qualified R class in another package rather than from the
      // imported R.
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.buttonAvailableNextSlot;
      // findChildViewById searches beneath rootView, so the root's own id would not match here; a
      // view found with the wrong class fails with ClassCastException at this assignment.
      Button buttonAvailableNextSlot = ViewBindings.findChildViewById(rootView, id);
      if (buttonAvailableNextSlot == null) {
        break missingId;
      }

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

      // header and layoutClinic take their ids from the imported R class, unlike the lookups
      // around them; either must still exist under rootView for bind to succeed.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.iconArrowDown;
      ImageView iconArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowDown == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.iconArrowUp;
      ImageView iconArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowUp == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewClinicPic;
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

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.layoutNoInternet;
      // Looked up as a plain View because the field stores a binding. This null check covers only
      // the included root; its own children are handled by LayoutNoInternetBinding.bind.
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so it is created even when a later id is missing
      // and bind goes on to throw.
      LayoutNoInternetBinding binding_layoutNoInternet = LayoutNoInternetBinding.bind(layoutNoInternet);

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.llWeekDays;
      LinearLayout llWeekDays = ViewBindings.findChildViewById(rootView, id);
      if (llWeekDays == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.recyclerViewTimeSlots;
      RecyclerView recyclerViewTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimeSlots == null) {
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

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDoctorInfo;
      TextView textViewDoctorInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoctorInfo == null) {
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

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewErrorClinicStatus;
      TextView textViewErrorClinicStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorClinicStatus == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewFri;
      TextView textViewFri = ViewBindings.findChildViewById(rootView, id);
      if (textViewFri == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewMon;
      TextView textViewMon = ViewBindings.findChildViewById(rootView, id);
      if (textViewMon == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewMoreSlot;
      TextView textViewMoreSlot = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoreSlot == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewSat;
      TextView textViewSat = ViewBindings.findChildViewById(rootView, id);
      if (textViewSat == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewSlotLabel;
      TextView textViewSlotLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSlotLabel == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewSun;
      TextView textViewSun = ViewBindings.findChildViewById(rootView, id);
      if (textViewSun == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewThu;
      TextView textViewThu = ViewBindings.findChildViewById(rootView, id);
      if (textViewThu == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewTue;
      TextView textViewTue = ViewBindings.findChildViewById(rootView, id);
      if (textViewTue == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewWes;
      TextView textViewWes = ViewBindings.findChildViewById(rootView, id);
      if (textViewWes == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast needs rootView to be a RelativeLayout; any
      // other root type fails here with ClassCastException, after every child was already found.
      return new ActivityAppointmentTimeSlotBinding((RelativeLayout) rootView,
          buttonAvailableNextSlot, buttonBack, buttonNext, header, iconArrowDown, iconArrowUp,
          imageViewClinicPic, imageViewDocPic, layoutClinic, binding_layoutNoInternet, llWeekDays,
          nestedScrollView, recyclerViewTimeSlots, textViewClinicTitle, textViewDate,
          textViewDoctorInfo, textViewDoctorSpecialist, textViewDoctorsName,
          textViewErrorClinicStatus, textViewFri, textViewMon, textViewMoreSlot, textViewSat,
          textViewSlotLabel, textViewSun, textViewThu, textViewTue, textViewWes);
    }
    // id holds the first id that failed. Example: if every lookup before textViewDate succeeds and
    // textViewDate is absent, id ends as that id and the message carries its full name in
    // package:id/textViewDate form. getResourceName throws Resources.NotFoundException for an id
    // with no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, and nothing in this class catches it, so it
    // reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
