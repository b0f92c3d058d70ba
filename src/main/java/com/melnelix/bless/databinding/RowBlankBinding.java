/*
 * Wraps the row_blank layout, whose root is a ConstraintLayout with no bound children, so the
 * binding holds only the root. Both inflate overloads pass the root to bind, which just checks it
 * for null and casts it.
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

public final class RowBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RowBlankBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachToParent true with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.row_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBlankBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard; without it a null root would
    // pass the cast and yield a binding whose getRoot returns null despite its NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowBlankBinding((ConstraintLayout) rootView);
  }
}
