/*
 * Gives typed access to the four children of the row_popup layout, whose root is a FrameLayout:
 * two image indicators plus the date and description text views. inflate reads the layout and
 * forwards the root to bind, which resolves each child by id and returns a binding only when all
 * four exist.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView albumIndicator;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView shipIndicator;

  private RowPopupBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView albumIndicator, @NonNull TextView date,
      @NonNull TextView description, @NonNull AppCompatImageView shipIndicator) {
    this.rootView = rootView;
    this.albumIndicator = albumIndicator;
    this.date = date;
    this.description = description;
    this.shipIndicator = shipIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without container layout parameters until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout parameters only, and attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of the labeled block leaves id at the child that
    // was missing. With date absent, albumIndicator is found, date is not, and the message names
    // date.
    missingId: {
      id = R.id.albumIndicator;
      AppCompatImageView albumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (albumIndicator == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.shipIndicator;
      AppCompatImageView shipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shipIndicator == null) {
        break missingId;
      }

      return new RowPopupBinding((FrameLayout) rootView, albumIndicator, date, description,
          shipIndicator);
    }
    // This is reached only through a break; the id is converted to its resource name so the
    // exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
