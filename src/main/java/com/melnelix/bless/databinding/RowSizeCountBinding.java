/*
 * Binds a row pairing an item count with a size text under a ConstraintLayout. Either inflate
 * overload ends in bind, which confirms both text views exist and then builds the instance. The
 * two fields are read by callers to fill in values.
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

public final class RowSizeCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView size;

  private RowSizeCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemCount,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.itemCount = itemCount;
    this.size = size;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSizeCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSizeCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches at this step; the flag below decides attachment, and true with no
    // parent fails at addView.
    View root = inflater.inflate(R.layout.row_size_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSizeCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both children are missing, only the first, itemCount, is reported, because the block
    // exits at the first null.
    missingId: {
      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // Both lookups succeeded on this path, which keeps the non-null promise on the public
      // fields.
      return new RowSizeCountBinding((ConstraintLayout) rootView, itemCount, size);
    }
    // The message carries the full resource name of the single id that failed, not a list of all
    // missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
