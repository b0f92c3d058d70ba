/*
 * Wraps the views of the row_customer_reward_summary layout so callers reach its card, two text
 * views and floating action button through typed fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind looks up each child by id and hands all of them to the private
 * constructor, or throws a NullPointerException naming the first id it could not find. The holder
 * keeps only references set once and does not change the views.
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

/**
 * Every field is final and non-null once bind returns, because bind throws before construction if
 * any lookup fails.
 */
public final class RowCustomerRewardSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCustomer;

  @NonNull
  public final TextView earned;

  @NonNull
  public final TextView nextReward;

  @NonNull
  public final FloatingActionButton trophy;

  private RowCustomerRewardSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCustomer, @NonNull TextView earned, @NonNull TextView nextReward,
      @NonNull FloatingActionButton trophy) {
    this.rootView = rootView;
    this.cardCustomer = cardCustomer;
    this.earned = earned;
    this.nextReward = nextReward;
    this.trophy = trophy;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static RowCustomerRewardSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCustomerRewardSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater build layout params for that parent while
    // still returning the layout's own root, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_customer_reward_summary, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, such as a recycled row; the root must be a
   * ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static RowCustomerRewardSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found.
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

      id = R.id.nextReward;
      TextView nextReward = ViewBindings.findChildViewById(rootView, id);
      if (nextReward == null) {
        break missingId;
      }

      id = R.id.trophy;
      FloatingActionButton trophy = ViewBindings.findChildViewById(rootView, id);
      if (trophy == null) {
        break missingId;
      }

      return new RowCustomerRewardSummaryBinding((ConstraintLayout) rootView, cardCustomer, earned,
          nextReward, trophy);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
