/*
 * Binds a shipping-entry row with three price chips, an amount text and a further chip under a
 * ConstraintLayout. The inflate overloads load the layout and delegate to bind, which verifies
 * five required children in order before building the object. Callers read and update the chips
 * through the public final fields.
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

public final class RowShippingEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip shipPrice1;

  @NonNull
  public final Chip shipPrice2;

  @NonNull
  public final Chip shipPrice3;

  @NonNull
  public final TextView shippingAmount;

  @NonNull
  public final Chip shippingFab;

  private RowShippingEntryBinding(@NonNull ConstraintLayout rootView, @NonNull Chip shipPrice1,
      @NonNull Chip shipPrice2, @NonNull Chip shipPrice3, @NonNull TextView shippingAmount,
      @NonNull Chip shippingFab) {
    this.rootView = rootView;
    this.shipPrice1 = shipPrice1;
    this.shipPrice2 = shipPrice2;
    this.shipPrice3 = shipPrice3;
    this.shippingAmount = shippingAmount;
    this.shippingFab = shippingFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShippingEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShippingEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only informs layout params; the root is attached below when
    // asked, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.row_shipping_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShippingEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break exits this labeled block to the throw below, skipping the constructor, so a
    // binding is only ever created with all five views present.
    missingId: {
      id = R.id.shipPrice1;
      Chip shipPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (shipPrice1 == null) {
        break missingId;
      }

      id = R.id.shipPrice2;
      Chip shipPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (shipPrice2 == null) {
        break missingId;
      }

      id = R.id.shipPrice3;
      // The three price chips are looked up separately by their own ids; removing any one from the
      // layout makes bind throw, even if the others exist.
      Chip shipPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (shipPrice3 == null) {
        break missingId;
      }

      id = R.id.shippingAmount;
      TextView shippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (shippingAmount == null) {
        break missingId;
      }

      id = R.id.shippingFab;
      Chip shippingFab = ViewBindings.findChildViewById(rootView, id);
      if (shippingFab == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after the child checks, so a wrong root type
      // surfaces as ClassCastException only once every child was found.
      return new RowShippingEntryBinding((ConstraintLayout) rootView, shipPrice1, shipPrice2,
          shipPrice3, shippingAmount, shippingFab);
    }
    // id keeps the value set just before the failed search; a missing shippingAmount yields its
    // full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
