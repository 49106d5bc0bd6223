/*
 * Drives the miner screen. onViewCreated binds the views, builds ten cycle segments, starts ad
 * loading, subscribes to the activity-scoped DashboardViewModel's user and btcPrice, then posts
 * updateTask on a main-thread Handler. The cooldown, segment and balance helpers read the current
 * user plus the last-drawn state in lastFilledCount, lastCooling and displayedValue, so repeated
 * calls redraw only what changed. The watch-ad button is enabled only when updateCooldownUi sees
 * no cooldown, no reward being credited, and an ad that is loaded and not showing. onDestroyView
 * clears pending handler work, stops the ad loader and cancels the balance animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.jaltezo.app.R;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.ui.views.MiningCoreView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Tela principal do minerador: saldo, segmentos do ciclo, resfriamento
 * e botão do anúncio premiado.
 */
public class MiningFragment extends BaseFragment {

    private static final double BASE_HASHRATE = 1.00;

    public MiningCoreView coreView;
    public TextView rigStatusText;
    public TextView btcPriceText;
    public TextView hashrateText;
    public TextView multiplierText;
    public TextView availableText;
    public TextView miningText;
    public TextView satsText;
    public TextView cycleText;
    public TextView cooldownText;
    public TextView rewardFloatText;
    public ProgressBar goalProgress;
    public Button watchAdButton;
    /**
     * One view per ad in a ten-ad cycle. They are created in onViewCreated and recoloured by
     * updateSegments.
     */
    public final View[] segments = new View[10];

    /**
     * Bound to the main looper so posted work can touch views. onDestroyView removes everything
     * posted here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdLoader adLoader;
    public ValueAnimator valueAnimator;

    public UserData user;
    public double boostValue;

    // ViewModel compartilhado com a Activity
    public DashboardViewModel miningViewModel;

    /**
     * Count of segments last drawn. The value -1 means nothing has been drawn yet, which forces a
     * full redraw and suppresses the fill animation.
     */
    public int lastFilledCount = -1;
    public boolean lastCooling;
    /**
     * Balance last targeted on screen. The negative start value makes the first animateValue call
     * set the text directly.
     */
    public double displayedValue = -1;
    /**
     * Must be set before showToast is called; showToast shows one message and then clears this
     * flag.
     */
    public boolean toastPending;
    // Evita duplo clique enquanto a recompensa está sendo creditada
    public boolean rewardPending;

    public final IndexedRunnable updateTask =
            new IndexedRunnable(this, (byte) 18);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {return inflater.inflate(R.layout.fragment_mining, container, false);}

    @Override
    public final void onViewCreated(View view) {
        coreView = view.findViewById(R.id.coreView);
        rigStatusText = view.findViewById(R.id.tvRigStatus);
        btcPriceText = view.findViewById(R.id.tvBtcPrice);
        hashrateText = view.findViewById(R.id.tvHashrate);
        multiplierText = view.findViewById(R.id.tvMultiplier);
        availableText = view.findViewById(R.id.tvAvailable);
        miningText = view.findViewById(R.id.tvMining);
        satsText = view.findViewById(R.id.tvSats);
        TextView goalPercent = view.findViewById(R.id.tvGoalPercent);
        TextView goalAds = view.findViewById(R.id.tvGoalAds);
        goalProgress = view.findViewById(R.id.progressGoal);
        cycleText = view.findViewById(R.id.tvCycle);
        cooldownText = view.findViewById(R.id.tvCooldown);
        rewardFloatText = view.findViewById(R.id.tvRewardFloat);
        watchAdButton = view.findViewById(R.id.btnWatchAd);

        // Saudação personalizada com o nome do usuário do Firebase Auth
        FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
        // Null when no user is signed in. Both the initials and the greeting fallback cover that
        // case.
        String name = fbUser != null ? fbUser.getDisplayName() : null;
        ((TextView) view.findViewById(R.id.tvAvatar)).setText(MoneyFormat.initials(name));
        String firstName = "minerador";
        if (name != null && !name.trim().isEmpty()) {
            // Takes the first whitespace-separated word of the trimmed name, so "  first second "
            // greets as "first".
            firstName = name.trim().split("\\s+")[0];
        }
        ((TextView) view.findViewById(R.id.tvGreeting))
                .setText("Olá, " + firstName);

        // Ponto de status piscando
        View statusDot = view.findViewById(R.id.statusDot);
        statusDot.startAnimation(AnimationUtils.loadAnimation(
                requireContext(), R.anim.blink));

        // Constrói os 10 segmentos do indicador de ciclo
        LinearLayout segRow = view.findViewById(R.id.segments);
        // Used to turn the 4 dp gap into pixels; at a density of 2.0 each gap is 8 px.
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < segments.length; i++) {
            View seg = new View(requireContext());
            // Zero width with weight 1 gives the ten segments equal shares of the row.
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            // Only segments after the first get a leading gap, so the row starts flush.
            lp.setMarginStart(i == 0 ? 0 : (int) (4 * dp));
            seg.setLayoutParams(lp);
            seg.setBackgroundResource(R.drawable.bg_segment_empty);
            segRow.addView(seg);
            segments[i] = seg;
        }
        // The new segments start empty, so the next updateSegments redraws them.
        lastFilledCount = -1;

        availableText.setText(MoneyFormat.formatAmount(0));
        hashrateText.setText(String.format(MoneyFormat.LOCALE, "%.2f", BASE_HASHRATE));
        multiplierText.setText(
                String.format(MoneyFormat.LOCALE, "boost x%.1f", 1.0));

        // Stays disabled until updateCooldownUi finds an ad that is loaded and not showing.
        watchAdButton.setText("Carregando anúncio…");
        watchAdButton.setEnabled(false);
        adLoader = new AdLoader(requireContext(), this);
        adLoader.loadAd();
        watchAdButton.setOnClickListener(new IndexedClickListener(this, (byte) 4));

        // ViewModel no escopo da Activity
        miningViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        miningViewModel.user.observe(getViewLifecycleOwner(),
                new IndexedObserver(this, (byte) 0));
        miningViewModel.btcPrice.observe(getViewLifecycleOwner(),
                new IndexedObserver(this, (byte) 1));

        // Posts updateTask once. Anything later queued on handler is removed in onDestroyView.
        handler.post(updateTask);
    }

    /** Interpola o saldo em vez de pular. */
    public final void animateValue(double target) {
        // On the first call after view creation displayedValue is still -1, so the text jumps
        // straight to the target.
        if (displayedValue < 0) {
            displayedValue = target;
            availableText.setText(MoneyFormat.formatAmount(target));
            return;
        }
        // Cancels any running animation so two animators never write the text at once.
        if (valueAnimator != null) valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofFloat(
                (float) displayedValue, (float) target);
        valueAnimator.setDuration(900);
        valueAnimator.setInterpolator(new DecelerateInterpolator(2f));
        valueAnimator.addUpdateListener(
                new IndexedUpdateListener(this, (byte) 2));
        valueAnimator.start();
        // Stored as soon as the animation starts, so a call arriving mid-animation starts from
        // this target rather than from the figure on screen. For example, after a 5-to-8
        // animation, a new call with 10 animates from 8 to 10.
        displayedValue = target;
    }

    public final void showToast(String msg) {
        // requireContext throws when the fragment is not attached, hence the isAdded check
        // alongside the request flag.
        if (!toastPending || !isAdded()) return;
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        toastPending = false;
    }

    public final void refreshState() {
        // Skips until a user has arrived and while detached, because updateCooldownUi dereferences
        // user and reads resources.
        if (user != null && isAdded()) updateCooldownUi(TimeSource.now());
    }

    public final void updateCooldownUi(long now) {
        // Milliseconds until the cooldown ends; zero or a negative value means no cooldown.
        long remaining = user.getCooldownUntil() - now;
        if (remaining > 0) {
            // Rig resfriando: contagem regressiva até o fim do resfriamento
            watchAdButton.setEnabled(false);
            watchAdButton.setText("Rig resfriando");
            // Whole seconds, split into hours, minutes and seconds: 3,725,000 ms is 3725 s, shown
            // as 01:02:05.
            long seconds = Math.max(0L, remaining) / 1000L;
            cooldownText.setText("Próximo ciclo em "
                    + String.format(MoneyFormat.LOCALE, "%02d:%02d:%02d",
                            seconds / 3600L, seconds % 3600L / 60L, seconds % 60L));
            cooldownText.setTextColor(
                    getResources().getColor(R.color.gold, null));
        } else {
            // Ads still needed this cycle. For example, 7 watched leaves 3 and uses the plural
            // text; exactly 1 uses the singular.
            int remain = 10 - user.getCycleAds();
            cooldownText.setText(remain == 1
                    ? "Falta 1 anúncio para completar o ciclo"
                    : "Faltam " + remain + " anúncios para completar o ciclo");
            cooldownText.setTextColor(
                    getResources().getColor(
                            R.color.text_primary, null));
            // A reward being credited takes priority over ad readiness, so the button cannot be
            // pressed again until rewardPending is cleared.
            if (rewardPending) {
                watchAdButton.setEnabled(false);
                watchAdButton.setText("Creditando recompensa…");
            } else if (adLoader.isAdReady && !adLoader.isAdShowing) {
                watchAdButton.setEnabled(true);
                watchAdButton.setText("Assistir anúncio e ganhar boost");
            } else {
                // Anúncio ainda carregando ou em exibição
                watchAdButton.setEnabled(false);
                watchAdButton.setText("Carregando anúncio…");
            }
        }
    }

    public final void updateSegments(long now) {
        // Requires user to be non-null, since it is read here without a check.
        boolean cooling = user.getCooldownUntil() > now;
        // During cooldown all ten segments show in the cooling style. Otherwise cycleAds is the
        // count and is expected to stay within 0 to 10, since it later indexes segments.
        int filled = cooling ? 10 : user.getCycleAds();
        cycleText.setText(filled + "/10");

        // The counter text is always refreshed. Backgrounds are redrawn only when the count or the
        // cooling state differs from the last draw.
        if (filled == lastFilledCount && cooling == lastCooling) return;
        for (int i = 0; i < segments.length; i++) {
            int res;
            if (i < filled) {
                res = cooling ? R.drawable.bg_segment_cooling
                        : R.drawable.bg_segment_filled;
            } else {
                res = R.drawable.bg_segment_empty;
            }
            segments[i].setBackgroundResource(res);
        }
        // Only a rise from a known earlier count, outside cooldown, pops the newest segment. Going
        // from 3 to 4 scales segments[3] from 0.2 to full height over 420 ms with overshoot. The
        // first draw, a drop, or entering cooldown does not animate.
        if (lastFilledCount >= 0 && filled > lastFilledCount && !cooling) {
            View s = segments[filled - 1];
            s.setScaleY(0.2f);
            s.animate().scaleY(1f).setDuration(420)
                    .setInterpolator(new OvershootInterpolator(3f))
                    .start();
        }
        // Recorded after drawing so the next call compares against what is now on screen.
        lastFilledCount = filled;
        lastCooling = cooling;
    }

    @Override
    public final void onDestroyView() {
        // Removes updateTask and any other queued work so nothing runs against the destroyed
        // views.
        handler.removeCallbacksAndMessages(null);
        if (adLoader != null) {
            // Marks the loader destroyed and drops its queued messages before the views are torn
            // down.
            adLoader.destroyed = true;
            adLoader.handler.removeCallbacksAndMessages(null);
        }
        if (valueAnimator != null) valueAnimator.cancel();
        super.onDestroyView();
    }
}
