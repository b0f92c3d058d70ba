/*
 * Binds the five views of the pop-ups album layout under a ConstraintLayout root: a footer with a
 * total label and a total value, a recycler view and a swipe-refresh layout. Instances come only
 * from the static factories. inflate creates the view tree and delegates to bind, which resolves
 * each child by id in declaration order and throws on the first missing one. Because of that check
 * every field is non-null after construction, and because the fields are final, a binding always
 * points at the same views.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class FragmentPopUpsAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  private FragmentPopUpsAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout footer, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView totalLabel,
      @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopUpsAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopUpsAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout params and still returns
    // the inflated root. A null parent, as passed by the one-argument inflate, inflates without
    // parent params.
    View root = inflater.inflate(R.layout.fragment_pop_ups_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopUpsAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id = R.id.footer);
      if (footer == null) {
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

      TextView totalLabel = ViewBindings.findChildViewById(rootView, id = R.id.totalLabel);
      if (totalLabel == null) {
        break missingId;
      }

      TextView totalValue = ViewBindings.findChildViewById(rootView, id = R.id.totalValue);
      if (totalValue == null) {
        break missingId;
      }

      return new FragmentPopUpsAlbumBinding((ConstraintLayout) rootView, footer, recyclerView,
          swipeRefresh, totalLabel, totalValue);
    }
    // The message comes from getResourceName on the id left by the failed lookup. For example, a
    // layout that lacks totalLabel yields the resource name of R.id.totalLabel, since footer,
    // recyclerView and swipeRefresh were found first.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
