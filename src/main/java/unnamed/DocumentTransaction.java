/*
 * Runs inside a Firestore transaction: apply reads the user document, checks the cooldown, then
 * writes every changed field in one update, so two ads credited at once cannot both build on the
 * same old state. Any exception thrown from apply aborts the transaction and no field is written.
 */
package unnamed;

import com.jaltezo.app.data.model.UserData;
import com.google.firebase.firestore.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Credits one watched ad to the user document: refused while the rig is cooling; otherwise ended
 * contracts are settled, a new contract starts now and the ad counters go up. The cycle's last ad
 * resets the cycle and starts the cooldown.
 */
public final class DocumentTransaction implements Transaction.Function<Void> {
    public final DocumentRef userDoc;

    public DocumentTransaction(DocumentRef userDoc) {
        this.userDoc = userDoc;
    }

    @Override
    public Void apply(Transaction transaction) throws StoreException {
        UserData user = transaction.get(userDoc).toObject(UserData.class);
        if (user == null) {
            throw new StoreException("Usuário não encontrado.", ErrorCode.NOT_FOUND);
        }
        long now = TimeSource.now();
        if (user.getCooldownUntil() > now) {
            throw new StoreException("Rig resfriando. Aguarde o próximo ciclo.", ErrorCode.FAILED_PRECONDITION);
        }
        BalanceConfig config = BalanceConfig.get();
        long settled = user.getSettledMicros();
        List<Long> contracts = new ArrayList<>();
        for (Long start : user.getActiveContracts()) {
            // Moving an ended contract's reward into settled keeps BalanceUtils.withdrawable
            // unchanged while the list stays short.
            if (start + config.contractMillis <= now) {
                settled += config.rewardMicros;
            } else {
                contracts.add(start);
            }
        }
        contracts.add(now);
        // Copied so the model's own map is not changed before the write.
        Map<String, Long> dailyAds = new HashMap<>(user.getDailyAds());
        // SimpleDateFormat uses the default time zone, so the day boundary follows the device's
        // zone while the locale keeps the digits fixed.
        String today = new SimpleDateFormat("yyyy-MM-dd", AppLocales.keyLocale).format(new Date(now));
        Long todayAds = dailyAds.get(today);
        dailyAds.put(today, (todayAds == null ? 0L : todayAds) + 1L);
        long cycleAds = user.getCycleAds() + 1L;

        Map<String, Object> fields = new HashMap<>();
        fields.put("settledMicros", settled);
        fields.put("activeContracts", contracts);
        fields.put("totalAds", user.getTotalAds() + 1L);
        fields.put("dailyAds", dailyAds);
        // Example: with cycleAds 10, a user at 9 reaches 10 here, the counter goes back to 0 and
        // cooldownUntil becomes now + 3,600,000.
        if (cycleAds >= config.cycleAds) {
            cycleAds = 0L;
            fields.put("cooldownUntil", now + config.cooldownMillis);
        }
        fields.put("cycleAds", cycleAds);
        transaction.update(userDoc, fields);
        return null;
    }
}
