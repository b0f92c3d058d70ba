/*
 * Binds the row_note_title layout to its ConstraintLayout root, a FloatingActionButton and a
 * TextView. inflate builds the tree and passes it to bind, which looks up both children by id and
 * throws with the name of the first one that is absent.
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

public final class RowNoteTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addNoteFab;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in and both fields always hold non-null views.
   */
  private RowNoteTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addNoteFab, @NonNull TextView title) {
    this.rootView = rootView;
    this.addNoteFab = addNoteFab;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here. When attachToParent is true, addView below adds it, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.row_note_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoteTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addNoteFab;
      FloatingActionButton addNoteFab = ViewBindings.findChildViewById(rootView, id);
      if (addNoteFab == null) {
        break missingId;
      }

      // Reached only after addNoteFab was found, so if both views are missing the error names
      // addNoteFab.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowNoteTitleBinding((ConstraintLayout) rootView, addNoteFab, title);
    }
    // id still holds the failed lookup, and it is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
