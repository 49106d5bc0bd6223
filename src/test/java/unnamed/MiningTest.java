/*
 * Tests the mining screen and the balance rules behind it against the app's Firestore store. Each
 * test stores a user document with chosen counters, opens the main activity, clicks the watch-ad
 * button and then reads the document back. It then checks the texts and segment drawables the
 * fragment shows. The class config instruments TimeSource, so idleFor moves the on-screen
 * countdown and the stored cooldown check forward together. Other test classes reuse these static
 * helpers to launch, read and find tabs.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.jaltezo.app.R;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.ui.MainActivity;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App classes are not instrumented, so TimeSource would read the real clock; instrumenting it puts it on Robolectric's clock (idleFor advances it). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed.TimeSource")
public class MiningTest {
    /**
     * One hour in milliseconds, the cooldown length and the unit for contract ages.
     */
    static final long H = 3600000L;

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static String b64u(String s) {
        return Base64.encodeToString(s.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Uses the repository's own userDocument so the tests address the same path the app uses.
     */
    static DocumentRef ref(String uid) { return UserRepository.getInstance().userDocument(uid); }

    /** Signs uid in, stores its user document (uid, name, email + extra fields) and opens Main. */
    static MainActivity launch(String uid, Object... extra) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(b64u("{\"alg\":\"none\"}") + "."
                + b64u("{\"sub\":\"" + uid + "\",\"name\":\"Ana Maria\",\"email\":\"a@x.com\"}") + ".", null));
        Map<String, Object> doc = new HashMap<>();
        doc.put("uid", uid);
        doc.put("name", "Ana Maria");
        doc.put("email", "a@x.com");
        // extra is read as name, value pairs: launch(uid, "cycleAds", 9L) stores cycleAds = 9, and
        // an odd count throws on the last index.
        for (int i = 0; i < extra.length; i += 2) doc.put((String) extra[i], extra[i + 1]);
        // set overwrites any earlier document for this uid with exactly these fields.
        UserRepository.getInstance().firestore.runTransaction(tx -> { tx.set(ref(uid), doc); return null; });
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static UserData read(String uid) {
        // Maps the stored fields onto UserData; getResult needs the transaction to be complete
        // when it returns.
        return UserRepository.getInstance().firestore.runTransaction(tx -> tx.get(ref(uid)).toObject(UserData.class)).getResult();
    }

    static <T extends Fragment> T tab(MainActivity a, String tag) {
        // Unchecked cast to whatever type the caller assigns; an unknown tag gives null, and a
        // wrong type fails only at the caller's assignment.
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String today() {
        // Builds a date key in the same format and locale the app uses for dailyAds, read from
        // TimeSource so it moves with the test clock.
        return new SimpleDateFormat("yyyy-MM-dd", AppLocales.keyLocale).format(new Date(TimeSource.now()));
    }

    @Before
    public void signOut() { FirebaseAuth.getInstance().signOut(); }

    @Test
    public void watchingAnAdCreditsOneAd() {
        MiningFragment f = tab(launch("u-watch"), "mine");
        assertEquals("Olá, Ana", ((TextView) f.requireView().findViewById(R.id.tvGreeting)).getText().toString());
        assertEquals("0/10", f.cycleText.getText().toString());
        assertEquals("Assistir anúncio e ganhar boost", f.watchAdButton.getText().toString());
        assertTrue(f.watchAdButton.isEnabled());
        // t0 and the clock after the idle bracket the click, so the new contract's start must fall
        // between them.
        long t0 = TimeSource.now();
        f.watchAdButton.performClick();
        idle();
        UserData u = read("u-watch");
        long start = u.getActiveContracts().get(0);
        assertTrue(t0 <= start && start <= TimeSource.now());
        assertEquals(1, u.getCycleAds());
        assertEquals(1L, u.getTotalAds());
        assertEquals(Long.valueOf(1), u.getDailyAds().get(today()));
        assertEquals(1, u.getActiveContracts().size());
        assertEquals("1/10", f.cycleText.getText().toString());
        assertEquals(R.drawable.bg_segment_filled, shadowOf(f.segments[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_segment_empty, shadowOf(f.segments[1].getBackground()).getCreatedFromResId());
        // One ad in the cycle shows boost 1.1 with a comma decimal, and 9 of the 10 ads remain.
        assertEquals("boost x1,1", f.multiplierText.getText().toString());
        assertEquals("Faltam 9 anúncios para completar o ciclo", f.cooldownText.getText().toString());
        assertEquals("Assistir anúncio e ganhar boost", f.watchAdButton.getText().toString());

        // A new view of the same screen (detach, attach) draws the filled segment again.
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        f.getParentFragmentManager().beginTransaction().attach(f).commitNow();
        idle();
        assertEquals(R.drawable.bg_segment_filled, shadowOf(f.segments[0].getBackground()).getCreatedFromResId());
    }

    /** The countdown on screen is the document's cooldownUntil less the clock, to the second tick. */
    static void assertCountdown(MiningFragment f, long until) {
        // Parses H:M:S after the prefix into seconds; for example, 0:30:00 gives 1800.
        String[] t = f.cooldownText.getText().toString().replace("Próximo ciclo em ", "").split(":");
        long shown = Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
        // Allows one second either way because the text changes on a tick while the clock keeps
        // moving.
        assertEquals((until - TimeSource.now()) / 1000.0, shown, 1.0);
    }

    @Test
    public void tenthAdStartsCooldownThatRefusesRewards() {
        // Seeded one ad short of a full cycle, so this click completes it.
        MiningFragment f = tab(launch("u-cool", "cycleAds", 9L, "totalAds", 9L), "mine");
        f.watchAdButton.performClick();
        idle();
        UserData u = read("u-cool");
        // The tenth ad resets cycleAds to 0 while totalAds reaches 10; cooldownUntil is the new
        // contract's start plus one hour.
        assertEquals(0, u.getCycleAds());
        assertEquals(10L, u.getTotalAds());
        assertEquals(u.getActiveContracts().get(0) + H, u.getCooldownUntil());
        assertEquals("Rig resfriando", f.watchAdButton.getText().toString());
        assertFalse(f.watchAdButton.isEnabled());
        // During cooldown the bar shows a full 10/10 with cooling segments, even though the stored
        // count is 0.
        assertEquals("10/10", f.cycleText.getText().toString());
        assertEquals(R.drawable.bg_segment_cooling, shadowOf(f.segments[9].getBackground()).getCreatedFromResId());
        assertCountdown(f, u.getCooldownUntil());

        // Half the hour passes, and the countdown still matches the stored deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertCountdown(f, u.getCooldownUntil());
        // Running the reward transaction directly bypasses the disabled button, so the refusal
        // must come from the transaction itself.
        Exception e = UserRepository.getInstance().firestore.runTransaction(new DocumentTransaction(ref("u-cool"))).getException();
        assertTrue(e.getMessage().startsWith("Rig resfriando"));
        assertEquals(10L, read("u-cool").getTotalAds());

        // The second half reaches the deadline, and the screen returns to an empty cycle with the
        // button enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("0/10", f.cycleText.getText().toString());
        assertEquals("Faltam 10 anúncios para completar o ciclo", f.cooldownText.getText().toString());
        assertTrue(f.watchAdButton.isEnabled());
    }

    @Test
    public void balanceRules() {
        long now = TimeSource.now();
        UserData u = new UserData();
        u.setSettledMicros(5000L);
        u.setWithdrawnMicros(2000L);
        // Contract ages are 25, 24, 12 and 0 hours, and the running rule counts two of them.
        u.setActiveContracts(new ArrayList<>(Arrays.asList(now - 25 * H, now - 24 * H, now - 12 * H, now)));
        BalanceConfig c = BalanceConfig.get();
        // withdrawable is the full settled 5000 here, so the 2000 in withdrawnMicros is not
        // subtracted from it.
        assertEquals(5000L, BalanceUtils.withdrawable(u, c));
        assertEquals(2, BalanceUtils.runningContracts(u, c, now));
        // Two running contracts have mined 500 micros so far, which shows as +$0,000500.
        assertEquals(500.0, BalanceUtils.minedSoFar(u, c, now), 1e-9);

        MiningFragment f = tab(launch("u-bal", "settledMicros", 5000L, "withdrawnMicros", 2000L,
                "activeContracts", u.getActiveContracts()), "mine");
        // 5000 micros prints as $0,005000: six decimals with the locale's comma separator.
        assertEquals("$0,005000", f.availableText.getText().toString());
        assertEquals("+$0,000500 minerando", f.miningText.getText().toString());
        // Two running contracts give boost 1.2, where one gave 1.1 above; the same value drives
        // the hashrate text and the core view's intensity.
        assertEquals("boost x1,2", f.multiplierText.getText().toString());
        assertEquals("1,20", f.hashrateText.getText().toString());
        assertEquals(1.2, f.coreView.targetIntensity, 1e-6);
    }
}
