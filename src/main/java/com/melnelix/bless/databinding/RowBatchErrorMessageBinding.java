/*
 * Wraps the row_batch_error_message layout, a ConstraintLayout root with an AppCompatImageView and
 * a TextView, in typed fields. Inflation ends in bind, which resolves the indicator and then the
 * message, builds the binding when both are found, and otherwise throws with the first absent ID.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowBatchErrorMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView errorIndicator;

  @NonNull
  public final TextView errorMessage;

  private RowBatchErrorMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView errorIndicator, @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.errorIndicator = errorIndicator;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBatchErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBatchErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params during inflation; attaching is done afterwards and needs
    // a non-null parent when attachToParent is true, else addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_batch_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBatchErrorMessageBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      AppCompatImageView errorIndicator = ViewBindings.findChildViewById(rootView, R.id.errorIndicator);
      if (errorIndicator == null) {
        id = R.id.errorIndicator;
        break missingId;
      }
      // Searched only after errorIndicator was found, so with both missing the message names
      // errorIndicator.
      TextView errorMessage = ViewBindings.findChildViewById(rootView, R.id.errorMessage);
      if (errorMessage == null) {
        id = R.id.errorMessage;
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException on this cast.
      return new RowBatchErrorMessageBinding((ConstraintLayout) rootView, errorIndicator,
          errorMessage);
    }
    // With errorMessage missing, the thrown message ends with a name such as
    // com.melnelix.bless:id/errorMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
