/*
 * Binds the milestone add-or-update screen's layout to typed fields, including five divider views,
 * two labels, a switch and the included toolbar. inflate turns the layout resource into a tree
 * rooted in a RelativeLayout and passes it to bind. bind looks up each required child in a fixed
 * order and builds the holder only when every lookup succeeds. On the first missing ID it throws a
 * NullPointerException that names the resource, so layout changes that drop a view fail as soon as
 * the screen is bound.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All fields are final and are set only through the private constructor, which bind reaches only
 * after every view has been found.
 */
public final class ActivityAddUpdateMilestoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonClearMilestone;

  @NonNull
  public final Button buttonSaveMilestone;

  /**
   * The dividers are typed as plain View, so any view class with these IDs satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final EditText editTextMonths;

  @NonNull
  public final EditText editTextYears;

  /**
   * The included toolbar, held as a nested ToolbarBinding rather than as a View.
   */
  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final CircleImageView imageViewMilestonePic;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label1;

  @NonNull
  public final SwitchCompat switchMilestone;

  @NonNull
  public final TextView textViewMilestoneAge;

  @NonNull
  public final TextView textViewMilestoneDate;

  @NonNull
  public final TextView textViewMilestoneLabel;

  @NonNull
  public final TextView textViewMilestoneText;

  /**
   * Takes the views bind found and stores them unchanged; it is private, so no caller can pass a
   * null in.
   */
  private ActivityAddUpdateMilestoneBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonClearMilestone, @NonNull Button buttonSaveMilestone,
      @NonNull View divider, @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull EditText editTextMonths, @NonNull EditText editTextYears,
      @NonNull ToolbarBinding header, @NonNull CircleImageView imageViewMilestonePic,
      @NonNull TextView label, @NonNull TextView label1, @NonNull SwitchCompat switchMilestone,
      @NonNull TextView textViewMilestoneAge, @NonNull TextView textViewMilestoneDate,
      @NonNull TextView textViewMilestoneLabel, @NonNull TextView textViewMilestoneText) {
    this.rootView = rootView;
    this.buttonClearMilestone = buttonClearMilestone;
    this.buttonSaveMilestone = buttonSaveMilestone;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.editTextMonths = editTextMonths;
    this.editTextYears = editTextYears;
    this.header = header;
    this.imageViewMilestonePic = imageViewMilestonePic;
    this.label = label;
    this.label1 = label1;
    this.switchMilestone = switchMilestone;
    this.textViewMilestoneAge = textViewMilestoneAge;
    this.textViewMilestoneDate = textViewMilestoneDate;
    this.textViewMilestoneLabel = textViewMilestoneLabel;
    this.textViewMilestoneText = textViewMilestoneText;
  }

  /**
   * Returns the RelativeLayout that bind received as rootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and its XML layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityAddUpdateMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static ActivityAddUpdateMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself; parent is given
    // only so the root's layout params suit that container.
    View root = inflater.inflate(R.layout.activity_add_update_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The two inflate overloads and direct callers all go through bind, so they share one set of
    // checks.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing every ID below, or this throws:
   * NullPointerException for a missing view, ClassCastException from the final cast.
   */
  @NonNull
  public static ActivityAddUpdateMilestoneBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id changes before each lookup, so the value left after a break is the first missing ID in
    // lookup order. If divider2 and label1 were both absent, only divider2 would be named.
    missingId: {
      id = R.id.buttonClearMilestone;
      Button buttonClearMilestone = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearMilestone == null) {
        break missingId;
      }

      id = R.id.buttonSaveMilestone;
      Button buttonSaveMilestone = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveMilestone == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextMonths;
      EditText editTextMonths = ViewBindings.findChildViewById(rootView, id);
      if (editTextMonths == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.editTextYears;
      EditText editTextYears = ViewBindings.findChildViewById(rootView, id);
      if (editTextYears == null) {
        break missingId;
      }

      id = R.id.header;
      // The include is checked for presence as a plain View before it is wrapped, so a missing
      // toolbar is reported here under header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ToolbarBinding headerBinding = ToolbarBinding.bind(header);

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewMilestonePic;
      CircleImageView imageViewMilestonePic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMilestonePic == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.switchMilestone;
      SwitchCompat switchMilestone = ViewBindings.findChildViewById(rootView, id);
      if (switchMilestone == null) {
        break missingId;
      }

      id = R.id.textViewMilestoneAge;
      TextView textViewMilestoneAge = ViewBindings.findChildViewById(rootView, id);
      if (textViewMilestoneAge == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewMilestoneDate;
      TextView textViewMilestoneDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewMilestoneDate == null) {
        break missingId;
      }

      id = R.id.textViewMilestoneLabel;
      TextView textViewMilestoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMilestoneLabel == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewMilestoneText;
      TextView textViewMilestoneText = ViewBindings.findChildViewById(rootView, id);
      if (textViewMilestoneText == null) {
        break missingId;
      }

      // Only reached once all nineteen lookups have returned non-null; the cast assumes the
      // layout's top element is a RelativeLayout.
      return new ActivityAddUpdateMilestoneBinding((RelativeLayout) rootView, buttonClearMilestone,
          buttonSaveMilestone, divider, divider1, divider2, divider3, divider4, editTextMonths,
          editTextYears, headerBinding, imageViewMilestonePic, label, label1, switchMilestone,
          textViewMilestoneAge, textViewMilestoneDate, textViewMilestoneLabel, textViewMilestoneText);
    }
    // getResourceName gives the package:id/entry form of the failing ID, and throws
    // Resources.NotFoundException if the number is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
