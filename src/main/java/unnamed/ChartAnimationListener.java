/*
 * Drives AdsChartView's bar growth: each animator frame copies the animated value into the chart's
 * progress and invalidates the view so the next draw uses it.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.jaltezo.app.ui.views.AdsChartView;

/** Kind 0: grows the chart's bars with the animator (progress 0..1). */
public final class ChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdsChartView chart;
    public final byte kind;

    public ChartAnimationListener(AdsChartView chart, byte kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        chart.progress = (Float) animation.getAnimatedValue();
        chart.invalidate();
    }
}
