/*
 * Holds direct references to the views of the inventory product details layout, so callers can
 * reach them without repeated lookups. Both inflate overloads turn the layout resource into a view
 * tree and pass it to bind. bind looks up every required child by ID and either builds this holder
 * or throws an exception naming the first view it could not find. The root must be a
 * CoordinatorLayout, and it is exposed both through getRoot and as the coordinatorLayout field.
 * Once built, the holder only stores the views and keeps no other state.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melnelix.bless.R;

public final class FragmentInventoryProductDetailsBinding implements ViewBinding {
  /**
   * Top of the view tree handed to bind. getRoot returns it, and it is the view a fragment or
   * activity would show.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is filled once in the constructor and is final. bind only reaches the
   * constructor after every lookup has succeeded, so none of these fields is ever null on a built
   * instance.
   */
  @NonNull
  public final TextView addPhotosButton;

  @NonNull
  public final TextView addSizesButton;

  @NonNull
  public final TextView addToAlbumButton;

  @NonNull
  public final TextView albumsListTitle;

  @NonNull
  public final RecyclerView albumsRecycler;

  @NonNull
  public final TextView changePricesButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The same object as rootView, cast to CoordinatorLayout in bind rather than found by ID. Code
   * using either field works on one view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView editHangerCode;

  @NonNull
  public final RelativeLayout editHangerCodeLayout;

  @NonNull
  public final TextView editPhotos;

  @NonNull
  public final RelativeLayout editPhotosLayout;

  @NonNull
  public final TextView hangerCode;

  @NonNull
  public final TextView hangerCodeTitle;

  @NonNull
  public final RelativeLayout hasNoPatternMessage;

  @NonNull
  public final ImageView hasPatternCodeFlagImage;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final TextView noPatternCodeTextView;

  @NonNull
  public final TextView noteNoPatternCodeTextView;

  @NonNull
  public final RecyclerView photosRecycler;

  @NonNull
  public final RelativeLayout pricesLayout;

  @NonNull
  public final TextView productTitleTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView sizesRecycler;

  @NonNull
  public final TextView totalItems;

  @NonNull
  public final SwitchMaterial visibleInStoreSwitch;

  /**
   * Private, so instances come only from bind, which has already checked every view. The argument
   * order must match the call in bind exactly, because several parameters share a type, such as
   * the many TextView ones, and a swap would still compile.
   */
  private FragmentInventoryProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addPhotosButton, @NonNull TextView addSizesButton,
      @NonNull TextView addToAlbumButton, @NonNull TextView albumsListTitle,
      @NonNull RecyclerView albumsRecycler, @NonNull TextView changePricesButton,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView description, @NonNull TextView descriptionTitle,
      @NonNull TextView editHangerCode, @NonNull RelativeLayout editHangerCodeLayout,
      @NonNull TextView editPhotos, @NonNull RelativeLayout editPhotosLayout,
      @NonNull TextView hangerCode, @NonNull TextView hangerCodeTitle,
      @NonNull RelativeLayout hasNoPatternMessage, @NonNull ImageView hasPatternCodeFlagImage,
      @NonNull AppCompatImageView helpIcon, @NonNull TextView noPatternCodeTextView,
      @NonNull TextView noteNoPatternCodeTextView, @NonNull RecyclerView photosRecycler,
      @NonNull RelativeLayout pricesLayout, @NonNull TextView productTitleTextView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView sizesRecycler,
      @NonNull TextView totalItems, @NonNull SwitchMaterial visibleInStoreSwitch) {
    this.rootView = rootView;
    this.addPhotosButton = addPhotosButton;
    this.addSizesButton = addSizesButton;
    this.addToAlbumButton = addToAlbumButton;
    this.albumsListTitle = albumsListTitle;
    this.albumsRecycler = albumsRecycler;
    this.changePricesButton = changePricesButton;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.editHangerCode = editHangerCode;
    this.editHangerCodeLayout = editHangerCodeLayout;
    this.editPhotos = editPhotos;
    this.editPhotosLayout = editPhotosLayout;
    this.hangerCode = hangerCode;
    this.hangerCodeTitle = hangerCodeTitle;
    this.hasNoPatternMessage = hasNoPatternMessage;
    this.hasPatternCodeFlagImage = hasPatternCodeFlagImage;
    this.helpIcon = helpIcon;
    this.noPatternCodeTextView = noPatternCodeTextView;
    this.noteNoPatternCodeTextView = noteNoPatternCodeTextView;
    this.photosRecycler = photosRecycler;
    this.pricesLayout = pricesLayout;
    this.productTitleTextView = productTitleTextView;
    this.progressBar = progressBar;
    this.sizesRecycler = sizesRecycler;
    this.totalItems = totalItems;
    this.visibleInStoreSwitch = visibleInStoreSwitch;
  }

  /**
   * Satisfies ViewBinding by returning the stored root with its narrower CoordinatorLayout type,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The resulting root has no layout params from a
   * container until something adds it to one.
   */
  @NonNull
  public static FragmentInventoryProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. attachToParent decides whether the new root is
   * also added to parent.
   */
  @NonNull
  public static FragmentInventoryProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent while leaving the adding to the next step. The root is therefore attached at most
    // once.
    View root = inflater.inflate(R.layout.fragment_inventory_product_details, parent, false);
    // Adding the view here rather than through the inflater keeps root as the inflated layout's
    // own top view. That is the view bind expects to cast to CoordinatorLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first absent one.
   * For example, if addPhotosButton and addToAlbumButton are found but albumsListTitle is not, id
   * holds R.id.albumsListTitle when the block is left. The exception then names that ID, and the
   * views already found are dropped.
   */
  @NonNull
  public static FragmentInventoryProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Any break leaves this block and skips the return below. The code after the block therefore
    // runs only when some lookup returned null, and id still holds the ID that failed.
    missingId: {
      id = R.id.addPhotosButton;
      TextView addPhotosButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosButton == null) {
        // findChildViewById returns null when no descendant of rootView has this ID. This check is
        // the single test that decides whether the view is present.
        break missingId;
      }

      id = R.id.addSizesButton;
      TextView addSizesButton = ViewBindings.findChildViewById(rootView, id);
      if (addSizesButton == null) {
        break missingId;
      }

      id = R.id.addToAlbumButton;
      TextView addToAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (addToAlbumButton == null) {
        break missingId;
      }

      id = R.id.albumsListTitle;
      TextView albumsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumsListTitle == null) {
        break missingId;
      }

      id = R.id.albumsRecycler;
      RecyclerView albumsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (albumsRecycler == null) {
        break missingId;
      }

      id = R.id.changePricesButton;
      TextView changePricesButton = ViewBindings.findChildViewById(rootView, id);
      if (changePricesButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Not a lookup: the root itself fills this field. A root of any other type fails here with a
      // ClassCastException rather than the missing-view exception below.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.editHangerCode;
      TextView editHangerCode = ViewBindings.findChildViewById(rootView, id);
      if (editHangerCode == null) {
        break missingId;
      }

      id = R.id.editHangerCodeLayout;
      RelativeLayout editHangerCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editHangerCodeLayout == null) {
        break missingId;
      }

      id = R.id.editPhotos;
      TextView editPhotos = ViewBindings.findChildViewById(rootView, id);
      if (editPhotos == null) {
        break missingId;
      }

      id = R.id.editPhotosLayout;
      RelativeLayout editPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPhotosLayout == null) {
        break missingId;
      }

      id = R.id.hangerCode;
      TextView hangerCode = ViewBindings.findChildViewById(rootView, id);
      if (hangerCode == null) {
        break missingId;
      }

      id = R.id.hangerCodeTitle;
      TextView hangerCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (hangerCodeTitle == null) {
        break missingId;
      }

      id = R.id.hasNoPatternMessage;
      RelativeLayout hasNoPatternMessage = ViewBindings.findChildViewById(rootView, id);
      if (hasNoPatternMessage == null) {
        break missingId;
      }

      id = R.id.hasPatternCodeFlagImage;
      ImageView hasPatternCodeFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (hasPatternCodeFlagImage == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      AppCompatImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.noPatternCodeTextView;
      TextView noPatternCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPatternCodeTextView == null) {
        break missingId;
      }

      id = R.id.noteNoPatternCodeTextView;
      TextView noteNoPatternCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteNoPatternCodeTextView == null) {
        break missingId;
      }

      id = R.id.photosRecycler;
      RecyclerView photosRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photosRecycler == null) {
        break missingId;
      }

      id = R.id.pricesLayout;
      RelativeLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricesLayout == null) {
        break missingId;
      }

      id = R.id.productTitleTextView;
      TextView productTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sizesRecycler;
      RecyclerView sizesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sizesRecycler == null) {
        break missingId;
      }

      id = R.id.totalItems;
      TextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = R.id.visibleInStoreSwitch;
      SwitchMaterial visibleInStoreSwitch = ViewBindings.findChildViewById(rootView, id);
      if (visibleInStoreSwitch == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null. rootView is cast
      // again for the private root field, which therefore holds the same object as
      // coordinatorLayout.
      return new FragmentInventoryProductDetailsBinding((CoordinatorLayout) rootView,
          addPhotosButton, addSizesButton, addToAlbumButton, albumsListTitle, albumsRecycler,
          changePricesButton, contentLayout, coordinatorLayout, description, descriptionTitle,
          editHangerCode, editHangerCodeLayout, editPhotos, editPhotosLayout, hangerCode,
          hangerCodeTitle, hasNoPatternMessage, hasPatternCodeFlagImage, helpIcon,
          noPatternCodeTextView, noteNoPatternCodeTextView, photosRecycler, pricesLayout,
          productTitleTextView, progressBar, sizesRecycler, totalItems, visibleInStoreSwitch);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the message shows
    // which view is absent instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name. A caller sees a layout that
    // lacks a required view as a failed bind, never as a half-built holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
