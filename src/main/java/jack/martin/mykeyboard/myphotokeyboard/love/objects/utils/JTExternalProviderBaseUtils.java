/*
 * Base for reporting, as an int status, whether a provider package is activated.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.utils;

import android.content.Context;

public abstract class JTExternalProviderBaseUtils {

    public abstract int getActivatedStatus(Context context, String packageName);
}
