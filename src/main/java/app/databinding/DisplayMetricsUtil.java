package app.databinding;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The display metrics that the bindings scale their dp values with. The argument names the
 * metrics that the caller means: the application's resources' display metrics, which are those of
 * the system resources.
 */
public class DisplayMetricsUtil {

    public static DisplayMetrics getDisplayMetrics(String source) {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics2(String source) {
        return getDisplayMetrics(source);
    }

    public static DisplayMetrics displayMetrics(String source) {
        return getDisplayMetrics(source);
    }
}
