/*
 * Holds typed references to the eight child views of the live_pattern_item layout: a banner, an
 * image, a price text and its container, two buttons and two name texts. Both inflate overloads
 * lead to bind, which resolves every child in a fixed order and builds the instance only when all
 * eight are found. Once an object exists, none of its public final fields is null. The root is
 * cast to ConstraintLayout, so binding a root of any other type fails with ClassCastException.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melnelix.livesales.R;

public final class LivePatternItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView claimedBanner;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final MaterialButton publishButton;

  @NonNull
  public final MaterialButton publishedButton;

  @NonNull
  public final TextView sizeName;

  @NonNull
  public final TextView styleName;

  private LivePatternItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView claimedBanner, @NonNull AppCompatImageView image,
      @NonNull TextView itemPrice, @NonNull LinearLayout priceLayout,
      @NonNull MaterialButton publishButton, @NonNull MaterialButton publishedButton,
      @NonNull TextView sizeName, @NonNull TextView styleName) {
    this.rootView = rootView;
    this.claimedBanner = claimedBanner;
    this.image = image;
    this.itemPrice = itemPrice;
    this.priceLayout = priceLayout;
    this.publishButton = publishButton;
    this.publishedButton = publishedButton;
    this.sizeName = sizeName;
    this.styleName = styleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePatternItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout are not resolved against any
    // container, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePatternItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by hand below. If the flag
    // is true and parent is null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.live_pattern_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePatternItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absent view. For example, if
      // claimed_banner exists but image does not, id is left at R.id.image when the block breaks.
      // The exception then names image, and the later views are never checked.
      id = R.id.claimed_banner;
      TextView claimedBanner = ViewBindings.findChildViewById(rootView, id);
      if (claimedBanner == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.publish_button;
      MaterialButton publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.published_button;
      MaterialButton publishedButton = ViewBindings.findChildViewById(rootView, id);
      if (publishedButton == null) {
        break missingId;
      }

      id = R.id.size_name;
      TextView sizeName = ViewBindings.findChildViewById(rootView, id);
      if (sizeName == null) {
        break missingId;
      }

      id = R.id.style_name;
      TextView styleName = ViewBindings.findChildViewById(rootView, id);
      if (styleName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new LivePatternItemBinding((ConstraintLayout) rootView, claimedBanner, image,
          itemPrice, priceLayout, publishButton, publishedButton, sizeName, styleName);
    }
    // id still holds the last id tried, and getResourceName turns it into a readable
    // "package:type/entry" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
