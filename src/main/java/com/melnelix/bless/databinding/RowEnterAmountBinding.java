/*
 * Gives typed access to the amount text view and the discountFab chip in the row_enter_amount
 * layout. Each inflate call passes its result to bind. bind fetches both children by id in order,
 * then either builds the holder or throws a NullPointerException naming the id it lacked.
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

import com.google.android.material.chip.Chip;
import com.melnelix.bless.R;

public final class RowEnterAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * The lookup in bind assigns to a Chip variable, so a view of another type under
   * R.id.discountFab fails there with ClassCastException.
   */
  @NonNull
  public final Chip discountFab;

  private RowEnterAmountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull Chip discountFab) {
    this.rootView = rootView;
    this.amount = amount;
    this.discountFab = discountFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEnterAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEnterAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the parent given and false, the layout root itself comes back, not the parent;
    // attaching happens only in the next step.
    View root = inflater.inflate(R.layout.row_enter_amount, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEnterAmountBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are absent the message names amount.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.discountFab;
      Chip discountFab = ViewBindings.findChildViewById(rootView, id);
      if (discountFab == null) {
        break missingId;
      }

      // The root of the view passed to bind must be a ConstraintLayout for this cast to pass.
      return new RowEnterAmountBinding((ConstraintLayout) rootView, amount, discountFab);
    }
    // The message carries the full resource name of whichever id the break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
