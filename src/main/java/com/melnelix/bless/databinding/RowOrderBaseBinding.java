/*
 * Binds the row_order_base layout, rooted in a FrameLayout, to six typed children: four TextViews,
 * an AppCompatImageView and a LinearLayout. inflate builds the tree and can attach it to a parent.
 * bind then finds each child by id in field order and throws at the first one missing, so a
 * binding always carries all six.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowOrderBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView newStatus;

  @NonNull
  public final AppCompatImageView shippedIndicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Only bind calls this, and it passes views already checked for null.
   */
  private RowOrderBaseBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull TextView newStatus, @NonNull AppCompatImageView shippedIndicator,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.newStatus = newStatus;
    this.shippedIndicator = shippedIndicator;
    this.subtitle = subtitle;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params. addView below attaches the
    // root only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.row_order_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderBaseBinding bind(@NonNull View rootView) {
    // Records the id being searched so the throw below can name it.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.newStatus;
      TextView newStatus = ViewBindings.findChildViewById(rootView, id);
      if (newStatus == null) {
        break missingId;
      }

      id = R.id.shippedIndicator;
      // Declared as AppCompatImageView, so any view under this id that is not an
      // AppCompatImageView fails the assignment with ClassCastException.
      AppCompatImageView shippedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shippedIndicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title is checked before titleLayout, so if both are missing the exception names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached once all six lookups have succeeded. The FrameLayout cast throws
      // ClassCastException if bind was given another root type.
      return new RowOrderBaseBinding((FrameLayout) rootView, amount, newStatus, shippedIndicator,
          subtitle, title, titleLayout);
    }
    // The message includes the full resource name, for example "com.melnelix.bless:id/titleLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with a NullPointerException rather than a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
