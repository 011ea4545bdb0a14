// Stand-in for the view-animation library's builder (com.github.florent37.viewanimator.AnimationBuilder); no registry
// serves the library. Collects property animations of the given views for a ViewAnimator.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View[] views;
    final List<Animator> animators = new ArrayList<>();
    long duration = 3000;

    AnimationBuilder(View[] views) {
        this.views = views;
    }

    /** Moves the views horizontally through these translationX values (pixels). */
    public AnimationBuilder translationX(float... x) {
        for (View view : views) animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, x));
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        ViewAnimator animator = new ViewAnimator(this);
        animator.start();
        return animator;
    }
}
