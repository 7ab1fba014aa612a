/*
 * Ties the item_dashboard_upcoming_appointment layout to thirteen typed child views and its
 * RelativeLayout root. inflate reads the layout, may add it to a parent, and hands it to bind.
 * bind resolves every id in a fixed order and either builds the holder or throws naming the first
 * id it missed. Callers then work with the views through the public fields and place getRoot where
 * it is shown.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

/**
 * Instances exist only through bind, since the constructor is private, and every field is final
 * and non-null once built.
 */
public final class ItemDashboardUpcomingAppointmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewDoctor;

  /**
   * Typed as RelativeLayout, as is llVisitAddress; bind assigns each lookup result to that type,
   * so the layout views with these ids must be RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout llDegree;

  @NonNull
  public final RelativeLayout llVisitAddress;

  @NonNull
  public final TextView textViewClinicAddress;

  @NonNull
  public final TextView textViewConsultNow;

  @NonNull
  public final TextView textViewDocDegree;

  @NonNull
  public final TextView textViewDocType;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVisitType;

  private ItemDashboardUpcomingAppointmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewDoctor, @NonNull RelativeLayout llDegree,
      @NonNull RelativeLayout llVisitAddress, @NonNull TextView textViewClinicAddress,
      @NonNull TextView textViewConsultNow, @NonNull TextView textViewDocDegree,
      @NonNull TextView textViewDocType, @NonNull TextView tvCancel, @NonNull TextView tvDate,
      @NonNull TextView tvEdit, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvVisitType) {
    this.rootView = rootView;
    this.cardViewDoctor = cardViewDoctor;
    this.llDegree = llDegree;
    this.llVisitAddress = llVisitAddress;
    this.textViewClinicAddress = textViewClinicAddress;
    this.textViewConsultNow = textViewConsultNow;
    this.textViewDocDegree = textViewDocDegree;
    this.textViewDocType = textViewDocType;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvEdit = tvEdit;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvVisitType = tvVisitType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardUpcomingAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from any container and
    // its XML layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardUpcomingAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false here so the root gets parent-based layout params but is only added
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.item_dashboard_upcoming_appointment, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardUpcomingAppointmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardViewDoctor;
      CardView cardViewDoctor = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDoctor == null) {
        break missingId;
      }

      // This id and the next come from com.soldarel.connect.R, not the other R class. Each must
      // match the id in the inflated layout, or bind throws.
      id = R.id.ll_degree;
      // findChildViewById returns its result as whatever type the receiving variable has, so a
      // view with this id but another class fails with ClassCastException rather than the
      // missing-view message.
      RelativeLayout llDegree = ViewBindings.findChildViewById(rootView, id);
      if (llDegree == null) {
        break missingId;
      }

      id = R.id.ll_visit_address;
      RelativeLayout llVisitAddress = ViewBindings.findChildViewById(rootView, id);
      if (llVisitAddress == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewClinicAddress;
      TextView textViewClinicAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewClinicAddress == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewConsultNow;
      TextView textViewConsultNow = ViewBindings.findChildViewById(rootView, id);
      if (textViewConsultNow == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDocDegree;
      TextView textViewDocDegree = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocDegree == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDocType;
      TextView textViewDocType = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocType == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.tvVisitType;
      TextView tvVisitType = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitType == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout; other root types throw
      // ClassCastException here.
      return new ItemDashboardUpcomingAppointmentBinding((RelativeLayout) rootView, cardViewDoctor,
          llDegree, llVisitAddress, textViewClinicAddress, textViewConsultNow, textViewDocDegree,
          textViewDocType, tvCancel, tvDate, tvEdit, tvName, tvTime, tvVisitType);
    }
    // The label break lands here only with id set to the missing view's id, so the message names
    // that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a partial binding; no instance is built when any view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
