/*
 * Gives typed access to the message and singleMessage TextViews of the row_message_viewer layout,
 * which has a ConstraintLayout root. Inflation funnels into bind, where each child is found by id
 * in turn. The instance is built only after both lookups succeed, so neither field is ever null.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.livesales.R;

public final class RowMessageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView singleMessage;

  private RowMessageViewerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull TextView singleMessage) {
    this.rootView = rootView;
    this.message = message;
    this.singleMessage = singleMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout parameters but attached only by the
    // explicit addView below. A true attachToParent with a null parent makes that call throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_message_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageViewerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when message was found. If single_message is missing, id now holds
      // R.id.single_message and the thrown message names it.
      id = R.id.single_message;
      TextView singleMessage = ViewBindings.findChildViewById(rootView, id);
      if (singleMessage == null) {
        break missingId;
      }

      return new RowMessageViewerBinding((ConstraintLayout) rootView, message, singleMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
