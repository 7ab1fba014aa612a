/*
 * Connects the item_dashboard_separate_handout layout to fourteen typed child references plus its
 * RelativeLayout root. inflate reads the layout, may add it to a parent, and passes the tree to
 * bind. bind looks up each required child by id in a fixed order. It then either returns a filled
 * holder or throws naming the first id it could not find. bind can also be called alone on a tree
 * inflated elsewhere, provided that tree has these ids and a RelativeLayout at the top.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is assigned once in the private constructor, which only bind reaches after all
 * lookups succeed, so no reference is null on a returned instance.
 */
public final class ItemDashboardSeparateHandoutBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; it is private so it is reached only through getRoot,
   * typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewHandout;

  @NonNull
  public final CheckBox checkboxFavourite;

  @NonNull
  public final CheckBox checkboxLike;

  @NonNull
  public final ImageButton imageButtonDeleteCard;

  @NonNull
  public final CircleImageView imageViewDocPic;

  @NonNull
  public final ImageView imageViewHandout;

  @NonNull
  public final CircleImageView imageViewKidPic;

  /**
   * A RelativeLayout found by id below the root; it is a separate view from rootView even though
   * both have the same type.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView textViewDateNotification;

  @NonNull
  public final TextView textViewHandoutName;

  @NonNull
  public final TextView textViewHandoutTitle;

  @NonNull
  public final TextView textViewKidName;

  @NonNull
  public final TextView textViewShare;

  /**
   * Stores the references as given; bind passes only views it has already checked for null, so no
   * checks are repeated here.
   */
  private ItemDashboardSeparateHandoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewHandout, @NonNull CheckBox checkboxFavourite,
      @NonNull CheckBox checkboxLike, @NonNull ImageButton imageButtonDeleteCard,
      @NonNull CircleImageView imageViewDocPic, @NonNull ImageView imageViewHandout,
      @NonNull CircleImageView imageViewKidPic, @NonNull RelativeLayout layout,
      @NonNull LinearLayout layoutShare, @NonNull TextView textViewDateNotification,
      @NonNull TextView textViewHandoutName, @NonNull TextView textViewHandoutTitle,
      @NonNull TextView textViewKidName, @NonNull TextView textViewShare) {
    this.rootView = rootView;
    this.cardViewHandout = cardViewHandout;
    this.checkboxFavourite = checkboxFavourite;
    this.checkboxLike = checkboxLike;
    this.imageButtonDeleteCard = imageButtonDeleteCard;
    this.imageViewDocPic = imageViewDocPic;
    this.imageViewHandout = imageViewHandout;
    this.imageViewKidPic = imageViewKidPic;
    this.layout = layout;
    this.layoutShare = layoutShare;
    this.textViewDateNotification = textViewDateNotification;
    this.textViewHandoutName = textViewHandoutName;
    this.textViewHandoutTitle = textViewHandoutTitle;
    this.textViewKidName = textViewKidName;
    this.textViewShare = textViewShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root's XML
   * layout_ attributes are dropped; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ItemDashboardSeparateHandoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSeparateHandoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false gives the root layout params suited to parent
    // without adding it; the explicit addView below does the adding only on request.
    View root = inflater.inflate(R.layout.item_dashboard_separate_handout, parent, false);
    // When attachToParent is true, parent must not be null: addView on a null parent throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in declaration order inside the labeled block; the first null lookup
   * breaks out with id still set, and only a full set reaches the constructor. For example, if the
   * layout lacks checkboxLike, cardViewHandout and checkboxFavourite are found, the third lookup
   * returns null, and the message names the checkboxLike id.
   */
  @NonNull
  public static ItemDashboardSeparateHandoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.cardViewHandout;
      // findChildViewById searches the views below rootView, so children nested inside the card
      // are found as long as the id matches.
      CardView cardViewHandout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewHandout == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.checkboxFavourite;
      CheckBox checkboxFavourite = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFavourite == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.checkboxLike;
      CheckBox checkboxLike = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLike == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageButtonDeleteCard;
      ImageButton imageButtonDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeleteCard == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewDocPic;
      CircleImageView imageViewDocPic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocPic == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewHandout;
      ImageView imageViewHandout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHandout == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewKidPic;
      CircleImageView imageViewKidPic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewKidPic == null) {
        break missingId;
      }

      // Unlike its neighbours, this id comes from com.soldarel.connect.R. The lookup succeeds only
      // if that value equals the id in the inflated layout.
      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewDateNotification;
      TextView textViewDateNotification = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateNotification == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewHandoutName;
      TextView textViewHandoutName = ViewBindings.findChildViewById(rootView, id);
      if (textViewHandoutName == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewHandoutTitle;
      TextView textViewHandoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHandoutTitle == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewKidName;
      TextView textViewKidName = ViewBindings.findChildViewById(rootView, id);
      if (textViewKidName == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewShare;
      TextView textViewShare = ViewBindings.findChildViewById(rootView, id);
      if (textViewShare == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout at the top; any other root type fails here with
      // ClassCastException even after every child was found.
      return new ItemDashboardSeparateHandoutBinding((RelativeLayout) rootView, cardViewHandout,
          checkboxFavourite, checkboxLike, imageButtonDeleteCard, imageViewDocPic, imageViewHandout,
          imageViewKidPic, layout, layoutShare, textViewDateNotification, textViewHandoutName,
          textViewHandoutTitle, textViewKidName, textViewShare);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message; an id
    // unknown to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
