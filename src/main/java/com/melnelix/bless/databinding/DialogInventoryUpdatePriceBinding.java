/*
 * Exposes the five views of R.layout.dialog_inventory_update_price as typed fields. inflate builds
 * the layout and hands the root to bind. bind finds each id or throws with the name of the first
 * one missing, and the private constructor runs only after all five lookups succeed.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;

public final class DialogInventoryUpdatePriceBinding implements ViewBinding {
  /**
   * Top view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The text field itself, bound separately from priceLayout below. Both must be present under the
   * root for bind to succeed.
   */
  @NonNull
  public final TextInputEditText priceEditText;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final AppCompatButton updateButton;

  private DialogInventoryUpdatePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView dialogTitle,
      @NonNull TextInputEditText priceEditText, @NonNull TextInputLayout priceLayout,
      @NonNull AppCompatButton updateButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.priceEditText = priceEditText;
    this.priceLayout = priceLayout;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, equal to inflate(inflater, null, false).
   */
  @NonNull
  public static DialogInventoryUpdatePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInventoryUpdatePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the layout's top view. A given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_inventory_update_price, parent, false);
    // parent must not be null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInventoryUpdatePriceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Order: cancelButton, dialogTitle, priceEditText, priceLayout, updateButton. If only
    // updateButton is absent, four lookups succeed, id becomes R.id.updateButton, the fifth
    // returns null, and control drops to the throw. A view found with an unexpected class fails
    // earlier, at its typed assignment, with ClassCastException.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      TextInputEditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.updateButton;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a ConstraintLayout root.
      return new DialogInventoryUpdatePriceBinding((ConstraintLayout) rootView, cancelButton,
          dialogTitle, priceEditText, priceLayout, updateButton);
    }
    // Maps the id to its resource name, so the message reads like Missing required view with ID:
    // <package>:id/updateButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
