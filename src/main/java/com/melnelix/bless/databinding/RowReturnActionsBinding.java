/*
 * Wraps an inflated return-actions row so callers get typed references to its card, three chips,
 * switch and label without repeated lookups. Both inflate overloads read the layout and pass its
 * root to bind. bind resolves every required child by id and then calls the private constructor.
 * The final fields are set once, so each binding stays tied to one view tree.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.melnelix.bless.R;

public final class RowReturnActionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this field instead
   * of searching the children for it.
   */
  @NonNull
  public final CardView cardBilling;

  @NonNull
  public final Chip cashFab;

  @NonNull
  public final Chip newCardFab;

  @NonNull
  public final Chip origCardFab;

  @NonNull
  public final SwitchCompat shipSwitch;

  @NonNull
  public final TextView shipSwitchLabel;

  private RowReturnActionsBinding(@NonNull CardView rootView, @NonNull CardView cardBilling,
      @NonNull Chip cashFab, @NonNull Chip newCardFab, @NonNull Chip origCardFab,
      @NonNull SwitchCompat shipSwitch, @NonNull TextView shipSwitchLabel) {
    this.rootView = rootView;
    this.cardBilling = cardBilling;
    this.cashFab = cashFab;
    this.newCardFab = newCardFab;
    this.origCardFab = origCardFab;
    this.shipSwitch = shipSwitch;
    this.shipSwitchLabel = shipSwitchLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReturnActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReturnActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never attaches here, so the inflater can use the parent's layout params;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.row_return_actions, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attachment needs a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReturnActionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A cast, not a lookup: a root that is not a CardView throws ClassCastException before any
      // child is searched.
      CardView cardBilling = (CardView) rootView;

      id = R.id.cashFab;
      Chip cashFab = ViewBindings.findChildViewById(rootView, id);
      // Each step stores its id before searching, so a break leaves id naming the failed view;
      // with cashFab found and newCardFab absent, id ends as R.id.newCardFab.
      if (cashFab == null) {
        break missingId;
      }

      id = R.id.newCardFab;
      Chip newCardFab = ViewBindings.findChildViewById(rootView, id);
      if (newCardFab == null) {
        break missingId;
      }

      id = R.id.origCardFab;
      Chip origCardFab = ViewBindings.findChildViewById(rootView, id);
      if (origCardFab == null) {
        break missingId;
      }

      id = R.id.shipSwitch;
      SwitchCompat shipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shipSwitch == null) {
        break missingId;
      }

      id = R.id.shipSwitchLabel;
      TextView shipSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipSwitchLabel == null) {
        break missingId;
      }

      return new RowReturnActionsBinding((CardView) rootView, cardBilling, cashFab, newCardFab,
          origCardFab, shipSwitch, shipSwitchLabel);
    }
    // Reached only by a break; getResourceName turns the stored int into the resource's full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
