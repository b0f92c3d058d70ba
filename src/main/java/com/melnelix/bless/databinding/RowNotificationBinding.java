/*
 * Binds the row_notification layout, whose root is a LinearLayout, to eleven typed child views:
 * text fields, two images, two Chip controls, a CardView and two ConstraintLayout containers.
 * inflate builds the tree, optionally attaches it, and hands it to bind. bind resolves every child
 * by id in field order and stops at the first one missing. The fields are final and set only in
 * the constructor.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.melnelix.bless.R;

public final class RowNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView dateTime;

  /**
   * Typed as Chip, so it is used through the Chip API, as is deleteFab.
   */
  @NonNull
  public final Chip deleteAllFab;

  @NonNull
  public final Chip deleteFab;

  @NonNull
  public final ImageView largeImage;

  @NonNull
  public final TextView link;

  /**
   * menuZone and notificationZone are both ConstraintLayout views found beneath the LinearLayout
   * root; neither is the root itself.
   */
  @NonNull
  public final ConstraintLayout menuZone;

  @NonNull
  public final CardView nameCard;

  @NonNull
  public final ConstraintLayout notificationZone;

  @NonNull
  public final ImageView smallImage;

  @NonNull
  public final TextView title;

  private RowNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull TextView dateTime, @NonNull Chip deleteAllFab, @NonNull Chip deleteFab,
      @NonNull ImageView largeImage, @NonNull TextView link, @NonNull ConstraintLayout menuZone,
      @NonNull CardView nameCard, @NonNull ConstraintLayout notificationZone,
      @NonNull ImageView smallImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.dateTime = dateTime;
    this.deleteAllFab = deleteAllFab;
    this.deleteFab = deleteFab;
    this.largeImage = largeImage;
    this.link = link;
    this.menuZone = menuZone;
    this.nameCard = nameCard;
    this.notificationZone = notificationZone;
    this.smallImage = smallImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after an early break it is the id of the missing view.
    int id;
    missingId: {
      id = R.id.body;
      // Each lookup result is checked at once. A null result breaks out with id still set, so the
      // later lookups are skipped.
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.deleteAllFab;
      Chip deleteAllFab = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllFab == null) {
        break missingId;
      }

      id = R.id.deleteFab;
      Chip deleteFab = ViewBindings.findChildViewById(rootView, id);
      if (deleteFab == null) {
        break missingId;
      }

      id = R.id.largeImage;
      ImageView largeImage = ViewBindings.findChildViewById(rootView, id);
      if (largeImage == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.menuZone;
      // The lookup result is assigned straight to ConstraintLayout, so a view of another type
      // under this id fails the implicit cast with ClassCastException.
      ConstraintLayout menuZone = ViewBindings.findChildViewById(rootView, id);
      if (menuZone == null) {
        break missingId;
      }

      id = R.id.nameCard;
      CardView nameCard = ViewBindings.findChildViewById(rootView, id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.notificationZone;
      ConstraintLayout notificationZone = ViewBindings.findChildViewById(rootView, id);
      if (notificationZone == null) {
        break missingId;
      }

      id = R.id.smallImage;
      ImageView smallImage = ViewBindings.findChildViewById(rootView, id);
      if (smallImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when bind is handed a root of another
      // type.
      return new RowNotificationBinding((LinearLayout) rootView, body, dateTime, deleteAllFab,
          deleteFab, largeImage, link, menuZone, nameCard, notificationZone, smallImage, title);
    }
    // If title alone is missing, all ten earlier lookups succeed and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
