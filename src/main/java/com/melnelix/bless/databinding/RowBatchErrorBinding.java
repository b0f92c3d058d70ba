/*
 * Wraps the row_batch_error layout, a FrameLayout root with four TextViews and an
 * AppCompatImageView, in typed fields. Inflation passes the root to bind, which finds each child
 * by ID in a fixed order and builds the binding once all five exist. The first child not found
 * ends the search and is named in a NullPointerException.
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

public final class RowBatchErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView errorIndicator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RowBatchErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView errorIndicator, @NonNull TextView status,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.errorIndicator = errorIndicator;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBatchErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBatchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but attaching by hand keeps layout params correct while
    // returning the same root; when attachToParent is true the parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.row_batch_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBatchErrorBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Children are checked as amount, errorIndicator, status, subtitle, title; if status and
      // title were both missing, status is reported and title is never searched.
      TextView amount = ViewBindings.findChildViewById(rootView, R.id.amount);
      if (amount == null) {
        id = R.id.amount;
        break missingId;
      }
      // The lookup is generic, so the found view is assigned to AppCompatImageView without an
      // explicit cast; a child with this ID of an incompatible type fails with ClassCastException.
      AppCompatImageView errorIndicator = ViewBindings.findChildViewById(rootView, R.id.errorIndicator);
      if (errorIndicator == null) {
        id = R.id.errorIndicator;
        break missingId;
      }
      TextView status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        id = R.id.status;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new RowBatchErrorBinding((FrameLayout) rootView, amount, errorIndicator, status,
          subtitle, title);
    }
    // getResourceName turns the saved numeric ID into a name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
