/*
 * Inflates the row_item_add_header layout and exposes its ConstraintLayout root, a
 * FloatingActionButton and a TextView, both found by ID. The inflate overloads defer to bind,
 * which looks the children up in order and throws a NullPointerException naming the first missing
 * ID.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class RowItemAddHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material FloatingActionButton; a view of another class under this ID makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final FloatingActionButton addItemFab;

  @NonNull
  public final TextView title;

  private RowItemAddHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addItemFab, @NonNull TextView title) {
    this.rootView = rootView;
    this.addItemFab = addItemFab;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemAddHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemAddHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the parent only supplies layout params until addView
    // below; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.row_item_add_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemAddHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Set before the lookup so that, if the FAB is missing, the error path reports addItemFab
      // and not title.
      id = R.id.addItemFab;
      FloatingActionButton addItemFab = ViewBindings.findChildViewById(rootView, id);
      if (addItemFab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new RowItemAddHeaderBinding((ConstraintLayout) rootView, addItemFab, title);
    }
    // Only reachable through a break; the message carries the resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
