/*
 * Refreshes the Mining screen from LiveData: the price observer rewrites the price and sats, and
 * the user observer recomputes the balance, live mining amount, withdrawal goal, boost and rig
 * status from the user document and BalanceConfig. Both end by recomputing sats, which depend on
 * both values.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jaltezo.app.R;
import com.jaltezo.app.data.model.UserData;

/** Mining screen observers: kind 0 the user document, kind 1 the BTC price. */
public final class IndexedObserver implements Observer {
    public final MiningFragment fragment;
    public final byte kind;

    public IndexedObserver(MiningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        MiningFragment f = fragment;
        if (kind == 1) {
            // Before the first price nothing changes here; showSats meanwhile uses its fallback.
            if (value == null) return;
            f.btcPriceText.setText("$" + String.format(MoneyFormat.LOCALE, "%,.2f", (Double) value));
            showSats(f);
            return;
        }
        // Stored before the checks, so showSats and the one-second tick also see null.
        f.user = (UserData) value;
        if (f.user == null || !f.isAdded()) return;
        BalanceConfig config = BalanceConfig.get();
        long now = TimeSource.now();
        long available = BalanceUtils.withdrawable(f.user, config);
        f.animateValue(available);
        f.miningText.setText("+" + MoneyFormat.formatAmount(BalanceUtils.minedSoFar(f.user, config, now)) + " minerando");
        showSats(f);

        // Meta de saque: $2,00 (2,000,000 micros)
        long missing = Math.max(0L, 2000000L - available);
        // Example: 1,234,000 available leaves 766,000 missing, 123,400,000 / 2,000,000 = 61
        // percent (floored), and ceil(766,000 / 1,000) = 766 ads.
        int percent = (int) Math.min(100L, available * 100L / 2000000L);
        f.goalProgress.setProgress(percent);
        View view = f.requireView();
        ((TextView) view.findViewById(R.id.tvGoalPercent)).setText(percent + "%");
        // Adding rewardMicros - 1 before dividing rounds up, so a partial ad still counts as one.
        long ads = (missing + config.rewardMicros - 1) / config.rewardMicros;
        ((TextView) view.findViewById(R.id.tvGoalAds)).setText(missing == 0
                ? "Meta de $2,00 atingida"
                : String.format(MoneyFormat.LOCALE, "Faltam %,d anúncios para $2,00", ads));

        // Cada contrato em andamento soma 0.1 ao boost
        int running = BalanceUtils.runningContracts(f.user, config, now);
        // Example: 3 running contracts give 1.3, shown as 1,30 and boost x1,3 in the Brazilian
        // locale.
        f.boostValue = 1.0 + 0.1 * running;
        f.hashrateText.setText(String.format(MoneyFormat.LOCALE, "%.2f", 1.00 * f.boostValue));
        f.multiplierText.setText(String.format(MoneyFormat.LOCALE, "boost x%.1f", f.boostValue));
        f.coreView.setIntensity(f.boostValue);
        f.rigStatusText.setText(running > 0 ? "Minerando" : "Rig ocioso");

        f.updateSegments(now);
        f.updateCooldownUi(now);
    }

    /** Sats the available balance buys at the current price (100000 until one arrives). */
    public static void showSats(MiningFragment f) {
        if (f.user == null) return;
        Double price = f.miningViewModel.btcPrice.getValue();
        long available = BalanceUtils.withdrawable(f.user, BalanceConfig.get());
        // Example: 2,000,000 micros at the fallback price of 100,000 give "≈ 2.000 sats".
        f.satsText.setText("≈ " + MoneyFormat.formatSats(
                MoneyFormat.toSats(available, price != null ? price : 100000.0)));
    }
}
