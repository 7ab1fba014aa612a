/*
 * Holds typed references to the views of the medical history activity layout, so callers can reach
 * them without their own findViewById calls. A caller either inflates the layout through one of
 * the two inflate methods or hands an already inflated view to bind. Both paths end in bind, which
 * looks up every required child by id, fails on the first one that is absent, and otherwise passes
 * them all to the private constructor. The instance cannot change after that: every view field is
 * final and set once, and getRoot returns the same root view that bind received.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

/**
 * Exposes the layout's children as public final fields, while the outer view stays private and is
 * reached through getRoot, as the ViewBinding interface requires.
 */
public final class ActivityMedicalHistoryBinding implements ViewBinding {
  /**
   * Root view of the layout, cast from the view handed to bind, so the layout's top element must
   * be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field type mirrors the local type used for its lookup in bind, so if the layout changes a
   * widget's class, the field and the matching lookup must change together.
   */
  @NonNull
  public final LinearLayout cardCasePaper;

  @NonNull
  public final LinearLayout cardDetails;

  @NonNull
  public final LinearLayout cardDiagnose;

  @NonNull
  public final LinearLayout cardHistory;

  @NonNull
  public final LinearLayout cardInstruct;

  @NonNull
  public final LinearLayout cardPrescribe;

  @NonNull
  public final LinearLayout cardSummary;

  @NonNull
  public final LinearLayout containerCasePaperFragment;

  @NonNull
  public final LinearLayout containerDetailsFragment;

  @NonNull
  public final LinearLayout containerDiagnoseFragment;

  @NonNull
  public final LinearLayout containerHistoryFragment;

  @NonNull
  public final LinearLayout containerInstructFragment;

  @NonNull
  public final LinearLayout containerPrescribeFragment;

  @NonNull
  public final LinearLayout containerSummariseBillFragment;

  @NonNull
  public final ImageView imageViewCloseButton;

  @NonNull
  public final LinearLayout llCasePaper;

  @NonNull
  public final LinearLayout llInstruct;

  @NonNull
  public final LinearLayout llRecordsHistory;

  @NonNull
  public final LinearLayout rlDetails;

  @NonNull
  public final LinearLayout rlDiagnose;

  /**
   * Unlike the other rl-prefixed fields, this one is a RelativeLayout, matching its lookup in
   * bind.
   */
  @NonNull
  public final RelativeLayout rlPrescribe;

  @NonNull
  public final LinearLayout rlSummary;

  @NonNull
  public final TextView textViewCasePaper;

  @NonNull
  public final TextView textViewChildMobileNo;

  @NonNull
  public final TextView textViewDetails;

  @NonNull
  public final TextView textViewDiagnose;

  @NonNull
  public final TextView textViewHistory;

  @NonNull
  public final TextView textViewInstruct;

  @NonNull
  public final TextView textViewPrescribe;

  @NonNull
  public final TextView textViewSummaryBill;

  private ActivityMedicalHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardCasePaper, @NonNull LinearLayout cardDetails,
      @NonNull LinearLayout cardDiagnose, @NonNull LinearLayout cardHistory,
      @NonNull LinearLayout cardInstruct, @NonNull LinearLayout cardPrescribe,
      @NonNull LinearLayout cardSummary, @NonNull LinearLayout containerCasePaperFragment,
      @NonNull LinearLayout containerDetailsFragment,
      @NonNull LinearLayout containerDiagnoseFragment,
      @NonNull LinearLayout containerHistoryFragment,
      @NonNull LinearLayout containerInstructFragment,
      @NonNull LinearLayout containerPrescribeFragment,
      @NonNull LinearLayout containerSummariseBillFragment,
      @NonNull ImageView imageViewCloseButton, @NonNull LinearLayout llCasePaper,
      @NonNull LinearLayout llInstruct, @NonNull LinearLayout llRecordsHistory,
      @NonNull LinearLayout rlDetails, @NonNull LinearLayout rlDiagnose,
      @NonNull RelativeLayout rlPrescribe, @NonNull LinearLayout rlSummary,
      @NonNull TextView textViewCasePaper, @NonNull TextView textViewChildMobileNo,
      @NonNull TextView textViewDetails, @NonNull TextView textViewDiagnose,
      @NonNull TextView textViewHistory, @NonNull TextView textViewInstruct,
      @NonNull TextView textViewPrescribe, @NonNull TextView textViewSummaryBill) {
    this.rootView = rootView;
    this.cardCasePaper = cardCasePaper;
    this.cardDetails = cardDetails;
    this.cardDiagnose = cardDiagnose;
    this.cardHistory = cardHistory;
    this.cardInstruct = cardInstruct;
    this.cardPrescribe = cardPrescribe;
    this.cardSummary = cardSummary;
    this.containerCasePaperFragment = containerCasePaperFragment;
    this.containerDetailsFragment = containerDetailsFragment;
    this.containerDiagnoseFragment = containerDiagnoseFragment;
    this.containerHistoryFragment = containerHistoryFragment;
    this.containerInstructFragment = containerInstructFragment;
    this.containerPrescribeFragment = containerPrescribeFragment;
    this.containerSummariseBillFragment = containerSummariseBillFragment;
    this.imageViewCloseButton = imageViewCloseButton;
    this.llCasePaper = llCasePaper;
    this.llInstruct = llInstruct;
    this.llRecordsHistory = llRecordsHistory;
    this.rlDetails = rlDetails;
    this.rlDiagnose = rlDiagnose;
    this.rlPrescribe = rlPrescribe;
    this.rlSummary = rlSummary;
    this.textViewCasePaper = textViewCasePaper;
    this.textViewChildMobileNo = textViewChildMobileNo;
    this.textViewDetails = textViewDetails;
    this.textViewDiagnose = textViewDiagnose;
    this.textViewHistory = textViewHistory;
    this.textViewInstruct = textViewInstruct;
    this.textViewPrescribe = textViewPrescribe;
    this.textViewSummaryBill = textViewSummaryBill;
  }

  /**
   * Returns the same RelativeLayout instance that bind received; calling it again never inflates
   * anything new.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere, leaving the caller to install it.
   */
  @NonNull
  public static ActivityMedicalHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Routes all inflation through bind, so the same missing-view check applies whether the layout
   * is freshly inflated or already exists.
   */
  @NonNull
  public static ActivityMedicalHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when a parent is given: the parent is used only to
    // build matching layout params, and the view returned is then the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_medical_history, parent, false);
    // Attachment is done by hand afterwards, so a true flag adds the view as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the resource when a required child is missing, and
   * ClassCastException if rootView is not a RelativeLayout or if a found view's class does not fit
   * its local variable.
   */
  @NonNull
  public static ActivityMedicalHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block works as a jump: every break skips the constructor call and lands on the
    // error path, with id still holding the constant of the view that was not found; for example,
    // if cardDiagnose is absent, the first two lookups succeed, id is set to the cardDiagnose
    // constant, and the break reports that name.
    missingId: {
      // findChildViewById searches beneath rootView for this id and returns null when nothing
      // matches; because the method is generic, assigning the result to a LinearLayout local is
      // what casts it.
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardCasePaper;
      LinearLayout cardCasePaper = ViewBindings.findChildViewById(rootView, id);
      if (cardCasePaper == null) {
        break missingId;
      }

      // Lookups run in the order of the constructor's parameters, so the reported id is always the
      // earliest missing one in that order, not necessarily the first in the layout file.
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardDetails;
      LinearLayout cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardDiagnose;
      LinearLayout cardDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (cardDiagnose == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardHistory;
      LinearLayout cardHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardHistory == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardInstruct;
      LinearLayout cardInstruct = ViewBindings.findChildViewById(rootView, id);
      if (cardInstruct == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardPrescribe;
      LinearLayout cardPrescribe = ViewBindings.findChildViewById(rootView, id);
      if (cardPrescribe == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardSummary;
      LinearLayout cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      // Some id constants come from com.soldarel.connect.R and others from a second R class; each
      // constant must equal the id the inflated layout actually carries, or this lookup returns
      // null and bind throws.
      id = R.id.containerCasePaperFragment;
      LinearLayout containerCasePaperFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerCasePaperFragment == null) {
        break missingId;
      }

      id = R.id.containerDetailsFragment;
      LinearLayout containerDetailsFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsFragment == null) {
        break missingId;
      }

      id = R.id.containerDiagnoseFragment;
      LinearLayout containerDiagnoseFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerDiagnoseFragment == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.containerHistoryFragment;
      LinearLayout containerHistoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerHistoryFragment == null) {
        break missingId;
      }

      id = R.id.containerInstructFragment;
      LinearLayout containerInstructFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerInstructFragment == null) {
        break missingId;
      }

      id = R.id.containerPrescribeFragment;
      LinearLayout containerPrescribeFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerPrescribeFragment == null) {
        break missingId;
      }

      id = R.id.containerSummariseBillFragment;
      LinearLayout containerSummariseBillFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerSummariseBillFragment == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewCloseButton;
      ImageView imageViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseButton == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.llCasePaper;
      LinearLayout llCasePaper = ViewBindings.findChildViewById(rootView, id);
      if (llCasePaper == null) {
        break missingId;
      }

      id = R.id.llInstruct;
      LinearLayout llInstruct = ViewBindings.findChildViewById(rootView, id);
      if (llInstruct == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.llRecordsHistory;
      LinearLayout llRecordsHistory = ViewBindings.findChildViewById(rootView, id);
      if (llRecordsHistory == null) {
        break missingId;
      }

      id = R.id.rlDetails;
      LinearLayout rlDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlDetails == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.rlDiagnose;
      LinearLayout rlDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (rlDiagnose == null) {
        break missingId;
      }

      // Declared as RelativeLayout here, so the view with this id must be a RelativeLayout or a
      // subclass of it, or the cast throws.
      id = R.id.rlPrescribe;
      RelativeLayout rlPrescribe = ViewBindings.findChildViewById(rootView, id);
      if (rlPrescribe == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.rlSummary;
      LinearLayout rlSummary = ViewBindings.findChildViewById(rootView, id);
      if (rlSummary == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewCasePaper;
      TextView textViewCasePaper = ViewBindings.findChildViewById(rootView, id);
      if (textViewCasePaper == null) {
        break missingId;
      }

      // A TextView lookup also accepts any TextView subclass, such as Button or EditText, because
      // the only type check is the cast.
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewChildMobileNo;
      TextView textViewChildMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (textViewChildMobileNo == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDetails;
      TextView textViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetails == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDiagnose;
      TextView textViewDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiagnose == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewHistory;
      TextView textViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistory == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewInstruct;
      TextView textViewInstruct = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstruct == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewPrescribe;
      TextView textViewPrescribe = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrescribe == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewSummaryBill;
      TextView textViewSummaryBill = ViewBindings.findChildViewById(rootView, id);
      if (textViewSummaryBill == null) {
        break missingId;
      }

      // Reached only when all thirty lookups have returned non-null, and the cast of rootView to
      // RelativeLayout happens only here, after the children are found.
      return new ActivityMedicalHistoryBinding((RelativeLayout) rootView, cardCasePaper, cardDetails,
          cardDiagnose, cardHistory, cardInstruct, cardPrescribe, cardSummary,
          containerCasePaperFragment, containerDetailsFragment, containerDiagnoseFragment,
          containerHistoryFragment, containerInstructFragment, containerPrescribeFragment,
          containerSummariseBillFragment, imageViewCloseButton, llCasePaper, llInstruct,
          llRecordsHistory, rlDetails, rlDiagnose, rlPrescribe, rlSummary, textViewCasePaper,
          textViewChildMobileNo, textViewDetails, textViewDiagnose, textViewHistory,
          textViewInstruct, textViewPrescribe, textViewSummaryBill);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // identifies the layout entry; getResourceName itself throws if the resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
