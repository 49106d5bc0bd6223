/*
 * Animates a field of drifting dots that link to near neighbours. onSizeChanged places every
 * particle at a random position and velocity within the new size and marks the field ready. Each
 * frame moves them by elapsed time, bounces them off the edges, draws a line between any pair
 * closer than linkDistance with alpha fading with distance, then draws the dots and posts the next
 * frame while attached.
 */
package com.jaltezo.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Ambient particle network for the background: a single Canvas with an
 * O(n²) proximity check over a few particles.
 */
public class ParticleFieldView extends View {

    private static final int COUNT = 34;

    public final float[] particleX = new float[COUNT];
    public final float[] particleY = new float[COUNT];
    public final float[] particleVelX = new float[COUNT];
    /**
     * Velocities are in pixels per second and are multiplied by dt each frame.
     */
    public final float[] particleVelY = new float[COUNT];

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();

    public boolean ready;
    public long lastFrameTime;
    public boolean animating;
    public float linkDistance;
    public final float density = getResources().getDisplayMetrics().density;

    public ParticleFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.parseColor("#3EE6C4"));
        linePaint.setColor(Color.parseColor("#5B7AA8"));
        linePaint.setStrokeWidth(0.8f * density);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        linkDistance = 100f * density;
        // This is unseeded, so every resize scatters the particles afresh.
        for (int i = 0; i < COUNT; i++) {
            // Random position and velocity for each particle.
            particleX[i] = random.nextFloat() * w;
            particleY[i] = random.nextFloat() * h;
            // 6 to 16 dp/s, which is 12 to 32 px/s at density 2.
            float speed = (6f + random.nextFloat() * 10f) * density; // px/sec
            double angle = random.nextDouble() * Math.PI * 2;
            particleVelX[i] = (float) Math.cos(angle) * speed;
            particleVelY[i] = (float) Math.sin(angle) * speed;
        }
        // The ready flag stops onDraw from animating the zeroed arrays before any size is known.
        ready = true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        animating = true;
        lastFrameTime = 0L;
        postInvalidateOnAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!ready) return;

        long now = SystemClock.uptimeMillis();
        // The first frame after attaching has dt 0, and later gaps are capped at 50 ms so a stall
        // cannot throw particles far off screen.
        float dt = lastFrameTime == 0L ? 0f : Math.min((now - lastFrameTime) / 1000f, 0.05f);
        lastFrameTime = now;

        int w = getWidth();
        int h = getHeight();

        for (int i = 0; i < COUNT; i++) {
            particleX[i] += particleVelX[i] * dt;
            particleY[i] += particleVelY[i] * dt;
            // Velocity flips once a particle is outside the edge and still heading out, and the next
            // steps carry it back in.
            if (particleX[i] < 0 && particleVelX[i] < 0 || particleX[i] > w && particleVelX[i] > 0)
                particleVelX[i] = -particleVelX[i];
            if (particleY[i] < 0 && particleVelY[i] < 0 || particleY[i] > h && particleVelY[i] > 0)
                particleVelY[i] = -particleVelY[i];
        }

        // Squared distances skip sqrt for pairs too far apart to draw. Each of the 561 pairs is
        // checked once.
        float linkSq = linkDistance * linkDistance;
        for (int i = 0; i < COUNT; i++) {
            for (int j = i + 1; j < COUNT; j++) {
                float dx = particleX[i] - particleX[j];
                float dy = particleY[i] - particleY[j];
                float distSq = dx * dx + dy * dy;
                if (distSq < linkSq) {
                    // Strength falls linearly with distance: at 50dp of 100 it is 0.5, giving
                    // alpha 27.
                    float strength = 1f - (float) Math.sqrt(distSq) / linkDistance;
                    linePaint.setAlpha((int) (55 * strength));
                    canvas.drawLine(particleX[i], particleY[i], particleX[j], particleY[j], linePaint);
                }
            }
        }

        // Alpha is set again before drawing each frame's dots.
        dotPaint.setAlpha(120);
        for (int i = 0; i < COUNT; i++) {
            canvas.drawCircle(particleX[i], particleY[i], 1.6f * density, dotPaint);
        }

        // Detaching clears this flag, which ends the self-posting loop after the current frame.
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
