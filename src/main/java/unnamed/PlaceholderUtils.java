/*
 * Turns a null or empty string into null and returns any other string unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class PlaceholderUtils {
    public static final int PATTERN_FLAG = 0;

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static String nullIfEmpty(String str) { return TextUtils.isEmpty(str) ? null : str; }
}
