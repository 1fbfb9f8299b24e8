package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that passes touches outside the dialog's content on to the dialog,
 * so that "touch outside to dismiss" works.
 */
public class OutsideTouchDismisser implements View.OnTouchListener {

    public final int left;
    public final int top;
    public final int touchSlop;
    public final Dialog dialog;

    /**
     * @param host  the Dialog instance
     * @param inset inset of the dialog window
     */
    public OutsideTouchDismisser(Dialog host, Rect inset) {
        this.dialog = host;
        this.left = inset.left;
        this.top = inset.top;
        this.touchSlop = ViewConfiguration.get(host.getContext()).getScaledWindowTouchSlop();
    }

    /**
     * @param contentView contentView of the dialog window
     * @param event       touch event
     * @return true if and only if the given event would touch outside the dialog window
     */
    private boolean isTouchOutside(View contentView, MotionEvent event) {
        // The inset is added because the content view's position is relative to the decor view,
        // while the event is in decor view coordinates.
        final int left = this.left + contentView.getLeft();
        final int right = left + contentView.getWidth();
        final int top = this.top + contentView.getTop();
        final int bottom = top + contentView.getHeight();
        final RectF contentRect = new RectF(left, top, right, bottom);
        return !contentRect.contains(event.getX(), event.getY());
    }

    @Override
    public boolean onTouch(View decorView, MotionEvent event) {
        final View contentView = decorView.findViewById(android.R.id.content);
        if (isTouchOutside(contentView, event)) {
            // A copy is dispatched so the original event handed to the decor view is left
            // unchanged.
            MotionEvent dismissEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismissEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Before P the dialog sees a touch as outside only if it is a down event beyond the
            // window bounds plus slop, so the copy is turned into a down placed one pixel past the
            // slop at the top-left.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                dismissEvent.setAction(MotionEvent.ACTION_DOWN);
                dismissEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            decorView.performClick();
            // Returns the dialog's result so the decor view consumes the touch only when the
            // dialog handled it; touches inside the content return false and reach the views.
            return dialog.onTouchEvent(dismissEvent);
        }
        return false;
    }
}
