/*
 * Binds the live_banner layout: an end-live text, a viewer-count text with its icon, and a
 * time-left text. It can be inflated on its own, and FragmentLiveRetailerBinding also calls bind
 * directly on the banner view it finds. Any of the four views missing ends bind with a
 * NullPointerException naming its id.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.livesales.R;

public final class LiveBannerBinding implements ViewBinding {
  /**
   * Root of the banner. When nested, it is the view that another binding found by its include id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView endLive;

  @NonNull
  public final TextView eyeCount;

  @NonNull
  public final AppCompatImageView eyeIcon;

  @NonNull
  public final TextView timeLeft;

  private LiveBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView endLive,
      @NonNull TextView eyeCount, @NonNull AppCompatImageView eyeIcon,
      @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.endLive = endLive;
    this.eyeCount = eyeCount;
    this.eyeIcon = eyeIcon;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the banner root instead of the parent, so bind gets the view whose children it
    // searches.
    View root = inflater.inflate(R.layout.live_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBannerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Views are checked in the order endLive, eyeCount, eyeIcon, timeLeft. id always names the one
    // last tried, so the first absent one is reported.
    missingId: {
      id = R.id.endLive;
      TextView endLive = ViewBindings.findChildViewById(rootView, id);
      if (endLive == null) {
        break missingId;
      }

      id = R.id.eyeCount;
      TextView eyeCount = ViewBindings.findChildViewById(rootView, id);
      if (eyeCount == null) {
        break missingId;
      }

      id = R.id.eyeIcon;
      AppCompatImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyeIcon == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      return new LiveBannerBinding((ConstraintLayout) rootView, endLive, eyeCount, eyeIcon,
          timeLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
