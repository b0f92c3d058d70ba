/*
 * Binds the row_customer layout, a FrameLayout root with three text views and two image views, to
 * typed fields. inflate builds the tree and hands its root to bind. bind resolves each child by id
 * in turn and calls the private constructor only once all five are non-null. A missing child
 * raises a NullPointerException naming the first id not found, so no instance exists with an unset
 * field.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowCustomerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final AppCompatImageView indicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView notes;

  @NonNull
  public final TextView phone;

  /**
   * Private; instances come only from bind.
   */
  private RowCustomerBinding(@NonNull FrameLayout rootView, @NonNull TextView email,
      @NonNull AppCompatImageView indicator, @NonNull TextView name,
      @NonNull AppCompatImageView notes, @NonNull TextView phone) {
    this.rootView = rootView;
    this.email = email;
    this.indicator = indicator;
    this.name = name;
    this.notes = notes;
    this.phone = phone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so this call returns the row root for bind whether
    // or not a parent is given.
    View root = inflater.inflate(R.layout.row_customer, parent, false);
    // A true value needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is email, indicator, name, notes, phone. If name is the first lookup to return null,
      // id stays at name and notes and phone are never tried.
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.indicator;
      AppCompatImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      AppCompatImageView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a wrong root type surfaces here as
      // ClassCastException.
      return new RowCustomerBinding((FrameLayout) rootView, email, indicator, name, notes, phone);
    }
    // Only reached through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
