/*
 * Inflates the row_inventory_product_details_album layout and exposes its RelativeLayout root plus
 * two TextViews found by ID. The root is also handed out a second time as pricesLayout. Both
 * inflate overloads feed bind, which checks the looked-up children in order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowInventoryProductDetailsAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final RelativeLayout pricesLayout;

  @NonNull
  public final TextView removeButton;

  private RowInventoryProductDetailsAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumName, @NonNull RelativeLayout pricesLayout,
      @NonNull TextView removeButton) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.pricesLayout = pricesLayout;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInventoryProductDetailsAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInventoryProductDetailsAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so that the parent only shapes layout params; a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_inventory_product_details_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInventoryProductDetailsAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.albumName;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      // Not looked up: pricesLayout is the root itself, so it and getRoot() return the same object
      // and it has no missing-ID check.
      RelativeLayout pricesLayout = (RelativeLayout) rootView;

      id = R.id.removeButton;
      TextView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      return new RowInventoryProductDetailsAlbumBinding((RelativeLayout) rootView, albumName,
          pricesLayout, removeButton);
    }
    // Reached only by a break; id then holds the ID whose lookup returned null, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
