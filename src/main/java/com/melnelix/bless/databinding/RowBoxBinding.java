/*
 * Wraps the row_box layout, a ConstraintLayout root with an arrow image, a divider, three
 * TextViews and the root itself exposed as wholesaleLayout, in typed fields. Inflation passes the
 * root to bind, which resolves the five children in a fixed order and throws naming the first one
 * not found. wholesaleLayout is not looked up: it is the root cast again, so it and getRoot return
 * the same object.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trackButton;

  @NonNull
  public final ConstraintLayout wholesaleLayout;

  private RowBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowRight,
      @NonNull View divider, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TextView trackButton, @NonNull ConstraintLayout wholesaleLayout) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.divider = divider;
    this.subtitle = subtitle;
    this.title = title;
    this.trackButton = trackButton;
    this.wholesaleLayout = wholesaleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachment is done below and needs a
    // non-null parent when attachToParent is true, else addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBoxBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Children are checked as arrowRight, divider, subtitle, title, trackButton; if divider and
      // trackButton were both missing, divider is the one reported.
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, R.id.arrowRight);
      if (arrowRight == null) {
        id = R.id.arrowRight;
        break missingId;
      }
      // The divider is typed as a plain View, so any view type carrying this ID satisfies the
      // lookup.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      TextView trackButton = ViewBindings.findChildViewById(rootView, R.id.trackButton);
      if (trackButton == null) {
        id = R.id.trackButton;
        break missingId;
      }
      // No ID lookup here: the root is reused, so the binding's wholesaleLayout and root fields
      // refer to the same object and changes through either affect both.
      ConstraintLayout wholesaleLayout = (ConstraintLayout) rootView;

      return new RowBoxBinding((ConstraintLayout) rootView, arrowRight, divider, subtitle, title,
          trackButton, wholesaleLayout);
    }
    // For a missing trackButton the message ends with a name such as
    // com.melnelix.bless:id/trackButton, resolved from the saved numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
