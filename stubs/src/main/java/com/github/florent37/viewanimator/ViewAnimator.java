// Stand-in for the view-animation library's entry point (com.github.florent37.viewanimator.ViewAnimator); no registry
// serves the library. Runs the builder's property animators together and tells the Stop listener when they end.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class ViewAnimator {
    private final AnimatorSet set = new AnimatorSet();
    private AnimationListener.Stop stopListener;

    ViewAnimator(AnimationBuilder builder) {
        set.playTogether(builder.animators);
        set.setDuration(builder.duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) stopListener.onStop();
            }
        });
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    void start() {
        set.start();
    }

    /** The listener may be set after start(): the animation ends later, on the main thread. */
    public ViewAnimator onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }
}
