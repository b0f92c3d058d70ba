/*
 * Binds the dialog_credit_card_swipe layout to typed fields: two buttons, five text views and a
 * plain View divider, under a ConstraintLayout root. The inflate methods create that tree and pass
 * its root to bind. bind looks up the eight children in a fixed order and builds the binding only
 * when all of them are present. The first absent child ends the lookups with a
 * NullPointerException that carries its resource name. Each field is final and set once in the
 * private constructor.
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

import com.melnelix.bless.R;

public final class DialogCreditCardSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton handEnterButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  /**
   * Stores the references as given; bind has already checked that none of them is null.
   */
  private DialogCreditCardSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull AppCompatButton cancelButton,
      @NonNull TextView dialogTitle, @NonNull View divider,
      @NonNull AppCompatButton handEnterButton, @NonNull TextView message, @NonNull TextView status,
      @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.handEnterButton = handEnterButton;
    this.message = message;
    this.status = status;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that was passed to bind.
    return rootView;
  }

  @NonNull
  public static DialogCreditCardSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreditCardSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root layout parameters from that parent without attaching it.
    View root = inflater.inflate(R.layout.dialog_credit_card_swipe, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a bind failure leaves an already attached root inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogCreditCardSwipeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Breaking out of this block skips the constructor call, and id then holds the id that was not
    // found.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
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

      id = R.id.divider;
      // Because this lookup is typed as View, it fails only when no view with this id exists, not
      // because of the view's class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.handEnterButton;
      AppCompatButton handEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (handEnterButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root class throws a ClassCastException.
      return new DialogCreditCardSwipeBinding((ConstraintLayout) rootView, amount, cancelButton,
          dialogTitle, divider, handEnterButton, message, status, statusLabel);
    }
    // For example, a tree with no handEnterButton gives the message "Missing required view with
    // ID: com.melnelix.bless:id/handEnterButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
