/*
 * Wraps the row_action_list layout, a ConstraintLayout root with a required image and title, in
 * typed fields. Inflation feeds the new root into bind, which looks each child up in a fixed order
 * and either builds the binding or throws naming the first one it could not find.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowActionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionTitle;

  private RowActionListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionImage,
      @NonNull TextView actionTitle) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionTitle = actionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation rather than by the inflater, so the returned binding's
    // root is the inflated row in both cases; a null parent with attachToParent true throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.row_action_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActionListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookup order decides the error: if both children are missing, only actionImage is
      // reported, because the break leaves the block before actionTitle is searched.
      ImageView actionImage = ViewBindings.findChildViewById(rootView, R.id.actionImage);
      if (actionImage == null) {
        id = R.id.actionImage;
        break missingId;
      }
      TextView actionTitle = ViewBindings.findChildViewById(rootView, R.id.actionTitle);
      if (actionTitle == null) {
        id = R.id.actionTitle;
        break missingId;
      }
      // Reached only after every lookup succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RowActionListBinding((ConstraintLayout) rootView, actionImage, actionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
