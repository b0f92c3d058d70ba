/*
 * Binds the row_pop_up_chooser layout, a ConstraintLayout holding a label and a spinner, to typed
 * fields so callers reach both views without their own lookups. Either inflate overload reads the
 * layout and hands its root to bind, which resolves each child by id and only then calls the
 * private constructor. bind can also be called on a view that was inflated elsewhere.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowPopUpChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView popUpLabel;

  @NonNull
  public final AppCompatSpinner popUpSpinner;

  private RowPopUpChooserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView popUpLabel,
      @NonNull AppCompatSpinner popUpSpinner) {
    this.rootView = rootView;
    this.popUpLabel = popUpLabel;
    this.popUpSpinner = popUpSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPopUpChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPopUpChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attachment happens by hand below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_pop_up_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPopUpChooserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first id that was not found. For
    // example, with the label present and the spinner absent, the message names popUpSpinner.
    missingId: {
      id = R.id.popUpLabel;
      TextView popUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (popUpLabel == null) {
        break missingId;
      }

      id = R.id.popUpSpinner;
      AppCompatSpinner popUpSpinner = ViewBindings.findChildViewById(rootView, id);
      if (popUpSpinner == null) {
        break missingId;
      }

      return new RowPopUpChooserBinding((ConstraintLayout) rootView, popUpLabel, popUpSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
