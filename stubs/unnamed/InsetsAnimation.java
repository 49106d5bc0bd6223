// Stand-in for AndroidX core's WindowInsetsAnimationCompat wrapper; details is the real animation.
package unnamed;

import androidx.core.view.WindowInsetsAnimationCompat;

public class InsetsAnimation {
    public WindowInsetsAnimationCompat details;
}
