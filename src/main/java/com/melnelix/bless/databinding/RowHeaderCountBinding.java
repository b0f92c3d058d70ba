/*
 * Binds six views of the row_header_count layout: five text views and an inner ConstraintLayout.
 * inflate builds the view tree and calls bind. bind resolves itemAmount, itemCount, status,
 * statusCount, statusZone and taxAmount in that order, setting id before each lookup, and breaks
 * out to throw a NullPointerException naming the first id not found. Only a full set of six
 * reaches the constructor, so every field is non-null.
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

public final class RowHeaderCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAmount;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusCount;

  /**
   * A nested ConstraintLayout separate from rootView; the lookup in bind needs a view of that type
   * under R.id.statusZone, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout statusZone;

  @NonNull
  public final TextView taxAmount;

  private RowHeaderCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemAmount,
      @NonNull TextView itemCount, @NonNull TextView status, @NonNull TextView statusCount,
      @NonNull ConstraintLayout statusZone, @NonNull TextView taxAmount) {
    this.rootView = rootView;
    this.itemAmount = itemAmount;
    this.itemCount = itemCount;
    this.status = status;
    this.statusCount = statusCount;
    this.statusZone = statusZone;
    this.taxAmount = taxAmount;
  }

  /**
   * Returns the outer ConstraintLayout, not statusZone.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is detached and has no layout params from
   * a container.
   */
  @NonNull
  public static RowHeaderCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent but returns the
    // layout's own root, which bind casts.
    View root = inflater.inflate(R.layout.row_header_count, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose root is a ConstraintLayout and which has all six ids
   * below it.
   */
  @NonNull
  public static RowHeaderCountBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.itemAmount;
      TextView itemAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemAmount == null) {
        break missingId;
      }

      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusCount;
      TextView statusCount = ViewBindings.findChildViewById(rootView, id);
      if (statusCount == null) {
        break missingId;
      }

      // Example: if statusZone and taxAmount are both absent, the first four lookups pass, the
      // break fires here, and the message names statusZone, not taxAmount.
      id = R.id.statusZone;
      ConstraintLayout statusZone = ViewBindings.findChildViewById(rootView, id);
      if (statusZone == null) {
        break missingId;
      }

      id = R.id.taxAmount;
      TextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new RowHeaderCountBinding((ConstraintLayout) rootView, itemAmount, itemCount, status, statusCount, statusZone, taxAmount);
    }
    // Builds the package:type/name string for whichever id the break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
