/*
 * Gives typed access to the four required views of the inventory filter styles layout: a
 * RecyclerView plus the card, input layout and edit text of a search field. inflate inflates the
 * layout detached, attaches it by hand if requested, and passes the root to bind. bind looks each
 * view up by id and returns an instance only if all four exist, otherwise it throws with the
 * missing view's resource name.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;

public final class FragmentInventoryFilterStylesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialCardView searchCardView;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final TextInputEditText searchInputText;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentInventoryFilterStylesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialCardView searchCardView,
      @NonNull TextInputLayout searchInputLayout, @NonNull TextInputEditText searchInputText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchCardView = searchCardView;
    this.searchInputLayout = searchInputLayout;
    this.searchInputText = searchInputText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryFilterStylesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params from the XML are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryFilterStylesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated root as the return value, so bind receives the
    // layout's root and not parent.
    View root = inflater.inflate(R.layout.fragment_inventory_filter_styles, parent, false);
    // Needs a non-null parent when true, otherwise parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryFilterStylesBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in the exception below.
    int id;
    // A break leaves this block with id set to the view that was not found.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchCardView;
      MaterialCardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.searchInputText;
      TextInputEditText searchInputText = ViewBindings.findChildViewById(rootView, id);
      if (searchInputText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different root element fails
      // here with ClassCastException.
      return new FragmentInventoryFilterStylesBinding((ConstraintLayout) rootView, recyclerView,
          searchCardView, searchInputLayout, searchInputText);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
