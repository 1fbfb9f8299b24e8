/*
 * Builds the animator for a circular reveal of a RevealWidget. A property animator moves the
 * widget's RevealInfo toward the given center and end radius. From API 21 it plays together with
 * the platform circular reveal, which starts from the widget's current radius, so a non-null
 * RevealInfo must be set first.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class RevealAnimators {

    public static Animator createRevealAnimator(RevealWidget target, float centerX, float centerY, float endRadius) {
        ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(target, RevealWidget.RevealInfoProperty.CIRCULAR_REVEAL, RevealWidget.RevealInfoEvaluator.CIRCULAR_REVEAL,
                new RevealWidget.RevealInfo(centerX, centerY, endRadius));

        if (Build.VERSION.SDK_INT >= 21) {
            Animator framesAnimator;

            RevealWidget.RevealInfo revealInfo = target.getRevealInfo();
            if (revealInfo == null) {
                throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
            }

            float startRadius = revealInfo.radius;
            // The center is truncated to whole pixels for the platform animator, so 10.7 becomes
            // 10, while the RevealInfo animator keeps the float.
            framesAnimator = ViewAnimationUtils.createCircularReveal((View) target, (int) centerX, (int) centerY, startRadius, endRadius);

            AnimatorSet revealAnimatorSet = new AnimatorSet();
            revealAnimatorSet.playTogether(revealInfoAnimator, framesAnimator);
            return revealAnimatorSet;
        }
        return revealInfoAnimator;
    }

}
