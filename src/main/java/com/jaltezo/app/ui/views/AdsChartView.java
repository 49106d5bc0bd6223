/*
 * Draws a bar chart with one rounded bar per entry of values, set over a full-height track, with
 * the value printed above the bar and its label below. onSizeChanged sets the vertical band for
 * the bars and a gradient over that band. onDraw needs both, and scales each bar by the largest
 * value and by progress.
 */
package com.jaltezo.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jaltezo.app.R;

import unnamed.FontLoader;

/**
 * Bar chart drawn on a Canvas. Bars grow from the baseline with the progress value;
 * the last day's label is gold.
 */
public class AdsChartView extends View {

    public static final int NONE = 0;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public String[] labels = new String[0];
    public long[] values = new long[0];
    public float progress = 0f;       // 0..1 grow-in animation
    public ValueAnimator animator;
    public final float density = getResources().getDisplayMetrics().density;

    public float barTop;
    public float barBottom; // room for day labels below

    public AdsChartView(Context c, AttributeSet a) {
        super(c, a);

        Typeface chakra;
        // A restricted context gets no custom typeface, so the label and value paints keep the
        // default one.
        if (c.isRestricted()) {
            chakra = null;
        } else {
            chakra = FontLoader.loadFont(c, R.font.chakra_semibold, new TypedValue(), 0, null, false, false);
        }

        trackPaint.setColor(Color.parseColor("#1C2638"));
        labelPaint.setColor(Color.parseColor("#8B95AB"));
        labelPaint.setTextSize(12 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.parseColor("#EEF1F7"));
        valuePaint.setTextSize(12 * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        if (chakra != null) {
            labelPaint.setTypeface(chakra);
            valuePaint.setTypeface(chakra);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        barTop = 22 * density;
        // Bars span from 22dp below the top to 26dp above the bottom, and that bottom strip holds
        // the labels.
        barBottom = h - density * 26;
        // The gradient covers only the bar band, so a bar's colour follows its height on screen.
        LinearGradient grad = new LinearGradient(0, barTop, 0, barBottom,
                Color.parseColor("#F5B83D"), Color.parseColor("#3EE6C4"),
                Shader.TileMode.CLAMP);
        barPaint.setShader(grad);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int n = values.length;
        // With no values nothing is drawn and labels is not read.
        if (n == 0) return;

        // Peak starts at 10, so small data is not stretched: values {3, 5} give peak 10 and the 5
        // fills half the track.
        long peak = 10;
        for (long v : values) peak = Math.max(peak, v);

        float slot = (float) getWidth() / n;
        // Width 700 with 7 values gives a slot of 100, so at density 2 barW is min(46, 52) = 46.
        float barW = Math.min(slot * 0.46f, 26 * density);
        int gold = Color.parseColor("#F5B83D");
        int muted = Color.parseColor("#8B95AB");

        for (int i = 0; i < n; i++) {
            float cx = slot * i + slot / 2f;
            float left = cx - barW / 2f;
            float right = cx + barW / 2f;

            // Track
            canvas.drawRoundRect(left, barTop, right, barBottom, barW / 2f, barW / 2f, trackPaint);

            // Value bar
            float fraction = (float) values[i] / (float) peak;
            float grown = fraction * (barBottom - barTop) * progress;
            // A nonzero value too small to see, such as 1 against a peak of 1000, is raised to one
            // bar width times progress. A zero value draws no bar and no number.
            if (values[i] > 0) grown = Math.max(grown, barW * progress); // minimum visible sliver
            if (grown > 0) {
                float top = barBottom - grown;
                canvas.drawRoundRect(left, top, right, barBottom, barW / 2f, barW / 2f, barPaint);
                if (progress > 0.9f) {
                    // Numbers fade in over the last tenth of progress, so 0.95 gives alpha 127 and
                    // 1.0 gives 255.
                    valuePaint.setAlpha((int) (255 * (progress - 0.9f) * 10));
                    canvas.drawText(String.valueOf(values[i]), cx, top - 6 * density, valuePaint);
                }
            }

            // The colour is set on every pass because the paint is shared, so the last label is
            // gold and the rest are muted.
            labelPaint.setColor(i == n - 1 ? gold : muted);
            canvas.drawText(labels[i], cx, getHeight() - 6f * density, labelPaint);
        }
    }
}
