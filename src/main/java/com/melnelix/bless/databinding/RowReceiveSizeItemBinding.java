/*
 * Binds the row_receive_size_item layout, a LinearLayout with a size name and a size quantity text
 * view, to typed fields. inflate reads the layout and passes the root to bind, which finds both
 * children by id and throws, naming the first absent id, if either is missing.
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

public final class RowReceiveSizeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sizeName;

  @NonNull
  public final TextView sizeQty;

  private RowReceiveSizeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sizeName,
      @NonNull TextView sizeQty) {
    this.rootView = rootView;
    this.sizeName = sizeName;
    this.sizeQty = sizeQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiveSizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiveSizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only lends layout parameters, and a true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.row_receive_size_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiveSizeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if sizeName is found and sizeQty is not, the exception
    // names sizeQty.
    missingId: {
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

      // The root is cast to LinearLayout only after both children are found, so another root type
      // raises ClassCastException here.
      return new RowReceiveSizeItemBinding((LinearLayout) rootView, sizeName, sizeQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
