/*
 * An animator listener that has the reveal widget build its reveal cache when an animation starts
 * and destroy it when the animation ends.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final RevealWidget target;

    public RevealAnimatorListener(RevealWidget target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.buildRevealCache();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.destroyRevealCache();
    }

}
