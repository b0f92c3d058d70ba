/*
 * Wraps the row_receive_confirm_quantity layout in typed public fields. Its ConstraintLayout root
 * holds a size name, a size quantity, a received quantity and add and minus buttons. inflate loads
 * the layout and hands its root to bind, which checks all five children by id and builds the
 * binding only if each is present; otherwise it throws with the first missing id. sizeQtyReceived
 * is bound as an EditText, while sizeQty and sizeName are bound as TextViews.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowReceiveConfirmQuantityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final AppCompatButton minusButton;

  @NonNull
  public final TextView sizeName;

  @NonNull
  public final TextView sizeQty;

  @NonNull
  public final EditText sizeQtyReceived;

  private RowReceiveConfirmQuantityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addButton, @NonNull AppCompatButton minusButton,
      @NonNull TextView sizeName, @NonNull TextView sizeQty, @NonNull EditText sizeQtyReceived) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.minusButton = minusButton;
    this.sizeName = sizeName;
    this.sizeQty = sizeQty;
    this.sizeQtyReceived = sizeQtyReceived;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiveConfirmQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout parameters until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiveConfirmQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the manual addView below runs only on request
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_receive_confirm_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiveConfirmQuantityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the first child not found.
    // For example, if sizeQty is missing, addButton, minusButton and sizeName pass and the message
    // names sizeQty.
    missingId: {
      id = R.id.addButton;
      AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.minusButton;
      AppCompatButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.sizeName;
      TextView sizeName = ViewBindings.findChildViewById(rootView, id);
      if (sizeName == null) {
        break missingId;
      }

      id = R.id.sizeQty;
      TextView sizeQty = ViewBindings.findChildViewById(rootView, id);
      if (sizeQty == null) {
        break missingId;
      }

      id = R.id.sizeQtyReceived;
      EditText sizeQtyReceived = ViewBindings.findChildViewById(rootView, id);
      if (sizeQtyReceived == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root other than a ConstraintLayout
      // throws ClassCastException here instead.
      return new RowReceiveConfirmQuantityBinding((ConstraintLayout) rootView, addButton,
          minusButton, sizeName, sizeQty, sizeQtyReceived);
    }
    // The numeric id is turned into its resource name so the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
