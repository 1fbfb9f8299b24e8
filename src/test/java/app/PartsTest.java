/*
 * Robolectric tests for small UI and loader helpers. They cover the circular reveal animator and
 * its listener, a Glide decoder that passes a File through, a touch listener that dismisses a
 * dialog on a touch-up outside its content, and RippleCompat's tint and state checks. Each test
 * builds its own views on one set-up Activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.load.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.OutsideTouchDismisser;
import app.fileloader.FileDecoder;
import app.reveal.RevealAnimatorListener;
import app.reveal.RevealAnimators;
import app.reveal.RevealWidget;
import app.ripple.RippleCompat;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The caller's reveal widget. */
    static class RevealView extends View implements RevealWidget {
        /**
         * Starts null; createRevealAnimator needs it set to a start state.
         */
        RevealInfo revealInfo;
        /**
         * Records the cache callbacks in order so the test can check that build comes before
         * destroy.
         */
        final List<String> calls = new ArrayList<>();

        RevealView(Context context) {
            super(context);
        }

        public void buildRevealCache() {
            calls.add("build");
        }

        public void destroyRevealCache() {
            calls.add("destroy");
        }

        public RevealInfo getRevealInfo() {
            return revealInfo;
        }

        public void setRevealInfo(RevealInfo revealInfo) {
            this.revealInfo = revealInfo;
        }
    }

    @Test
    public void revealAnimatorEndsAtTheEndRadiusBuildingThenDroppingTheCache() {
        RevealView view = new RevealView(activity);
        activity.setContentView(view);
        try {
            // Without a start RevealInfo the animator cannot be built, and IllegalStateException
            // is expected.
            RevealAnimators.createRevealAnimator(view, 10, 20, 100);
            fail();
        } catch (IllegalStateException expected) {
        }
        // The start state has radius 0 at the same centre, so only the radius should change over
        // the animation.
        view.setRevealInfo(new RevealWidget.RevealInfo(10, 20, 0));
        Animator animator = RevealAnimators.createRevealAnimator(view, 10, 20, 100);
        animator.addListener(new RevealAnimatorListener(view));
        animator.start();
        // Two seconds of simulated time let the animator run to its end and fire the listener's
        // start and end callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, view.revealInfo.radius, 0);
        assertEquals(10, view.revealInfo.centerX, 0);
        assertEquals(Arrays.asList("build", "destroy"), view.calls);
    }

    @Test
    public void fileDecoderHandsBackTheFile() throws Exception {
        File file = new File("stubs/remote_config.txt");
        FileDecoder decoder = new FileDecoder();
        assertTrue(decoder.handles(file, new Options()));
        // The decoded resource must wrap the same File instance, not a copy.
        assertSame(file, decoder.decode(file, 10, 10, new Options()).get());
    }

    MotionEvent up(float x, float y) {
        // Up event at the given coordinates in the decor view, with no meta state.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
    }

    @Test
    public void touchUpOutsideTheContentDismissesTheDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View decorView = dialog.getWindow().getDecorView();
        View content = decorView.findViewById(android.R.id.content);
        // Built with an empty Rect.
        OutsideTouchDismisser dismisser = new OutsideTouchDismisser(dialog, new Rect());

        // A touch just inside the content is not consumed and leaves the dialog showing.
        assertFalse(dismisser.onTouch(decorView, up(content.getLeft() + 1, content.getTop() + 1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // 10 pixels above and to the left of the content counts as outside and dismisses the
        // dialog.
        dismisser.onTouch(decorView, up(content.getLeft() - 10, content.getTop() - 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rippleTintDefaultsToTransparentAndNeedsEnabledAndActive() {
        // A null tint becomes a transparent list; a non-null list is returned as the same
        // instance.
        assertEquals(Color.TRANSPARENT, RippleCompat.sanitizeColorStateList(null).getDefaultColor());
        ColorStateList tint = ColorStateList.valueOf(Color.RED);
        assertSame(tint, RippleCompat.sanitizeColorStateList(tint));
        // Both pressed and enabled are needed; enabled alone or focused alone is not enough.
        assertTrue(RippleCompat.isEnabledAndActive(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}));
        assertFalse(RippleCompat.isEnabledAndActive(new int[] {android.R.attr.state_enabled}));
        assertFalse(RippleCompat.isEnabledAndActive(new int[] {android.R.attr.state_focused}));
    }
}
