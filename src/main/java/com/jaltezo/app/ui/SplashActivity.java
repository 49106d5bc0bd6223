/*
 * Plays a short startup animation. The logo spins and scales in, a glow fades in, two text lines
 * rise in one after another, and a status line cycles through three messages; a delayed action
 * then runs after DURATION_MS. All pending posts share uiHandler, which onDestroy clears so
 * nothing fires after the activity is gone.
 */
package com.jaltezo.app.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.jaltezo.app.R;

import unnamed.BaseActivity;
import unnamed.DelayedAction;
import unnamed.DispatchRunnable;

/**
 * Splash animada: simula o ligamento de um rig de mineração.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds between onCreate and the final delayed action: 2400 ms.
     */
    private static final long DURATION_MS = 2400L;
    public static final String[] STATUS_MESSAGES = {
            "Ligando o rig…",
            "Conectando à rede…",
            "Calibrando o hashrate…"
    };

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public ObjectAnimator logoAnimator;
    /**
     * Grows by one on each cycleStatusText call and is taken modulo the message count, so it can
     * keep counting while the shown text wraps around.
     */
    public int statusIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        View glow = findViewById(R.id.glow);
        View logo = findViewById(R.id.ivLogo);
        View title = findViewById(R.id.tvTitle);
        View subtitle = findViewById(R.id.tvSubtitle);
        TextView status = findViewById(R.id.tvStatus);

        // Entrada do logo: surge pequeno e girado, cresce até a escala normal.
        logo.setScaleX(0.2f);
        logo.setScaleY(0.2f);
        // The logo starts at a fifth of its size, turned -120 degrees and invisible. The overshoot
        // interpolator lets it grow slightly past full size before settling at scale 1.
        logo.setRotation(-120f);
        logo.setAlpha(0f);
        logo.animate()
                .scaleX(1f).scaleY(1f)
                .rotation(0f)
                .alpha(1f)
                .setDuration(950L)
                .setInterpolator(new OvershootInterpolator(1.4f))
                .start();

        // Brilho do logo aparece em fade.
        glow.setAlpha(0f);
        glow.animate()
                .alpha(1f)
                .setStartDelay(350L)
                .setDuration(600L)
                .withEndAction(new DispatchRunnable(this, glow, (byte) 23))
                .start();

        // Textos aparecem em cascata.
        animateFadeIn(title, 500L);
        animateFadeIn(subtitle, 650L);
        status.setAlpha(0f);
        status.animate().alpha(1f).setStartDelay(800L).setDuration(400L).start();
        cycleStatusText(status);

        // Agenda a ação final da splash.
        uiHandler.postDelayed(new DelayedAction(this, (byte) 28), DURATION_MS);
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // final action and the next status step.
        uiHandler.removeCallbacksAndMessages(null);
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
        super.onDestroy();
    }

    public static void animateFadeIn(View view, long delay) {
        view.setAlpha(0f);
        view.setTranslationY(40f);
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(delay)
                .setDuration(550L)
                .setInterpolator(new DecelerateInterpolator(2f))
                .start();
    }

    public final void cycleStatusText(TextView target) {
        // With three messages, the fourth call has statusIndex 3 and 3 % 3 = 0, so it shows the
        // first message again.
        int index = statusIndex % STATUS_MESSAGES.length;
        target.setText(STATUS_MESSAGES[index]);
        statusIndex++;
        // The next step is posted 750 ms later on the same handler, so the clear in onDestroy also
        // cancels it.
        uiHandler.postDelayed(new DispatchRunnable(this, target, (byte) 24), 750L);
    }
}
