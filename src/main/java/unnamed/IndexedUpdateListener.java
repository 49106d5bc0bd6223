/*
 * Turns each animator frame into text: the animated value, a float number of micros, goes through
 * formatAmount, so the balance counts with six decimals.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Kind 2: writes the animated balance (micros) into the Mining screen. */
public final class IndexedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MiningFragment fragment;
    public final byte kind;

    public IndexedUpdateListener(MiningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.availableText.setText(MoneyFormat.formatAmount((Float) animation.getAnimatedValue()));
    }
}
