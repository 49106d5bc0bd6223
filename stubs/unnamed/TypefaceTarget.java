// Stand-in for AndroidX core's ResourcesCompat.FontCallback as R8 left it (applyTypeface = the posted onFontRetrieved).
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public abstract class TypefaceTarget extends ResourcesCompat.FontCallback {
    public final void applyTypeface(Typeface typeface) {
        onFontRetrieved(typeface);
    }
}
