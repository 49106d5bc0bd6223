/*
 * Robolectric tests of the app's screen flow: splash timing, Google sign-in with a faked account
 * picker result, tab navigation across recreation, and the BTC price fallback without a network.
 * Helpers sign in through FirebaseAuth with a locally built token, drain or advance the main
 * looper, and read which activity was started. Each test starts signed out, with animator
 * durations at zero.
 */
package com.jaltezo.app.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.jaltezo.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DashboardViewModel;
import unnamed.DocumentSnapshotResult;
import unnamed.UserRepository;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Runs before every test; the sign-out keeps one test's user from leaking into the next
     * through the FirebaseAuth singleton.
     */
    @Before
    public void setUp() {
        // Animations off (duration scale 0, as on a test device), so Robolectric's animation
        // frames don't move the clock by seconds during setup().
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Runs every task already due on the paused main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * URL-safe alphabet with no padding and no line breaks, the form used for each part of a
     * dot-separated token.
     */
    private static String b64u(String s) {
        return Base64.encodeToString(s.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Builds a three-part token: an encoded header, an encoded payload with sub set to uid plus
     * name and email, and an empty last part after the final dot. The tests later expect that same
     * name and email on the stored user.
     */
    private static String token(String uid) {
        return b64u("{\"alg\":\"none\"}") + "." + b64u("{\"sub\":\"" + uid
                + "\",\"name\":\"Ana Maria\",\"email\":\"a@x.com\"}") + ".";
    }

    /**
     * Idling before returning lets work that the sign-in posted to the main looper run before the
     * caller builds an activity.
     */
    private static void signIn(String uid) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token(uid), null));
        idle();
    }

    /**
     * Returns the class name of the next activity a started, or null. Each call consumes one
     * recorded intent, so a second call looks at the one after.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Advances the looper to an absolute uptime by idling for the gap. For example, with the clock
     * at t1 + 20, a target of t1 + 750 idles 730 ms.
     */
    private static void idleUntil(long uptimeMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptimeMs - SystemClock.uptimeMillis()));
    }

    /** Tags of the added fragments that are not hidden. */
    private static List<String> visibleTabs(MainActivity a) {
        List<String> tags = new ArrayList<>();
        // Tabs are told apart by their tags (mine, wallet, stats), in the fragment manager's
        // order.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) tags.add(f.getTag());
        }
        return tags;
    }

    @Test
    public void appStartLogsUnityInit() {
        // Only idles, so work queued at app start runs. The test passes if any entry under the
        // monetization log tag equals the init message.
        idle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity_Monetização")) {
            logged |= item.msg.equals("SDK INICIALIZADO");
        }
        assertTrue(logged);
    }

    @Test
    public void splashCyclesStatusThenOpensMain() {
        // onCreate posts its timers between t0 and t1 (setup's layout frames move the clock a little).
        long t0 = SystemClock.uptimeMillis();
        // t0 and t1 bracket setup, so a timer onCreate posts with delay d fires between t0 + d and
        // t1 + d; each check below picks the end of that range that is certain.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long t1 = SystemClock.uptimeMillis();
        TextView status = splash.findViewById(R.id.tvStatus);
        assertEquals("Ligando o rig…", status.getText().toString());
        // By t1 + 750 the status must already show the second message.
        idleUntil(t1 + 750);
        assertEquals("Conectando à rede…", status.getText().toString());
        // Timers with a 2.4 s delay were posted at t0 or later, so t0 + 2399 is certainly before
        // any of them fires: nothing is started yet and the splash is still open.
        idleUntil(t0 + 2399);
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
        // t1 + 2400 is certainly past the 2.4 s timer, so MainActivity must have been started and
        // the splash finished.
        idleUntil(t1 + 2400);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        // The third cycle wrapped back to the first message.
        assertEquals("Ligando o rig…", status.getText().toString());
    }

    /**
     * The click must show the progress bar, disable the button and launch the sign-in intent for a
     * result. The same intent is also recorded as a plain started activity; taking it here means
     * started() later sees only what comes next.
     */
    private static IntentForResult clickGoogle(LoginActivity login) {
        login.findViewById(R.id.btnGoogle).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.progress).getVisibility());
        assertFalse(login.findViewById(R.id.btnGoogle).isEnabled());
        IntentForResult r = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, r.intent.getAction());
        assertSame(r.intent, shadowOf(login).getNextStartedActivity());
        return r;
    }

    @Test
    public void loginWithPickedAccountSyncsUserAndOpensMain() throws Exception {
        String uid = "u-loginOk";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntentForResult r = clickGoogle(login);
        // Feeds the login activity an OK result whose idToken extra carries a token for uid, as if
        // an account had been picked.
        shadowOf(login).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("idToken", token(uid)));
        idle();
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        UserRepository repo = UserRepository.getInstance();
        // getResult is called at once, so the read task must already be complete. The uid field is
        // only written by syncUser's create branch, so it shows the document was newly created.
        DocumentSnapshotResult doc = repo.firestore.runTransaction(tx -> tx.get(repo.userDocument(uid))).getResult();
        assertTrue(doc.exists());
        assertEquals("Ana Maria", doc.get("name"));
        assertEquals("a@x.com", doc.get("email"));
        assertEquals(uid, doc.get("uid"));
    }

    @Test
    public void loginCancelledShowsErrorAndReenablesButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntentForResult r = clickGoogle(login);
        // A cancelled result with no data: the screen must hide the progress bar, show the cancel
        // message and allow another try, with nobody signed in and no activity started.
        shadowOf(login).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
        TextView error = login.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Login com Google cancelado. Tente de novo.", error.getText().toString());
        assertTrue(login.findViewById(R.id.btnGoogle).isEnabled());
        assertNull(started(login));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void mainSignedOutGoesToLogin() {
        // setUp signed out, so MainActivity must send the user to login and finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainNavigatesTabsAndKeepsTabOnRecreate() {
        signIn("u-mainTabs");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The provider is built on the activity, the same store the activity-scoped fragments use,
        // so this is the view model holding the signed-in user's data.
        DashboardViewModel vm = new ViewModelProvider(c.get()).get(DashboardViewModel.class);
        assertEquals("Ana Maria", vm.user.getValue().getName());
        assertTrue(vm.withdrawals.getValue().isEmpty());
        assertEquals(List.of("mine"), visibleTabs(c.get()));

        BottomNavigationView nav = c.get().findViewById(R.id.bottomNav);
        nav.setSelectedItemId(R.id.nav_wallet);
        idle();
        assertEquals(List.of("wallet"), visibleTabs(c.get()));

        // recreate rebuilds the activity as a configuration change would; the wallet tab selected
        // before must still be the only one visible.
        c.recreate();
        idle();
        assertEquals(List.of("wallet"), visibleTabs(c.get()));
        // The restored active tab is the one hidden by the next selection.
        nav = c.get().findViewById(R.id.bottomNav);
        nav.setSelectedItemId(R.id.nav_stats);
        idle();
        assertEquals(List.of("stats"), visibleTabs(c.get()));
    }

    /**
     * Shutting down the single-thread executor and waiting for it lets the queued price fetch
     * finish; idle then runs the result it posted to the main looper. The 20 s limit makes a stuck
     * fetch fail the assert instead of hanging the test.
     */
    private static DashboardViewModel awaitPrice(MainActivity main) throws InterruptedException {
        DashboardViewModel vm = new ViewModelProvider(main).get(DashboardViewModel.class);
        vm.backgroundHolder.instance.shutdown();
        assertTrue(vm.backgroundHolder.instance.awaitTermination(20, TimeUnit.SECONDS));
        idle();
        return vm;
    }

    @Test
    public void priceWithoutNetworkFallsBackToCacheOrDefault() throws Exception {
        signIn("u-price");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DashboardViewModel vm = awaitPrice(main);
        // With no network and no cached value, the price falls back to 100000, shown as
        // $100.000,00 with dot grouping and a comma before the cents.
        assertEquals(100000.0, vm.btcPrice.getValue(), 0.0);
        TextView shown = main.mineFragment.requireView().findViewById(R.id.tvBtcPrice);
        assertEquals("$100.000,00", shown.getText().toString());

        // The cache holds the price's double bits as a long under btc_price. commit writes
        // synchronously, so the next fetch can already read it.
        vm.backgroundHolder.prefs.edit().putLong("btc_price", Double.doubleToLongBits(65432.1)).commit();
        // A new activity instance gets a new view model and a new fetch, which this time falls
        // back to the cached 65432.1.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        vm = awaitPrice(main);
        assertEquals(65432.1, vm.btcPrice.getValue(), 0.0);
        shown = main.mineFragment.requireView().findViewById(R.id.tvBtcPrice);
        assertEquals("$65.432,10", shown.getText().toString());
    }
}
