/*
 * Binds the smaller variant of the subtitle-and-amount row. It uses its own layout resource but
 * has the same two text views and ConstraintLayout root. bind requires both children, so callers
 * can switch between the two variants with the same field names.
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

import com.melnelix.bless.R;

public final class RowSubtitleAmountSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView subtitle;

  private RowSubtitleAmountSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubtitleAmountSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubtitleAmountSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads the small layout, not row_subtitle_amount, so both variants must keep the amount and
    // subtitle ids for bind to succeed.
    View root = inflater.inflate(R.layout.row_subtitle_amount_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubtitleAmountSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets both lookups share one error path below instead of throwing inside
    // each check.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root cast assumes the small layout also
      // uses a ConstraintLayout.
      return new RowSubtitleAmountSmallBinding((ConstraintLayout) rootView, amount, subtitle);
    }
    // The resource name of the last id tried becomes the message, for example the subtitle's name
    // when only amount exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
