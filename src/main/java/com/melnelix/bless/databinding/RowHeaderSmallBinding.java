/*
 * Holds the image and two text views of the row_header_small layout, with the same fields, lookup
 * order and failure rule as RowHeaderBinding but a different layout resource. inflate creates the
 * views and calls bind. bind checks image, title and titleEnd in turn and either builds the holder
 * or throws a NullPointerException naming the first id it lacks.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowHeaderSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be an AppCompatImageView or a subclass, or the lookup assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleEnd;

  /**
   * Private, so every instance passes through bind's checks and no field is null.
   */
  private RowHeaderSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView image, @NonNull TextView title, @NonNull TextView titleEnd) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.titleEnd = titleEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent; the caller adds the root to a container later, if at all.
   */
  @NonNull
  public static RowHeaderSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment out of the inflater, so root is the layout's top view and not parent.
    View root = inflater.inflate(R.layout.row_header_small, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout holding all three ids.
   */
  @NonNull
  public static RowHeaderSmallBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Example: with image and title found but titleEnd absent, the message names titleEnd.
      id = R.id.titleEnd;
      TextView titleEnd = ViewBindings.findChildViewById(rootView, id);
      if (titleEnd == null) {
        break missingId;
      }

      // A root of any other type than RelativeLayout fails this cast.
      return new RowHeaderSmallBinding((RelativeLayout) rootView, image, title, titleEnd);
    }
    // The message uses the full resource name of the id held when the break fired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
