/*
 * Binds the six views of R.layout.dialog_free_shipping to typed fields. inflate creates the layout
 * and passes its root to bind. bind looks up each id and returns a binding only when all six
 * exist; otherwise it throws, naming the first missing one.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

public final class DialogFreeShippingBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final SwitchCompat freeSwitch;

  @NonNull
  public final TextView freeSwitchLabel;

  /**
   * Declared as EditTextClear, so the view with id shipping must be of that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditTextClear shipping;

  /**
   * Only bind calls this, and only after each view was found, so none of the fields can be null.
   */
  private DialogFreeShippingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton applyButton, @NonNull AppCompatButton cancelButton,
      @NonNull TextView dialogTitle, @NonNull SwitchCompat freeSwitch,
      @NonNull TextView freeSwitchLabel, @NonNull EditTextClear shipping) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.freeSwitch = freeSwitch;
    this.freeSwitchLabel = freeSwitchLabel;
    this.shipping = shipping;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the root's layout_ attributes get no container to
   * resolve against.
   */
  @NonNull
  public static DialogFreeShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view. Attaching happens below
    // if it is asked for.
    View root = inflater.inflate(R.layout.dialog_free_shipping, parent, false);
    // Needs a non-null parent when true, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeShippingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookup order is applyButton, cancelButton, dialogTitle, freeSwitch, freeSwitchLabel,
    // shipping. If freeSwitch and shipping are both missing, id is R.id.freeSwitch at the break
    // and only that one is reported.
    missingId: {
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

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.freeSwitch;
      SwitchCompat freeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (freeSwitch == null) {
        break missingId;
      }

      id = R.id.freeSwitchLabel;
      TextView freeSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeSwitchLabel == null) {
        break missingId;
      }

      id = R.id.shipping;
      EditTextClear shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new DialogFreeShippingBinding((ConstraintLayout) rootView, applyButton, cancelButton,
          dialogTitle, freeSwitch, freeSwitchLabel, shipping);
    }
    // Resolves the failed id to its package:type/entry name, for example <package>:id/freeSwitch,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
