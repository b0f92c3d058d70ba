/*
 * Binds the fragment_live_retailer layout: a recycler, three floating action buttons, a
 * HeartsView, a SurfaceView, a progress bar and two included layouts. inflate builds the tree,
 * then bind resolves each view by id in declaration order. It delegates the included chat and
 * banner views to LiveChatBinding.bind and LiveBannerBinding.bind. The root CoordinatorLayout is
 * exposed both through getRoot and as liveLayout. The first view missing anywhere, including
 * inside an included layout, ends binding with a NullPointerException naming its id.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.livesales.R;
import com.melnelix.livesales.hearts.HeartsView;

public final class FragmentLiveRetailerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView bottomRecycler;

  @NonNull
  public final FloatingActionButton carouselToggleInline;

  /**
   * Nested binding of the included chat view. Fields reached through it, such as chatRecycler,
   * belong to that included layout.
   */
  @NonNull
  public final LiveChatBinding chatLayout;

  @NonNull
  public final HeartsView heartsView;

  /**
   * Nested binding for the included banner. Its endLive, eyeCount, eyeIcon and timeLeft views are
   * checked when this binding is built.
   */
  @NonNull
  public final LiveBannerBinding liveBannerLayout;

  /**
   * Same object as rootView, because bind fills it from the root cast rather than by id.
   */
  @NonNull
  public final CoordinatorLayout liveLayout;

  @NonNull
  public final SurfaceView liveStreamView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FloatingActionButton mute;

  @NonNull
  public final FloatingActionButton toggleCarousel;

  private FragmentLiveRetailerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView bottomRecycler, @NonNull FloatingActionButton carouselToggleInline,
      @NonNull LiveChatBinding chatLayout, @NonNull HeartsView heartsView,
      @NonNull LiveBannerBinding liveBannerLayout, @NonNull CoordinatorLayout liveLayout,
      @NonNull SurfaceView liveStreamView, @NonNull ProgressBar loading,
      @NonNull FloatingActionButton mute, @NonNull FloatingActionButton toggleCarousel) {
    this.rootView = rootView;
    this.bottomRecycler = bottomRecycler;
    this.carouselToggleInline = carouselToggleInline;
    this.chatLayout = chatLayout;
    this.heartsView = heartsView;
    this.liveBannerLayout = liveBannerLayout;
    this.liveLayout = liveLayout;
    this.liveStreamView = liveStreamView;
    this.loading = loading;
    this.mute = mute;
    this.toggleCarousel = toggleCarousel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. Attachment to parent, if asked, happens
    // next through addView.
    View root = inflater.inflate(R.layout.fragment_live_retailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRetailerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was
    // missing. For example, if heartsView is absent, the three views before it were found and the
    // message names heartsView.
    missingId: {
      id = R.id.bottomRecycler;
      RecyclerView bottomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecycler == null) {
        break missingId;
      }

      id = R.id.carouselToggleInline;
      FloatingActionButton carouselToggleInline = ViewBindings.findChildViewById(rootView, id);
      if (carouselToggleInline == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }
      // A missing child inside the chat view throws from LiveChatBinding.bind itself, before
      // heartsView and the later views are looked up.
      LiveChatBinding binding_chatLayout = LiveChatBinding.bind(chatLayout);

      id = R.id.heartsView;
      HeartsView heartsView = ViewBindings.findChildViewById(rootView, id);
      if (heartsView == null) {
        break missingId;
      }

      id = R.id.liveBannerLayout;
      View liveBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBannerLayout == null) {
        break missingId;
      }
      // Same pattern as the chat view: the banner is checked for null first, then
      // LiveBannerBinding binds and verifies its children.
      LiveBannerBinding binding_liveBannerLayout = LiveBannerBinding.bind(liveBannerLayout);

      // No id is set here, because the root is taken by cast rather than by lookup, so a failure
      // in a later lookup never reports this root.
      CoordinatorLayout liveLayout = (CoordinatorLayout) rootView;

      id = R.id.liveStreamView;
      SurfaceView liveStreamView = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mute;
      FloatingActionButton mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.toggleCarousel;
      FloatingActionButton toggleCarousel = ViewBindings.findChildViewById(rootView, id);
      if (toggleCarousel == null) {
        break missingId;
      }

      return new FragmentLiveRetailerBinding((CoordinatorLayout) rootView, bottomRecycler,
          carouselToggleInline, binding_chatLayout, heartsView, binding_liveBannerLayout, liveLayout,
          liveStreamView, loading, mute, toggleCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
