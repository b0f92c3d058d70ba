/*
 * Binds the title and titleEnd text views of the row_header_total_count layout under a
 * RelativeLayout root. inflate produces the view tree and passes it to bind. bind looks up title,
 * then titleEnd, and builds the holder only if both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Fields are set once in the private constructor and stay non-null.
 */
public final class RowHeaderTotalCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleEnd;

  private RowHeaderTotalCountBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull TextView titleEnd) {
    this.rootView = rootView;
    this.title = title;
    this.titleEnd = titleEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false: the root is returned detached, with no layout params from a container.
   */
  @NonNull
  public static RowHeaderTotalCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderTotalCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; false makes it return the layout's root,
    // which bind needs.
    View root = inflater.inflate(R.layout.row_header_total_count, parent, false);
    // Throws from addView if parent is null while attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view; it must be a RelativeLayout with both ids below it.
   */
  @NonNull
  public static RowHeaderTotalCountBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after title was found, so a failure here always reports titleEnd.
      id = R.id.titleEnd;
      TextView titleEnd = ViewBindings.findChildViewById(rootView, id);
      if (titleEnd == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new RowHeaderTotalCountBinding((RelativeLayout) rootView, title, titleEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
