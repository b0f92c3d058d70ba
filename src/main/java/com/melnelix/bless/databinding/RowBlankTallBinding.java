/*
 * Wraps the row_blank_tall layout, whose ConstraintLayout root has no bound children, so the
 * binding holds only the root. Both inflate overloads pass the inflated view to bind, which checks
 * it for null and casts it.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnelix.bless.R;

public final class RowBlankTallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RowBlankTallBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBlankTallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBlankTallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately lets the inflater use the parent's layout params while the same root is
    // returned; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_blank_tall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBlankTallBinding bind(@NonNull View rootView) {
    // Without this check a null root would be accepted by the cast and produce a binding whose
    // getRoot returns null despite the NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new RowBlankTallBinding((ConstraintLayout) rootView);
  }
}
