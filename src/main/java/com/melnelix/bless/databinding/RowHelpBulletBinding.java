/*
 * Binds the bullet and paragraph text views of the row_help_bullet layout under a ConstraintLayout
 * root. inflate builds the views and calls bind. bind looks up bullet, then paragraph, and
 * constructs the holder only when both are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first absent id.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Both child fields are final and non-null because construction happens only after every lookup
 * succeeds.
 */
public final class RowHelpBulletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bullet;

  @NonNull
  public final TextView paragraph;

  private RowHelpBulletBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bullet,
      @NonNull TextView paragraph) {
    this.rootView = rootView;
    this.bullet = bullet;
    this.paragraph = paragraph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false: the root comes back detached and without container layout params.
   */
  @NonNull
  public static RowHelpBulletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHelpBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false, so the layout root, not parent, is returned and later cast by
    // bind.
    View root = inflater.inflate(R.layout.row_help_bullet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout containing both ids.
   */
  @NonNull
  public static RowHelpBulletBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.bullet;
      TextView bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      // Example: with bullet found but paragraph absent, id is R.id.paragraph here and the message
      // names paragraph.
      id = R.id.paragraph;
      TextView paragraph = ViewBindings.findChildViewById(rootView, id);
      if (paragraph == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RowHelpBulletBinding((ConstraintLayout) rootView, bullet, paragraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
