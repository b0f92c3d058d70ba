/*
 * Wraps the row_album_list_item layout, a ConstraintLayout root with a count label, an icon, a
 * title and a Guideline, in typed fields. Inflation passes the root to bind, which checks the four
 * children in declaration order, builds the binding only when all are present, and otherwise
 * throws naming the first one not found. The Guideline is required like the visible views, so a
 * layout without it fails to bind.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumCountItems;

  @NonNull
  public final ImageView albumIconImage;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final Guideline rightGuide;

  private RowAlbumListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumCountItems, @NonNull ImageView albumIconImage,
      @NonNull TextView albumTitle, @NonNull Guideline rightGuide) {
    this.rootView = rootView;
    this.albumCountItems = albumCountItems;
    this.albumIconImage = albumIconImage;
    this.albumTitle = albumTitle;
    this.rightGuide = rightGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation lets the inflater use the parent's layout params while the
    // same root is returned; attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlbumListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Children are checked in the order albumCountItems, albumIconImage, albumTitle, rightGuide;
      // with albumTitle and rightGuide both absent, the exception names albumTitle.
      TextView albumCountItems = ViewBindings.findChildViewById(rootView, R.id.albumCountItems);
      if (albumCountItems == null) {
        id = R.id.albumCountItems;
        break missingId;
      }
      ImageView albumIconImage = ViewBindings.findChildViewById(rootView, R.id.albumIconImage);
      if (albumIconImage == null) {
        id = R.id.albumIconImage;
        break missingId;
      }
      TextView albumTitle = ViewBindings.findChildViewById(rootView, R.id.albumTitle);
      if (albumTitle == null) {
        id = R.id.albumTitle;
        break missingId;
      }
      // A Guideline is itself a View, so it is found by ID the same way as the others and must be
      // present.
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, R.id.rightGuide);
      if (rightGuide == null) {
        id = R.id.rightGuide;
        break missingId;
      }
      // The cast to ConstraintLayout throws ClassCastException if the layout's root is of another
      // type.
      return new RowAlbumListItemBinding((ConstraintLayout) rootView, albumCountItems,
          albumIconImage, albumTitle, rightGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
