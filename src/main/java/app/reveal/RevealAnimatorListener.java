package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.reveal.e_2;

public class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final e_2 target;

    public RevealAnimatorListener(e_2 target) {
        // The target is stored as given; a null target fails only when the animation starts or
        // ends.
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.a();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.b();
    }

}
