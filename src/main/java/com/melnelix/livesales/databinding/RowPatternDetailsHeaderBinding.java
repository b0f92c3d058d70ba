/*
 * Binds the row_pattern_details_header layout, exposing claimed, price and size title TextViews
 * under a LinearLayout root. The inflate overloads produce the tree and pass it to bind, which
 * resolves the three titles in order and throws on the first missing one. Any instance therefore
 * holds three non-null views, and bind can also wrap a view inflated elsewhere.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.livesales.R;

public final class RowPatternDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView claimedTitle;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView sizeTitle;

  private RowPatternDetailsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView claimedTitle, @NonNull TextView priceTitle, @NonNull TextView sizeTitle) {
    this.rootView = rootView;
    this.claimedTitle = claimedTitle;
    this.priceTitle = priceTitle;
    this.sizeTitle = sizeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPatternDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a container to resolve its layout
    // parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPatternDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater, so the method returns this header's
    // root either way. A true flag needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_pattern_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPatternDetailsHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.claimed_title;
      TextView claimedTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimedTitle == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.size_title;
      TextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitle == null) {
        break missingId;
      }

      return new RowPatternDetailsHeaderBinding((LinearLayout) rootView, claimedTitle, priceTitle,
          sizeTitle);
    }
    // id is the first id whose lookup returned null, for example R.id.price_title when only the
    // claimed title was found. getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
