// Stand-in for ViewAnimator (com.github.florent37.viewanimator, 1.1.x API), which no registry here serves:
// the listener told when an animation step ends.
package com.github.florent37.viewanimator;

public class AnimationListener {
    public interface Stop {
        void onStop();
    }
}
