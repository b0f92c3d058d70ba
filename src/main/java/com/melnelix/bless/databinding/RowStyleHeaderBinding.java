/*
 * Binds a header row showing a style text and an item count, both inside a ConstraintLayout. bind
 * resolves the two views by id and throws if either is gone, so a returned binding always has
 * both. Inflation and binding of an existing tree share that check.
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

public final class RowStyleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView style;

  private RowStyleHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemCount,
      @NonNull TextView style) {
    this.rootView = rootView;
    this.itemCount = itemCount;
    this.style = style;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStyleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStyleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params while inflating; an explicit addView follows when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_style_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStyleHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // itemCount here has the same id name as in the size-count row, but the search is limited to
    // this row's own tree.
    missingId: {
      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.style;
      TextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      // Construction happens only after both lookups, so failures never leave a half-built object.
      return new RowStyleHeaderBinding((ConstraintLayout) rootView, itemCount, style);
    }
    // Turns the stored id into a resource name so the exception says which of the two views the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
