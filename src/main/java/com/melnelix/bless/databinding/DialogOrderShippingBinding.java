/*
 * Builds one object that holds typed references to the root of the dialog_order_shipping layout
 * and ten views found under it. Both inflate overloads build the view tree and then call bind, and
 * bind can also take a view that was inflated elsewhere. bind looks up every id before it calls
 * the private constructor, so a binding either holds all ten views or is never returned. The
 * fields are final, so an instance keeps the views it found when it was bound.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

public final class DialogOrderShippingBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot. bind casts the view it receives to ConstraintLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView carrierLabel;

  @NonNull
  public final AppCompatSpinner carrierSpinner;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatButton scanButton;

  @NonNull
  public final TextView scanMessage;

  @NonNull
  public final AppCompatCheckBox shipped;

  /**
   * The lookup result is assigned to this class. A view of another class under the tracking id
   * makes bind fail with a ClassCastException.
   */
  @NonNull
  public final EditTextClear tracking;

  @NonNull
  public final TextView trackingLabel;

  private DialogOrderShippingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton applyButton, @NonNull AppCompatButton cancelButton,
      @NonNull TextView carrierLabel, @NonNull AppCompatSpinner carrierSpinner,
      @NonNull TextView dialogTitle, @NonNull AppCompatButton scanButton,
      @NonNull TextView scanMessage, @NonNull AppCompatCheckBox shipped,
      @NonNull EditTextClear tracking, @NonNull TextView trackingLabel) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.carrierLabel = carrierLabel;
    this.carrierSpinner = carrierSpinner;
    this.dialogTitle = dialogTitle;
    this.scanButton = scanButton;
    this.scanMessage = scanMessage;
    this.shipped = shipped;
    this.tracking = tracking;
    this.trackingLabel = trackingLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * XML layout attributes are not applied until a caller adds it somewhere.
   */
  @NonNull
  public static DialogOrderShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. The parent is still
    // passed so the root gets layout params of the parent's type, and attaching is done by the
    // next step.
    View root = inflater.inflate(R.layout.dialog_order_shipping, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout from the matching layout, and all ten ids must resolve
   * under it.
   */
  @NonNull
  public static DialogOrderShippingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
      // Ids are checked in field order. If scanButton and tracking were both absent, the exception
      // would name only scanButton.
      id = R.id.applyButton;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.carrierLabel;
      TextView carrierLabel = ViewBindings.findChildViewById(rootView, id);
      if (carrierLabel == null) {
        break missingId;
      }

      id = R.id.carrierSpinner;
      AppCompatSpinner carrierSpinner = ViewBindings.findChildViewById(rootView, id);
      if (carrierSpinner == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.scanButton;
      AppCompatButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scanMessage;
      TextView scanMessage = ViewBindings.findChildViewById(rootView, id);
      if (scanMessage == null) {
        break missingId;
      }

      id = R.id.shipped;
      AppCompatCheckBox shipped = ViewBindings.findChildViewById(rootView, id);
      if (shipped == null) {
        break missingId;
      }

      id = R.id.tracking;
      EditTextClear tracking = ViewBindings.findChildViewById(rootView, id);
      if (tracking == null) {
        break missingId;
      }

      id = R.id.trackingLabel;
      TextView trackingLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackingLabel == null) {
        break missingId;
      }

      // This is reached only after all ten lookups returned non-null views, so no public field is
      // ever left null.
      return new DialogOrderShippingBinding((ConstraintLayout) rootView, applyButton, cancelButton,
          carrierLabel, carrierSpinner, dialogTitle, scanButton, scanMessage, shipped, tracking,
          trackingLabel);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
