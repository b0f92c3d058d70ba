/*
 * Maps the dialog_add_size_to_order layout to typed fields: two buttons, a title text view and a
 * ChipGroup, under a ConstraintLayout root. The inflate methods create the tree and pass its root
 * to bind. bind checks the four children in order and builds the binding only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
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

import com.google.android.material.chip.ChipGroup;
import com.melnelix.bless.R;

public final class DialogAddSizeToOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ChipGroup sizesGroup;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private DialogAddSizeToOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addButton, @NonNull AppCompatButton cancelButton,
      @NonNull TextView dialogTitle, @NonNull ChipGroup sizesGroup) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.sizesGroup = sizesGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSizeToOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSizeToOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout parameters, but the inflater does not attach it; that
    // is done below.
    View root = inflater.inflate(R.layout.dialog_add_size_to_order, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSizeToOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A break from this block carries the failing id to the error path after it.
    missingId: {
      id = R.id.addButton;
      AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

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

      id = R.id.sizesGroup;
      ChipGroup sizesGroup = ViewBindings.findChildViewById(rootView, id);
      if (sizesGroup == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or a ClassCastException is thrown.
      return new DialogAddSizeToOrderBinding((ConstraintLayout) rootView, addButton, cancelButton,
          dialogTitle, sizesGroup);
    }
    // For example, a tree without sizesGroup gives the message "Missing required view with ID:
    // com.melnelix.bless:id/sizesGroup".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
