/*
 * Binds the fragment_live_event_assistant layout, whose root CoordinatorLayout also serves as the
 * assistantLayout field. bind looks up the recycler, two floating buttons and the SurfaceView by
 * id. It binds the included chat view through LiveChatBinding.bind, so a missing child inside the
 * chat view raises that binding's own error. Any missing view stops construction with a
 * NullPointerException naming the id.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.livesales.R;

public final class FragmentLiveEventAssistantBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout assistantLayout;

  @NonNull
  public final RecyclerView bottomRecycler;

  /**
   * Nested binding for the included chat view, not the view itself. Its getRoot returns the view
   * found under the chatLayout id.
   */
  @NonNull
  public final LiveChatBinding chatLayout;

  @NonNull
  public final FloatingActionButton toggleCarousel;

  @NonNull
  public final FloatingActionButton toggleMute;

  @NonNull
  public final SurfaceView videoStreamView;

  private FragmentLiveEventAssistantBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout assistantLayout, @NonNull RecyclerView bottomRecycler,
      @NonNull LiveChatBinding chatLayout, @NonNull FloatingActionButton toggleCarousel,
      @NonNull FloatingActionButton toggleMute, @NonNull SurfaceView videoStreamView) {
    this.rootView = rootView;
    this.assistantLayout = assistantLayout;
    this.bottomRecycler = bottomRecycler;
    this.chatLayout = chatLayout;
    this.toggleCarousel = toggleCarousel;
    this.toggleMute = toggleMute;
    this.videoStreamView = videoStreamView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveEventAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveEventAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent. attachToParent is
    // honoured by the addView below.
    View root = inflater.inflate(R.layout.fragment_live_event_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveEventAssistantBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // assistantLayout needs no lookup or id because it is the root itself. The cast fails with
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout assistantLayout = (CoordinatorLayout) rootView;

      id = R.id.bottomRecycler;
      RecyclerView bottomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecycler == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      // Looked up as a plain View because only its presence is checked here. Its inner children
      // are resolved by LiveChatBinding.bind below.
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }
      // Runs after the null check, so a null never reaches it. It throws with the chat layout's
      // own missing id if one of that layout's views is absent.
      LiveChatBinding binding_chatLayout = LiveChatBinding.bind(chatLayout);

      id = R.id.toggle_carousel;
      FloatingActionButton toggleCarousel = ViewBindings.findChildViewById(rootView, id);
      if (toggleCarousel == null) {
        break missingId;
      }

      id = R.id.toggle_mute;
      FloatingActionButton toggleMute = ViewBindings.findChildViewById(rootView, id);
      if (toggleMute == null) {
        break missingId;
      }

      id = R.id.videoStreamView;
      SurfaceView videoStreamView = ViewBindings.findChildViewById(rootView, id);
      if (videoStreamView == null) {
        break missingId;
      }

      return new FragmentLiveEventAssistantBinding((CoordinatorLayout) rootView, assistantLayout,
          bottomRecycler, binding_chatLayout, toggleCarousel, toggleMute, videoStreamView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
