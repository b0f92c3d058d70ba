/*
 * Binds the row_receive_confirm_quantity_header layout, a ConstraintLayout holding two title text
 * views, to typed fields. inflate reads the layout, and bind resolves both titles by id, returning
 * a binding only when both are present and otherwise throwing with the missing id's name.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowReceiveConfirmQuantityHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sizeNameTitle;

  @NonNull
  public final TextView sizeQtyReceivedTitle;

  private RowReceiveConfirmQuantityHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sizeNameTitle, @NonNull TextView sizeQtyReceivedTitle) {
    this.rootView = rootView;
    this.sizeNameTitle = sizeNameTitle;
    this.sizeQtyReceivedTitle = sizeQtyReceivedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiveConfirmQuantityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout parameters until it is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiveConfirmQuantityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout parameters only; attaching is done below on request, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_receive_confirm_quantity_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiveConfirmQuantityHeaderBinding bind(@NonNull View rootView) {
    int id;
    // sizeNameTitle is looked up before sizeQtyReceivedTitle, and id tracks the current one, so if
    // both are absent the message names only sizeNameTitle.
    missingId: {
      id = R.id.sizeNameTitle;
      TextView sizeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeNameTitle == null) {
        break missingId;
      }

      id = R.id.sizeQtyReceivedTitle;
      TextView sizeQtyReceivedTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeQtyReceivedTitle == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed, so a root of another type fails here with
      // ClassCastException.
      return new RowReceiveConfirmQuantityHeaderBinding((ConstraintLayout) rootView, sizeNameTitle,
          sizeQtyReceivedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
