/*
 * Binds the order number entry and the cancel and save buttons of
 * R.layout.dialog_receiving_add_order to final fields. Control runs from inflate, which builds the
 * tree, into bind, which resolves the three ids and constructs the binding; bind can also be used
 * alone on a tree that was already inflated. A missing view makes bind throw before any instance
 * exists.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

/**
 * Holds the views of R.layout.dialog_receiving_add_order, the add order to receiving dialog: order
 * number entry and two buttons. Every field is non-null once bind returns.
 */
public final class DialogReceivingAddOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final EditTextClear orderNumber;

  @NonNull
  public final AppCompatButton saveButton;

  private DialogReceivingAddOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull EditTextClear orderNumber,
      @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.orderNumber = orderNumber;
    this.saveButton = saveButton;
  }

  /**
   * Returns the same LinearLayout on every call; it is the top of the tree that the three fields
   * live in.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceivingAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceivingAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.dialog_receiving_add_order, parent, false);
    // A true flag with a null parent makes addView throw, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceivingAddOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // cancelButton, orderNumber and saveButton are looked up in that order, and the first null
    // stops the rest.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // id is set before each lookup so that, on a break, it still names the view that was not
      // found.
      id = R.id.orderNumber;
      EditTextClear orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new DialogReceivingAddOrderBinding((LinearLayout) rootView, cancelButton, orderNumber,
          saveButton);
    }
    // getResourceName turns the int into a name like com.melnelix.bless:id/orderNumber for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
