/*
 * Holds 2 on Lollipop (API 21) and later and 1 otherwise, fixed when the class loads.
 */
package app.reveal;

import android.os.Build;

public class RevealSupport {

    public final static int revealSupported = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? 2 : 1;
    
}
