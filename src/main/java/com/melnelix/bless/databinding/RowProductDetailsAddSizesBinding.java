/*
 * Binds the row_product_details_add_sizes layout to typed public fields. Its ConstraintLayout root
 * holds a size name, a quantity field inside its input layout, add and minus buttons and a
 * divider. inflate reads the layout and passes the root to bind, which finds the six children by
 * id in order and constructs the binding only when none is missing. The quantity edit text and its
 * TextInputLayout are bound as separate fields, so callers can reach the editable field and its
 * surrounding input layout independently.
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

public final class RowProductDetailsAddSizesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addButton;

  /**
   * This field is typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton minusButton;

  @NonNull
  public final TextInputEditText quantity;

  @NonNull
  public final TextInputLayout quantityInputLayout;

  @NonNull
  public final TextView sizeName;

  private RowProductDetailsAddSizesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addButton, @NonNull View divider,
      @NonNull AppCompatButton minusButton, @NonNull TextInputEditText quantity,
      @NonNull TextInputLayout quantityInputLayout, @NonNull TextView sizeName) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.divider = divider;
    this.minusButton = minusButton;
    this.quantity = quantity;
    this.quantityInputLayout = quantityInputLayout;
    this.sizeName = sizeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductDetailsAddSizesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root carries no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductDetailsAddSizesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout parameters are used during inflation. The root is attached below if
    // asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.row_product_details_add_sizes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductDetailsAddSizesBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is addButton, divider, minusButton, quantity, quantityInputLayout,
    // sizeName, and id holds the one being searched. If quantity is absent, the exception names
    // quantity even when later views are also missing.
    missingId: {
      id = R.id.addButton;
      AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.minusButton;
      AppCompatButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextInputEditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityInputLayout;
      TextInputLayout quantityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityInputLayout == null) {
        break missingId;
      }

      id = R.id.sizeName;
      TextView sizeName = ViewBindings.findChildViewById(rootView, id);
      if (sizeName == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type raises
      // ClassCastException here.
      return new RowProductDetailsAddSizesBinding((ConstraintLayout) rootView, addButton, divider,
          minusButton, quantity, quantityInputLayout, sizeName);
    }
    // getResourceName maps the numeric id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
