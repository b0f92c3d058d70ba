// Stand-in for ViewAnimator (com.github.florent37.viewanimator, 1.1.x API), which no registry here serves:
// one animation step (an AnimatorSet), chained to the next step by thenAnimate.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps are chained through prev and next, and start from any step walks back to the first one.
 * That step plays all its builders' animators together for its duration. When it ends, it calls
 * its stop listener and runs the next step, unless cancel has marked the chain.
 */
public class ViewAnimator {
    private static final long DEFAULT_DURATION = 3000;

    private final List<AnimationBuilder> animationList = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private ViewAnimator prev = null;
    private ViewAnimator next = null;
    private AnimatorSet animatorSet;
    private AnimationListener.Stop stopListener;
    private boolean cancelled;

    public static AnimationBuilder animate(View... view) {
        ViewAnimator viewAnimator = new ViewAnimator();
        return viewAnimator.addAnimationBuilder(view);
    }

    private AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        animationList.add(builder);
        return builder;
    }

    AnimationBuilder thenAnimate(View... views) {
        ViewAnimator nextAnimator = new ViewAnimator();
        this.next = nextAnimator;
        nextAnimator.prev = this;
        return nextAnimator.addAnimationBuilder(views);
    }

    void duration(long duration) {
        this.duration = duration;
    }

    void onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
    }

    /** Starts the chain from its first step; returns this step. */
    public ViewAnimator start() {
        if (prev != null) {
            prev.start();
        } else {
            run();
        }
        return this;
    }

    private void run() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : animationList) {
            animators.addAll(builder.createAnimators());
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (!cancelled && next != null) {
                    next.prev = null;
                    next.run();
                }
            }
        });
        animatorSet.start();
    }

    /** Cancels every step of the chain; a running step still reports its stop. */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (prev != null) {
            prev.cancel();
        }
        if (next != null) {
            next.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
