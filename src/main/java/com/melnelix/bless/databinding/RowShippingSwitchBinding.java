/*
 * Binds a row holding a switch and its label in a ConstraintLayout. bind checks that both children
 * exist before the private constructor runs, so callers can rely on both fields. Inflating and
 * binding an existing view give the same result.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowShippingSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shipSwitchLabel;

  @NonNull
  public final SwitchCompat shipToggle;

  private RowShippingSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shipSwitchLabel, @NonNull SwitchCompat shipToggle) {
    this.rootView = rootView;
    this.shipSwitchLabel = shipSwitchLabel;
    this.shipToggle = shipToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShippingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShippingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets parent provide layout params; attachment follows only when requested
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_shipping_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShippingSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Label first, toggle second: the order decides which id is reported when both are missing,
    // here shipSwitchLabel.
    missingId: {
      id = R.id.shipSwitchLabel;
      TextView shipSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipSwitchLabel == null) {
        break missingId;
      }

      id = R.id.shipToggle;
      // The toggle's id is shipToggle, not the shipSwitch id used in the return-actions row, so
      // the two layouts need separate bindings.
      SwitchCompat shipToggle = ViewBindings.findChildViewById(rootView, id);
      if (shipToggle == null) {
        break missingId;
      }

      return new RowShippingSwitchBinding((ConstraintLayout) rootView, shipSwitchLabel, shipToggle);
    }
    // Builds the exception text from the resource name of whichever id was stored last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
