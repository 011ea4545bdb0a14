// Stand-in for the view-animation library's listener types (com.github.florent37.viewanimator.AnimationListener);
// no registry serves the library.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    /** Called once the animation has ended. */
    interface Stop {
        void onStop();
    }
}
