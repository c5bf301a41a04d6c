// Stand-in for the animation builder library the code names (com.animation.builder): runs a
// repeating rotation (0 to 360 degrees) on the target view with the given settings.
package com.animation.builder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationBuilder {

    private View target;
    private long duration = 300;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;

    public static AnimationBuilder create() {
        return new AnimationBuilder();
    }

    public AnimationBuilder target(View target) {
        this.target = target;
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** -1 is ValueAnimator.INFINITE. */
    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** 1 is ValueAnimator.RESTART, 2 is ValueAnimator.REVERSE. */
    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public void start() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
