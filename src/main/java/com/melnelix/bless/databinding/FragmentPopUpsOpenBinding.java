/*
 * Binds the open pop-ups layout under a ConstraintLayout root: a floating action button for
 * adding, a help icon and help text, a recycler view and a swipe-refresh layout. Callers use
 * inflate to build the tree and bind it in one step, or bind for a root that already exists. bind
 * requires all five children, looks them up by id in a fixed order, and throws naming the first
 * missing one. As a result, any instance that exists has every public field set to a non-null
 * view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class FragmentPopUpsOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addPopUpFab;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentPopUpsOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addPopUpFab, @NonNull ImageView helpIcon,
      @NonNull TextView helpText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addPopUpFab = addPopUpFab;
    this.helpIcon = helpIcon;
    this.helpText = helpText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopUpsOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopUpsOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the inflated root for bind; parent
    // contributes layout params only. With attachToParent true, parent cannot be null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_pop_ups_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopUpsOpenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order addPopUpFab, helpIcon, helpText, recyclerView, swipeRefresh. If
    // both helpIcon and helpText are missing, only helpIcon is reported, because the block is left
    // at the first null.
    missingId: {
      FloatingActionButton addPopUpFab = ViewBindings.findChildViewById(rootView, id = R.id.addPopUpFab);
      if (addPopUpFab == null) {
        break missingId;
      }

      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id = R.id.helpIcon);
      if (helpIcon == null) {
        break missingId;
      }

      TextView helpText = ViewBindings.findChildViewById(rootView, id = R.id.helpText);
      if (helpText == null) {
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id = R.id.swipeRefresh);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup has succeeded, and it needs a
      // ConstraintLayout root.
      return new FragmentPopUpsOpenBinding((ConstraintLayout) rootView, addPopUpFab, helpIcon,
          helpText, recyclerView, swipeRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
