/*
 * Binds the row_customer_reward_edit layout, a ConstraintLayout root with a card, two text views
 * and a FloatingActionButton. inflate builds the tree, attaches it only on request, and passes its
 * root to bind. bind resolves each child by id and constructs the binding once all four are
 * present. A missing child ends the lookups and throws a NullPointerException naming that id.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class RowCustomerRewardEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCustomer;

  @NonNull
  public final TextView earned;

  @NonNull
  public final FloatingActionButton edit;

  @NonNull
  public final TextView nextReward;

  /**
   * Only bind calls this, with every view already checked non-null.
   */
  private RowCustomerRewardEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCustomer, @NonNull TextView earned, @NonNull FloatingActionButton edit,
      @NonNull TextView nextReward) {
    this.rootView = rootView;
    this.cardCustomer = cardCustomer;
    this.earned = earned;
    this.edit = edit;
    this.nextReward = nextReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCustomerRewardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCustomerRewardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does when asked, so bind always gets the row
    // root.
    View root = inflater.inflate(R.layout.row_customer_reward_edit, parent, false);
    // A true flag needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCustomerRewardEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is cardCustomer, earned, edit, nextReward. If earned is missing, id stays at earned,
      // and edit and nextReward are never searched for.
      id = R.id.cardCustomer;
      CardView cardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomer == null) {
        break missingId;
      }

      id = R.id.earned;
      TextView earned = ViewBindings.findChildViewById(rootView, id);
      if (earned == null) {
        break missingId;
      }

      id = R.id.edit;
      FloatingActionButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.nextReward;
      TextView nextReward = ViewBindings.findChildViewById(rootView, id);
      if (nextReward == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups pass, so a wrong root type
      // throws ClassCastException here.
      return new RowCustomerRewardEditBinding((ConstraintLayout) rootView, cardCustomer, earned,
          edit, nextReward);
    }
    // Reached only by a break; the failed id's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
