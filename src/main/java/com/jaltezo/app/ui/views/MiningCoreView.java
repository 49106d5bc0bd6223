/*
 * Draws an animated ring-and-core indicator that schedules its own frames. onSizeChanged sets the
 * centre, radius, arc bounds and every shader, and reseeds the particles. Until it has run, onDraw
 * draws nothing. Each frame measures elapsed time, eases speedFactor toward targetIntensity,
 * advances the rotation, particle angles, breath phase and any pulse by that time, and posts the
 * next frame while animating is true. The attach, detach and visibility callbacks set that flag.
 */
package com.jaltezo.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The Mining Core — an animated indicator drawn in a single Canvas view.
 *
 * One onDraw pass draws:
 *   - a soft gradient glow
 *   - a rotating sweep-gradient ring
 *   - a dashed counter-rotating inner ring
 *   - a faster inner arc
 *   - 28 particles on seeded orbits
 *   - a breathing core
 *   - a pulse ring radiating outward while one is running
 *
 * Intensity controls rotation + particle speed. Animation only runs
 * while the view is visible.
 */
public class MiningCoreView extends View {

    public static final int GOLD_COLOR = Color.parseColor("#F5B83D");
    public static final int TEAL_COLOR = Color.parseColor("#3EE6C4");

    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint coreStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF outerArcBounds = new RectF();
    public final RectF innerArcBounds = new RectF();

    public float centerX;
    public float centerY;
    public float radius;

    public SweepGradient sweepGradient;
    public SweepGradient arcGradient;

    // Particle field: particles on seeded orbits.
    private static final int PARTICLE_COUNT = 28;
    /**
     * Per-particle orbit distance as a fraction of radius, which is 0.5 to 0.98 after seeding.
     */
    public final float[] particleScale = new float[PARTICLE_COUNT];
    public final float[] particleAngles = new float[PARTICLE_COUNT];
    /**
     * Base angular speed in degrees per second, 12 to 42, before the intensity multiplier.
     */
    public final float[] particleSpeeds = new float[PARTICLE_COUNT];
    public final float[] particleRadii = new float[PARTICLE_COUNT];
    public final boolean[] particleGold = new boolean[PARTICLE_COUNT];

    public float rotation;
    public float breathPhase;
    public float speedFactor = 1f;     // 1 = idle, grows with intensity
    public float targetIntensity = 1f;
    /**
     * Setting this to 0 starts a pulse. onDraw advances it and puts it back to -1 when the pulse
     * ends.
     */
    public float pulseProgress = -1f;  // 0..1 while a pulse is running, -1 idle

    public boolean animating;
    public long lastFrameTime;
    public final float density = getResources().getDisplayMetrics().density;

    public MiningCoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setStrokeWidth(2f * density);
        dashPaint.setColor(Color.parseColor("#3A4C6E"));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{1f * density, 9f * density}, 0f));

        coreStrokePaint.setStyle(Paint.Style.STROKE);
        coreStrokePaint.setStrokeWidth(1f * density);
        coreStrokePaint.setColor(Color.parseColor("#4D3EE6C4"));

        pulsePaint.setStyle(Paint.Style.STROKE);
        pulsePaint.setColor(GOLD_COLOR);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2f;
        centerY = h / 2f;
        // The 6dp inset keeps the glow and pulse inside the view: a 200×300 view at density 2 gets
        // radius 100 − 12 = 88.
        radius = Math.min(w, h) / 2f - 6f * density;

        outerArcBounds.set(centerX - radius * 0.92f, centerY - radius * 0.92f,
                centerX + radius * 0.92f, centerY + radius * 0.92f);
        innerArcBounds.set(centerX - radius * 0.64f, centerY - radius * 0.64f,
                centerX + radius * 0.64f, centerY + radius * 0.64f);

        sweepGradient = new SweepGradient(centerX, centerY,
                new int[]{Color.TRANSPARENT, TEAL_COLOR, GOLD_COLOR, Color.TRANSPARENT},
                new float[]{0f, 0.45f, 0.8f, 1f});

        arcGradient = new SweepGradient(centerX, centerY,
                new int[]{Color.TRANSPARENT, GOLD_COLOR, Color.TRANSPARENT},
                new float[]{0f, 0.5f, 1f});

        glowPaint.setShader(new RadialGradient(centerX, centerY, radius,
                new int[]{Color.parseColor("#33F5B83D"), Color.parseColor("#123EE6C4"), Color.TRANSPARENT},
                new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));

        // The core gradient spans 0.46 of the radius, the core's base size before breathing.
        corePaint.setShader(new RadialGradient(centerX, centerY, radius * 0.46f,
                new int[]{Color.parseColor("#1E2A40"), Color.parseColor("#121926")},
                null, Shader.TileMode.CLAMP));

        // Deterministic particle field — stays consistent across size changes.
        Random seeded = new Random(7L);
        // The fixed seed gives the same particle layout every time, and the angles are reset to it
        // on each size change.
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            particleScale[i] = 0.5f + seeded.nextFloat() * 0.48f;
            particleAngles[i] = seeded.nextFloat() * 360f;
            particleSpeeds[i] = 12f + seeded.nextFloat() * 30f;
            particleRadii[i] = 1.8f * density * seeded.nextFloat() + 1.2f * density;
            particleGold[i] = seeded.nextFloat() < 0.35f;
        }
    }

    /** Sets the target intensity, clamped to 1..14. */
    public void setIntensity(double speed) {
        // Values above 14 become 14 and values below 1 become 1, so speedFactor always eases
        // toward a value within 1..14.
        targetIntensity = (float) Math.max(1.0, Math.min(speed, 14.0));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        animating = true;
        // A zero timestamp makes the first frame use dt 0, so the time spent detached does not
        // jump the animation.
        lastFrameTime = 0L;
        postInvalidateOnAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        animating = false;
        // Clearing the flag first means a frame already queued draws once more but posts no
        // further frame.
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks the ancestors, so the loop stops when any parent is hidden. It
        // restarts only if it is not already running, so frames are never posted twice.
        boolean shown = isShown();
        if (shown && !animating) {
            animating = true;
            lastFrameTime = 0L;
            postInvalidateOnAnimation();
        } else if (!shown) {
            animating = false;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // sweepGradient is built in onSizeChanged, so a null value means there is no geometry yet.
        if (sweepGradient == null) return;

        long now = SystemClock.uptimeMillis();
        // dt is capped at 50 ms: after a 200 ms stall, motion advances as if only 0.05 s had
        // passed.
        float dt = lastFrameTime == 0L ? 0f : Math.min((now - lastFrameTime) / 1000f, 0.05f);
        lastFrameTime = now;

        // Ease toward the target intensity.
        speedFactor += (targetIntensity - speedFactor) * Math.min(1f, dt * 2.5f);
        // Spin is 22°/s at idle and 22 + 13 × 16 = 230°/s at full intensity.
        float spin = 22f + (speedFactor - 1f) * 16f;   // deg/sec
        // Wrapping at 360 keeps the angle small as the float grows, so precision holds.
        rotation = (rotation + spin * dt) % 360f;

        // Soft ambient glow.
        canvas.drawCircle(centerX, centerY, radius, glowPaint);

        // Outer arc (rotates clockwise).
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        arcPaint.setShader(sweepGradient);
        arcPaint.setStrokeWidth(3f * density);
        // A 320° arc leaves a gap, which makes the rotation visible. The sweep shader turns with
        // the canvas, so the colour band stays fixed to the arc.
        canvas.drawArc(outerArcBounds, 0f, 320f, false, arcPaint);
        canvas.restore();

        // Dashed counter-rotating ring.
        canvas.save();
        // The dashed ring turns backwards at 0.6 times the rate, and its 1dp dashes with round
        // caps show as dots.
        canvas.rotate(-rotation * 0.6f, centerX, centerY);
        canvas.drawCircle(centerX, centerY, radius * 0.78f, dashPaint);
        canvas.restore();

        // Inner arc (faster).
        canvas.save();
        canvas.rotate(rotation * 1.8f, centerX, centerY);
        arcPaint.setShader(arcGradient);
        arcPaint.setStrokeWidth(2f * density);
        canvas.drawArc(innerArcBounds, 0f, 200f, false, arcPaint);
        canvas.restore();

        // Orbiting particles.
        float particleSpeed = (0.6f + speedFactor * 0.4f) * dt;
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            particleAngles[i] = (particleAngles[i] + particleSpeeds[i] * particleSpeed) % 360f;
            double rad = Math.toRadians(particleAngles[i]);
            float dist = radius * particleScale[i];
            float px = centerX + (float) Math.cos(rad) * dist;
            float py = centerY + (float) Math.sin(rad) * dist;
            int color = particleGold[i] ? GOLD_COLOR : TEAL_COLOR;
            particlePaint.setColor(color);
            // Alpha runs from 90 to 200 and twinkles over time. The rad term puts each particle at
            // a different point in the cycle.
            particlePaint.setAlpha((int) (90 + 110 * Math.abs(Math.sin(now / 900.0 + rad * 2.0))));
            canvas.drawCircle(px, py, particleRadii[i], particlePaint);
        }

        // Breathing core. The phase advances by dt, so a change of speed alters the rate only.
        breathPhase = (breathPhase + dt * 1000f * (float) Math.sqrt(speedFactor) / 420f) % (float) (2 * Math.PI);
        float breathe = 1f + 0.025f * (float) Math.sin(breathPhase);
        float coreRadius = radius * 0.46f * breathe;
        canvas.drawCircle(centerX, centerY, coreRadius, corePaint);
        canvas.drawCircle(centerX, centerY, coreRadius, coreStrokePaint);

        // Pulse ring, while one is running.
        if (pulseProgress >= 0f) {
            // A pulse lasts about 1/1.3 ≈ 0.77 s. Because it is advanced by dt, a pulse started
            // while no frames run does not move.
            pulseProgress += dt * 1.3f;
            if (pulseProgress >= 1f) {
                pulseProgress = -1f;
            } else {
                // The ring grows from the core edge to the full radius, while its stroke thins
                // from 3.5dp to 0.5dp and fades to transparent.
                float pr = coreRadius + (radius - coreRadius) * pulseProgress;
                pulsePaint.setStrokeWidth((1f - pulseProgress) * (3f * density) + 0.5f * density);
                pulsePaint.setAlpha((int) (255 * (1f - pulseProgress)));
                canvas.drawCircle(centerX, centerY, pr, pulsePaint);
            }
        }

        // Posting from onDraw keeps the loop going. Once animating is false, the current frame is
        // the last one.
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
