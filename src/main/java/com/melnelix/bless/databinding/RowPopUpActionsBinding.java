/*
 * Binds the row_pop_up_actions layout, whose root is a CardView, to typed fields for its text
 * views, its Chip controls and two image views. The inflate methods build the tree and pass it to
 * bind, which looks up each required child by id in field order and calls the private constructor
 * only when all eleven are found. A missing child makes bind throw with that child's resource
 * name, and a child of an unexpected class fails with ClassCastException at its assignment.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.melnelix.bless.R;

public final class RowPopUpActionsBinding implements ViewBinding {
  /**
   * The CardView root; bind casts the given view to CardView, so a different root class fails
   * before any lookup result is used.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  /**
   * The Chip-typed fields expose the Chip API directly; bind requires the view under each of these
   * ids to be a Chip or subclass, since the assignment casts it.
   */
  @NonNull
  public final Chip closeFab;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final Chip editFab;

  @NonNull
  public final TextView filterDescription;

  @NonNull
  public final Chip filterFab;

  @NonNull
  public final Chip invoiceFab;

  /**
   * mapFab is typed AppCompatImageView, unlike the Chip-typed fields, so its lookup requires an
   * image view class under that id.
   */
  @NonNull
  public final AppCompatImageView mapFab;

  @NonNull
  public final AppCompatImageView shipIndicator;

  @NonNull
  public final TextView status;

  /**
   * Private, so bind is the only creator; several parameters share the TextView or Chip type, so
   * argument order must match field order exactly or fields point at the wrong views.
   */
  private RowPopUpActionsBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull Chip closeFab, @NonNull TextView date, @NonNull TextView description,
      @NonNull Chip editFab, @NonNull TextView filterDescription, @NonNull Chip filterFab,
      @NonNull Chip invoiceFab, @NonNull AppCompatImageView mapFab,
      @NonNull AppCompatImageView shipIndicator, @NonNull TextView status) {
    this.rootView = rootView;
    this.address = address;
    this.closeFab = closeFab;
    this.date = date;
    this.description = description;
    this.editFab = editFab;
    this.filterDescription = filterDescription;
    this.filterFab = filterFab;
    this.invoiceFab = invoiceFab;
    this.mapFab = mapFab;
    this.shipIndicator = shipIndicator;
    this.status = status;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPopUpActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPopUpActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; the inflater never attaches, and when attachToParent is
    // true the root is added on the next line, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.row_pop_up_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPopUpActionsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the error path after this block knows which view was
    // absent.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // Example: if address is found but closeFab is missing, id is R.id.closeFab when this check
      // breaks, and the exception names closeFab.
      id = R.id.closeFab;
      Chip closeFab = ViewBindings.findChildViewById(rootView, id);
      if (closeFab == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.editFab;
      Chip editFab = ViewBindings.findChildViewById(rootView, id);
      if (editFab == null) {
        break missingId;
      }

      id = R.id.filterDescription;
      TextView filterDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterDescription == null) {
        break missingId;
      }

      id = R.id.filterFab;
      Chip filterFab = ViewBindings.findChildViewById(rootView, id);
      if (filterFab == null) {
        break missingId;
      }

      id = R.id.invoiceFab;
      Chip invoiceFab = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFab == null) {
        break missingId;
      }

      id = R.id.mapFab;
      AppCompatImageView mapFab = ViewBindings.findChildViewById(rootView, id);
      if (mapFab == null) {
        break missingId;
      }

      id = R.id.shipIndicator;
      AppCompatImageView shipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shipIndicator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so every NonNull field receives a real
      // view.
      return new RowPopUpActionsBinding((CardView) rootView, address, closeFab, date, description,
          editFab, filterDescription, filterFab, invoiceFab, mapFab, shipIndicator, status);
    }
    // id here always belongs to the lookup that returned null; its resource name makes the message
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
