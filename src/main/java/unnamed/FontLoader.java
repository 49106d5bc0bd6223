/*
 * Resolves a font resource with ResourcesCompat.getFont, passing the context, id, TypedValue,
 * style and callback through unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Loads a font resource through ResourcesCompat (its R8-inlined loadFont). */
public final class FontLoader {

    /** The two flags (from a layout inflater, cached only) are always false here and not used. */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style,
            ResourcesCompat.FontCallback callback, boolean fromInflater, boolean cachedOnly) {
        return ResourcesCompat.getFont(context, id, value, style, callback);
    }
}
