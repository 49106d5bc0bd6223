// Stand-in for Material's animation.AnimationUtils.lerp(int, int, float), as R8 moved it; calls the real one.
package unnamed;

import com.google.android.material.animation.AnimationUtils;

public final class MathHelper {
    private MathHelper() {}

    public static int lerp(int start, int end, float fraction) {
        return AnimationUtils.lerp(start, end, fraction);
    }
}
