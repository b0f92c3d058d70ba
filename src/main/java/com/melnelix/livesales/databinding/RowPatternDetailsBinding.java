/*
 * Binds the row_pattern_details layout, exposing three TextViews for claimed, price and size under
 * a LinearLayout root. Both inflate overloads delegate to bind, which looks the children up in
 * that order. It stops at the first one not found and otherwise stores all three in final fields.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.livesales.R;

public final class RowPatternDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView claimed;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView size;

  private RowPatternDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView claimed,
      @NonNull TextView price, @NonNull TextView size) {
    this.rootView = rootView;
    this.claimed = claimed;
    this.price = price;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPatternDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPatternDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets this row's own root, and the addView below
    // attaches it only when asked. A null parent with a true flag throws NullPointerException.
    View root = inflater.inflate(R.layout.row_pattern_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPatternDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.claimed;
      TextView claimed = ViewBindings.findChildViewById(rootView, id);
      if (claimed == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // For example, with claimed and price present but size absent, id is R.id.size when the
      // block breaks and the exception names size.
      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayout.
      return new RowPatternDetailsBinding((LinearLayout) rootView, claimed, price, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
