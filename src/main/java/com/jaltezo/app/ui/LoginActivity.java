/*
 * Shows the Google sign-in screen: it fills three feature rows from resources, fades the screen's
 * views in one after another, and hands button clicks to a click handler. setLoading and showError
 * are the hooks that toggle the button and spinner and reveal a shaking error message.
 */
package com.jaltezo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltezo.app.R;

import unnamed.AuthHelper;
import unnamed.BaseActivity;
import unnamed.ClickHandler;

/**
 * Tela de login com Google.
 */
public class LoginActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

    public AuthHelper authHelper;

    public Button googleButton;
    public ProgressBar progressBar;
    public TextView errorText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        authHelper = new AuthHelper(this, (byte) 13);

        googleButton = findViewById(R.id.btnGoogle);
        progressBar = findViewById(R.id.progress);
        errorText = findViewById(R.id.tvError);

        bindFeatureRow(R.id.feature1, R.drawable.ic_chip, R.string.feature_1_title, R.string.feature_1_desc);
        bindFeatureRow(R.id.feature2, R.drawable.ic_bolt, R.string.feature_2_title, R.string.feature_2_desc);
        bindFeatureRow(R.id.feature3, R.drawable.ic_nav_wallet, R.string.feature_3_title, R.string.feature_3_desc);

        // Revelação escalonada de cima para baixo: logo, textos e botão
        // entram um após o outro.
        int[] sequence = {
                R.id.ivLogo, R.id.tvTitle, R.id.tvSubtitle,
                R.id.feature1, R.id.feature2, R.id.feature3,
                R.id.btnGoogleWrap, R.id.tvTerms};
        // Each view starts 36 pixels low and transparent and is delayed 90 ms per position, so the
        // last of the eight (i = 7) starts at 630 ms and settles at 1150 ms. Every id in the array
        // must exist in the layout, or findViewById returns null and this loop throws.
        for (int i = 0; i < sequence.length; i++) {
            View view = findViewById(sequence[i]);
            view.setAlpha(0f);
            view.setTranslationY(36f);
            view.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(90L * i)
                    .setDuration(520L)
                    .setInterpolator(new DecelerateInterpolator(2f))
                    .start();
        }

        googleButton.setOnClickListener(new ClickHandler(this, (byte) 2));
    }

    /**
     * Looks up the child views inside the given row rather than in the whole activity, which lets
     * the three rows reuse the same ivIcon, tvFeatureTitle and tvFeatureDesc ids.
     */
    public final void bindFeatureRow(int rowId, int iconRes, int titleRes, int descRes) {
        View row = findViewById(rowId);
        ((ImageView) row.findViewById(R.id.ivIcon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.tvFeatureTitle)).setText(titleRes);
        ((TextView) row.findViewById(R.id.tvFeatureDesc)).setText(descRes);
    }

    /** Bloqueia o botão e exibe o spinner enquanto carrega. */
    public final void setLoading(boolean loading) {
        googleButton.setEnabled(!loading);
        // The label is cleared while loading so only the spinner signals progress. It is restored
        // from the string resource, not from any saved text, and the views must already be bound
        // by onCreate.
        googleButton.setText(loading ? "" : getString(R.string.login_button));
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void showError(String message) {
        // Each call replaces the text and restarts the shake animation. This class never sets the
        // view back to gone.
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        errorText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }
}
