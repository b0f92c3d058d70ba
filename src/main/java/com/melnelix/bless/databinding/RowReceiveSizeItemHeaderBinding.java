/*
 * Binds the row_receive_size_item_header layout, a LinearLayout with two title text views, to
 * typed fields. inflate reads the layout, and bind resolves both titles by id, returning a binding
 * only when both are present.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowReceiveSizeItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sizeNameTitle;

  @NonNull
  public final TextView sizeQtyTitle;

  private RowReceiveSizeItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sizeNameTitle, @NonNull TextView sizeQtyTitle) {
    this.rootView = rootView;
    this.sizeNameTitle = sizeNameTitle;
    this.sizeQtyTitle = sizeQtyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiveSizeItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root carries no container layout parameters until it is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiveSizeItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately below rather than by the inflater, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_receive_size_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiveSizeItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go sizeNameTitle then sizeQtyTitle, with id holding the current one, so a break
    // reports the first title that is missing.
    missingId: {
      id = R.id.sizeNameTitle;
      TextView sizeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeNameTitle == null) {
        break missingId;
      }

      id = R.id.sizeQtyTitle;
      TextView sizeQtyTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeQtyTitle == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed; a root other than a LinearLayout throws
      // ClassCastException here.
      return new RowReceiveSizeItemHeaderBinding((LinearLayout) rootView, sizeNameTitle,
          sizeQtyTitle);
    }
    // The integer id is converted to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
