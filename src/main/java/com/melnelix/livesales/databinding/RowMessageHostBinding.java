/*
 * Binds the row_message_host layout, exposing two TextViews, message and singleMessage, under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up message and then
 * single_message. It builds the object only when both exist, so the final fields are never null.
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

public final class RowMessageHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView singleMessage;

  private RowMessageHostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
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
  public static RowMessageHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while withholding attachment lets the row take layout parameters from its
    // container. The row is added only if attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_message_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageHostBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order decides the error: if both views are absent, the block breaks at message
      // and the exception names only that id.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.single_message;
      TextView singleMessage = ViewBindings.findChildViewById(rootView, id);
      if (singleMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new RowMessageHostBinding((ConstraintLayout) rootView, message, singleMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
