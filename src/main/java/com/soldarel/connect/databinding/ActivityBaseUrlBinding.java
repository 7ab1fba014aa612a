/*
 * Binds the base-URL entry layout: its root plus a version label, a next button, a text label and
 * an editable field named urlprefix, which callers reach through final fields. inflate builds the
 * layout and passes its root to bind, which looks up all four children by id in turn and throws
 * with the first missing id's name if any is absent.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

public final class ActivityBaseUrlBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so this root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView textView;

  /**
   * Typed as EditText rather than TextView, so callers can read and change the entered text
   * through it.
   */
  @NonNull
  public final EditText urlprefix;

  private ActivityBaseUrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionTextView, @NonNull Button nextButton, @NonNull TextView textView,
      @NonNull EditText urlprefix) {
    this.rootView = rootView;
    this.appVersionTextView = appVersionTextView;
    this.nextButton = nextButton;
    this.textView = textView;
    this.urlprefix = urlprefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand when asked, so bind always gets the layout's
    // own root, never parent.
    View root = inflater.inflate(R.layout.activity_base_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseUrlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is appVersionTextView, nextButton, textView, urlprefix; the first null breaks
    // out to the throw and later ids are not checked.
    missingId: {
      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.appVersionTextView;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // This id is read from com.soldarel.connect.R, unlike the others. The lookup still succeeds
      // only if the id is present under rootView.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.soldarel.connect.drpranabsaikiasparamarsha.R.id.urlprefix;
      EditText urlprefix = ViewBindings.findChildViewById(rootView, id);
      if (urlprefix == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityBaseUrlBinding((ConstraintLayout) rootView, appVersionTextView, nextButton,
          textView, urlprefix);
    }
    // Example: if only urlprefix is absent, the three earlier lookups pass, id ends as the
    // urlprefix id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
