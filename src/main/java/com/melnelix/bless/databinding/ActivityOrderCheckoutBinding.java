/*
 * Binds the activity_order_checkout layout's app bar, toolbar and a FragmentContainerView under a
 * LinearLayout root. inflate produces the view tree and passes its root to bind. bind resolves the
 * three ids in a fixed order and either throws a NullPointerException naming the first missing one
 * or calls the private constructor. getRoot returns the root for the caller to display.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnelix.bless.R;

public final class ActivityOrderCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Only the container view is bound; the fragment it hosts must be reached through a fragment
   * manager, not through this field.
   */
  @NonNull
  public final FragmentContainerView checkoutFragment;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances exist only after bind has found every view; no checks are repeated here.
   */
  private ActivityOrderCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FragmentContainerView checkoutFragment,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.checkoutFragment = checkoutFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the root detached while parent supplies its layout params. Attachment
    // follows only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_order_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root was added to parent, so a missing id throws with the view
    // already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is appbar, checkoutFragment, toolbar. A missing checkoutFragment, for example, breaks
    // out with id set to R.id.checkoutFragment, and toolbar is never looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.checkoutFragment;
      FragmentContainerView checkoutFragment = ViewBindings.findChildViewById(rootView, id);
      if (checkoutFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All three lookups succeeded. The LinearLayout cast is the final check and throws
      // ClassCastException for another root type.
      return new ActivityOrderCheckoutBinding((LinearLayout) rootView, appbar, checkoutFragment,
          toolbar);
    }
    // Resolves the failing id to its resource name so the message identifies which required view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
