/*
 * Ripple tint helpers: sanitizeColorStateList turns a null tint into a transparent list and, on
 * API 22 through 27, logs a warning when the default color is transparent but the
 * enabled-and-pressed color is not; isEnabledAndActive checks a drawable state set for enabled
 * together with focused, pressed or hovered.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public class RippleCompat {

  public static final boolean isLollipopOrLater =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  /**
   * State set used to read the pressed color; getColorForState returns the fallback 0, fully
   * transparent, when no entry matches it.
   */
  public static final int[] enabledPressedStates =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
  public static final String logTag = RippleCompat.class.getSimpleName();

  public static ColorStateList sanitizeColorStateList(ColorStateList tint) {
    if (tint != null) {
      // Warns only from LOLLIPOP_MR1 through O_MR1, e.g. default 0x00000000 with pressed
      // 0x3F000000 warns, while a default with any non-zero alpha does not; the tint is returned
      // unchanged either way.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
          && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
          && Color.alpha(tint.getDefaultColor()) == 0
          && Color.alpha(tint.getColorForState(enabledPressedStates, 0)) != 0) {
        Log.w(
            logTag,
            "Use a non-transparent color for the default color as it will be used to finish"
                + " ripple animations.");
      }
      return tint;
    }
    // A null tint becomes a single-color list that is transparent in every state, so callers never
    // receive null.
    return ColorStateList.valueOf(Color.TRANSPARENT);
  }

  /**
   * Returns whether {@code stateSet} contains the enabled state together with a focused, pressed
   * or hovered state.
   */
  public static boolean isEnabledAndActive(int[] stateSet) {
    boolean enabled = false;
    boolean activated = false;
    // Order in the array does not matter; an empty set returns false.
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        enabled = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        activated = true;
      }
    }
    return enabled && activated;
  }

}
