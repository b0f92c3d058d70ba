/*
 * Holds typed references to the seven children of the row_pop_up_recap layout, whose root is a
 * CardView: two image indicators and five text views. inflate reads the layout and passes its root
 * to bind. bind looks each child up by id in a fixed order and constructs the binding only once
 * all seven are found; otherwise it throws and names the first absent id. Callers then fill the
 * views through the public final fields and add getRoot() to their container.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowPopUpRecapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView albumIndicator;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView shipIndicator;

  @NonNull
  public final TextView soldCount;

  @NonNull
  public final TextView status;

  private RowPopUpRecapBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView albumIndicator, @NonNull TextView amount, @NonNull TextView date,
      @NonNull TextView description, @NonNull AppCompatImageView shipIndicator,
      @NonNull TextView soldCount, @NonNull TextView status) {
    this.rootView = rootView;
    this.albumIndicator = albumIndicator;
    this.amount = amount;
    this.date = date;
    this.description = description;
    this.shipIndicator = shipIndicator;
    this.soldCount = soldCount;
    this.status = status;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPopUpRecapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container, so whoever
    // adds it later decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPopUpRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand afterwards, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.row_pop_up_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPopUpRecapBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order from albumIndicator to status, and id is overwritten
    // before each one. If amount and status are both absent, the block exits at amount and the
    // message names only amount.
    missingId: {
      id = R.id.albumIndicator;
      AppCompatImageView albumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (albumIndicator == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.shipIndicator;
      AppCompatImageView shipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shipIndicator == null) {
        break missingId;
      }

      id = R.id.soldCount;
      TextView soldCount = ViewBindings.findChildViewById(rootView, id);
      if (soldCount == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast is reached only after every child is found. A layout whose root is not a CardView
      // therefore surfaces as a ClassCastException here, not as the missing-id error.
      return new RowPopUpRecapBinding((CardView) rootView, albumIndicator, amount, date,
          description, shipIndicator, soldCount, status);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
