/*
 * Inflates or wraps the main screen layout and binds seven required children: a bottom navigation
 * view, a fragment-style frame container, two images, a bottom menu row, a toolbar title and the
 * toolbar itself. Both inflate overloads finish in bind. bind looks up each view by id in order
 * and throws on the first missing one, naming it. Ids come from two R classes, and each must
 * resolve to a view inside the inflated layout for binding to succeed.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned from getRoot as a RelativeLayout; bind casts its argument to this type, so the layout
   * root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageViewAppLogo;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final TextView textViewToolbarTitle;

  /**
   * This is the AppCompat Toolbar class, so the layout's toolbar element must be that widget or
   * one of its subclasses for the typed lookup to return the right type.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imageViewAppLogo, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout llBottomMenu, @NonNull TextView textViewToolbarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.frameContainer = frameContainer;
    this.imageViewAppLogo = imageViewAppLogo;
    this.ivQrCode = ivQrCode;
    this.llBottomMenu = llBottomMenu;
    this.textViewToolbarTitle = textViewToolbarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, for example for setting as activity
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added explicitly, and a
    // null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a null result breaks out past the constructor
    // call. The throw below therefore always names the first absent view.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // The layout id uses an underscore form and is read from the imported R class, while the
      // field that holds the view is frameContainer.
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.imageViewAppLogo;
      ImageView imageViewAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAppLogo == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      // Read from the imported R class, like frame_container above; the other ids in this method
      // come from the drpranabsaikiasparamarsha R class.
      id = R.id.llBottomMenu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.textViewToolbarTitle;
      TextView textViewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbarTitle == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the cast to RelativeLayout
      // throws ClassCastException if the root has another type.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNav, frameContainer,
          imageViewAppLogo, ivQrCode, llBottomMenu, textViewToolbarTitle, toolbar);
    }
    // getResourceName turns the failing id into its package, type and entry name for the exception
    // text. For example, a missing toolbar is reported as the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
