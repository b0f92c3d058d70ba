// Stand-in for ViewAnimator (com.github.florent37.viewanimator, 1.1.x API), which no registry here serves:
// collects the property animations of one step for its views.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds one float ObjectAnimator per view for alpha or rotation, the only properties in this stub,
 * unlike the library's builder; duration, onStop, thenAnimate and start go to the owning step.
 */
public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    List<Animator> createAnimators() {
        return animators;
    }

    private AnimationBuilder property(Property<View, Float> property, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, property, values));
        }
        return this;
    }

    public AnimationBuilder alpha(float... alpha) {
        return property(View.ALPHA, alpha);
    }

    public AnimationBuilder rotation(float... rotation) {
        return property(View.ROTATION, rotation);
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.thenAnimate(views);
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.onStop(stopListener);
        return this;
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }
}
