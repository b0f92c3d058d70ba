/*
 * Gives typed access to the dialog_address_verify layout, whose ConstraintLayout root holds five
 * TextViews, a Spinner and four AppCompatButtons. inflate creates the tree from that layout and
 * forwards it to bind, while callers holding an already inflated tree can call bind directly. bind
 * fetches the ten children in a fixed order and throws at the first one it cannot find, so every
 * field of a returned binding is non-null.
 */
package com.gallelor.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelor.controls.R;

public final class DialogAddressVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * A Spinner shows no items until a caller gives it an adapter; the binding only locates it.
   */
  @NonNull
  public final Spinner addressSpinner;

  /**
   * All four buttons are typed as AppCompatButton, so each view with these ids must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatButton asEnteredButton;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatButton editEntryButton;

  @NonNull
  public final AppCompatButton editSuggestedButton;

  @NonNull
  public final TextView labelAsEntered;

  @NonNull
  public final TextView labelSelected;

  @NonNull
  public final AppCompatButton suggestedButton;

  private DialogAddressVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull Spinner addressSpinner, @NonNull AppCompatButton asEnteredButton,
      @NonNull TextView cityStateZip, @NonNull TextView dialogTitle,
      @NonNull AppCompatButton editEntryButton, @NonNull AppCompatButton editSuggestedButton,
      @NonNull TextView labelAsEntered, @NonNull TextView labelSelected,
      @NonNull AppCompatButton suggestedButton) {
    this.rootView = rootView;
    this.address = address;
    this.addressSpinner = addressSpinner;
    this.asEnteredButton = asEnteredButton;
    this.cityStateZip = cityStateZip;
    this.dialogTitle = dialogTitle;
    this.editEntryButton = editEntryButton;
    this.editSuggestedButton = editSuggestedButton;
    this.labelAsEntered = labelAsEntered;
    this.labelSelected = labelSelected;
    this.suggestedButton = suggestedButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the decision stays with attachToParent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_address_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step first stores the id and then looks it up, so after any break id names the view
      // that failed.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressSpinner;
      // A view with this id that is not a Spinner is non-null and passes the check, but it throws
      // ClassCastException at this assignment instead of producing the missing-view error.
      Spinner addressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addressSpinner == null) {
        break missingId;
      }

      id = R.id.asEnteredButton;
      AppCompatButton asEnteredButton = ViewBindings.findChildViewById(rootView, id);
      if (asEnteredButton == null) {
        break missingId;
      }

      id = R.id.cityStateZip;
      TextView cityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (cityStateZip == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.editEntryButton;
      AppCompatButton editEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (editEntryButton == null) {
        break missingId;
      }

      id = R.id.editSuggestedButton;
      AppCompatButton editSuggestedButton = ViewBindings.findChildViewById(rootView, id);
      if (editSuggestedButton == null) {
        break missingId;
      }

      id = R.id.labelAsEntered;
      TextView labelAsEntered = ViewBindings.findChildViewById(rootView, id);
      if (labelAsEntered == null) {
        break missingId;
      }

      id = R.id.labelSelected;
      TextView labelSelected = ViewBindings.findChildViewById(rootView, id);
      if (labelSelected == null) {
        break missingId;
      }

      id = R.id.suggestedButton;
      AppCompatButton suggestedButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestedButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; reaching this line means all ten
      // lookups returned views.
      return new DialogAddressVerifyBinding((ConstraintLayout) rootView, address, addressSpinner,
          asEnteredButton, cityStateZip, dialogTitle, editEntryButton, editSuggestedButton,
          labelAsEntered, labelSelected, suggestedButton);
    }
    // For example, if only suggestedButton is absent, the nine earlier lookups succeed and the
    // message ends with the resource name for suggestedButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
