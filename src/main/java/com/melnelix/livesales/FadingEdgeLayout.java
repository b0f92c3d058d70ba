package com.melnelix.livesales;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose top edge fades out while fading is enabled (the default). Written in Java so
 * callers may use both setFadeEnabled(..) and the isFadeEnabled property.
 */
public class FadingEdgeLayout extends FrameLayout {
    private boolean fadeEnabled = true;

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setVerticalFadingEdgeEnabled(true);
    }

    public boolean isFadeEnabled() {
        return fadeEnabled;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        invalidate();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return fadeEnabled ? 1f : 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
