/*
 * Serves the sample config with status 200 and launches the app through AppHarness. It then walks
 * each screen's decor-view tree and prints every visible text view, marking disabled ones and
 * activated ones as "(done)", and prints ad views by class name. The harness is closed in finally,
 * even when the launch throws.
 */
package jack.martin.mykeyboard.myphotokeyboard.love;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Start command (not a test): runs the app in Robolectric, its host here, on the config served
 * from stubs/, and prints each screen with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness harness = new AppHarness();
        harness.serve(200, AppHarness.sampleConfig());
        try {
            harness.launch();
            for (ActivityController<? extends Activity> screen : harness.screens) {
                System.out.println("screen: " + screen.get().getClass().getName());
                print(screen.get().getWindow().getDecorView(), "  ");
            }
        } finally {
            harness.close();
        }
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views both return here, so their whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view.isEnabled() ? "" : " (disabled)") + (view.isActivated() ? " (done)" : ""));
        else if (view.getClass().getName().contains(".ads."))
            System.out.println(indent + view.getClass().getName());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
