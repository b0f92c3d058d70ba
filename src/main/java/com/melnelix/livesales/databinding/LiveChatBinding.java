/*
 * Binds the live_chat layout to its chat RecyclerView and FadingEdgeLayout. Besides direct
 * inflation, FragmentLiveEventAssistantBinding and FragmentLiveRetailerBinding pass the chat view
 * they find to bind, so an error here surfaces while those bindings are built.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.livesales.FadingEdgeLayout;
import com.melnelix.livesales.R;

public final class LiveChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatRecycler;

  /**
   * Custom layout class from the app package, found by id in the same way as the framework views.
   */
  @NonNull
  public final FadingEdgeLayout fadingEdge;

  private LiveChatBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView chatRecycler,
      @NonNull FadingEdgeLayout fadingEdge) {
    this.rootView = rootView;
    this.chatRecycler = chatRecycler;
    this.fadingEdge = fadingEdge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the chat root rather than the parent, and addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChatBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // chatRecycler is checked before fadingEdge. On a break, id names the missing one and the
    // block's return is skipped.
    missingId: {
      id = R.id.chatRecycler;
      RecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatRecycler == null) {
        break missingId;
      }

      id = R.id.fadingEdge;
      FadingEdgeLayout fadingEdge = ViewBindings.findChildViewById(rootView, id);
      if (fadingEdge == null) {
        break missingId;
      }

      return new LiveChatBinding((ConstraintLayout) rootView, chatRecycler, fadingEdge);
    }
    // getResourceName gives the package-qualified name of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
