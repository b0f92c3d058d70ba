/*
 * Wraps the row_base_shipping layout, a ConstraintLayout root with four TextViews, a
 * FloatingActionButton and a nested ConstraintLayout named header, in typed fields. Inflation
 * always finishes in bind, which resolves the six children in a fixed order and builds the binding
 * only when every one is found. Any absent child stops the lookup and throws with that child's
 * resource name, so the private constructor only receives views that were found.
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

public final class RowBaseShippingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseItems;

  @NonNull
  public final FloatingActionButton editFab;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView minTotal;

  @NonNull
  public final TextView minTotalLabel;

  @NonNull
  public final TextView title;

  private RowBaseShippingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView baseItems,
      @NonNull FloatingActionButton editFab, @NonNull ConstraintLayout header,
      @NonNull TextView minTotal, @NonNull TextView minTotalLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.baseItems = baseItems;
    this.editFab = editFab;
    this.header = header;
    this.minTotal = minTotal;
    this.minTotalLabel = minTotalLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBaseShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBaseShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachment is a separate addView
    // so the returned root is identical whether or not it is attached, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.row_base_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBaseShippingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Order of checks is baseItems, editFab, header, minTotal, minTotalLabel, title; with
      // several missing, the earliest in that order is the one reported.
      TextView baseItems = ViewBindings.findChildViewById(rootView, R.id.baseItems);
      if (baseItems == null) {
        id = R.id.baseItems;
        break missingId;
      }
      FloatingActionButton editFab = ViewBindings.findChildViewById(rootView, R.id.editFab);
      if (editFab == null) {
        id = R.id.editFab;
        break missingId;
      }
      // header is a child ConstraintLayout found by ID, distinct from the root, which is also a
      // ConstraintLayout.
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      TextView minTotal = ViewBindings.findChildViewById(rootView, R.id.minTotal);
      if (minTotal == null) {
        id = R.id.minTotal;
        break missingId;
      }
      TextView minTotalLabel = ViewBindings.findChildViewById(rootView, R.id.minTotalLabel);
      if (minTotalLabel == null) {
        id = R.id.minTotalLabel;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      return new RowBaseShippingBinding((ConstraintLayout) rootView, baseItems, editFab, header,
          minTotal, minTotalLabel, title);
    }
    // If only minTotalLabel were absent, id holds its value and the message ends with a name such
    // as com.melnelix.bless:id/minTotalLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
