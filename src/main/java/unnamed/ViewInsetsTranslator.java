package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class ViewInsetsTranslator {
    public final int[] location = new int[2];
    public int minOffset;
    public int offset;
    public final View view;
    public WindowInsets windowInsets;

    public ViewInsetsTranslator(View view) {
        this.view = view;
    }

    public final void onApplyInsets(InsetsSnapshot insets, List list) {
        for (InsetsAnimation animation : (List<InsetsAnimation>) list) {
            // Only the first animation whose type mask includes the keyboard (IME) moves the view.
            // The translation runs from offset to 0 as the fraction goes from 0 to 1.
            if ((animation.details.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                this.view.setTranslationY(MathHelper.lerp(this.offset, 0, animation.details.getFraction()));
                break;
            }
        }
    }
}
