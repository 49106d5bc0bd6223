/*
 * Tests the wallet tab: validating and saving a payout address, requesting a withdrawal once the
 * balance reaches the minimum, and logging out. Users are seeded through MiningTest's launch
 * helper, so they share its clock and store setup. Each test reads the stored document back to
 * check what a click wrote.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.jaltezo.app.R;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.data.model.Withdrawal;
import com.jaltezo.app.ui.LoginActivity;
import com.jaltezo.app.ui.MainActivity;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed.TimeSource")
public class WalletTest {
    /**
     * A fixed valid on-chain address, used both as input and as the expected stored value.
     */
    static final String ADDR = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq";

    @Before
    public void signOut() { FirebaseAuth.getInstance().signOut(); }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    @Test
    public void saveWalletValidatesAndStoresLowercase() {
        WalletFragment f = MiningTest.tab(MiningTest.launch("u-wsave"), "wallet");
        assertEquals("Ana Maria", text(f.requireView(), R.id.tvName));
        assertEquals("Cadastre uma carteira acima para liberar o saque.", f.withdrawHintText.getText().toString());
        // The lightning chip switches validation to the name@provider form; the error shows
        // without idling, so this check runs synchronously.
        f.walletTypeChipGroup.check(R.id.chipLightning);
        f.walletInput.setText("bc1q");
        f.saveWalletButton.performClick();
        assertEquals("Use o formato nome@provedor.com", f.walletInputLayout.getError().toString());
        f.walletTypeChipGroup.check(R.id.chipBtc);
        // With the btc chip, the truncated address fails a later check that shows only after
        // idling, and nothing is stored.
        f.saveWalletButton.performClick();
        MiningTest.idle();
        assertEquals("Endereço bitcoin inválido. Confira e cole de novo.", f.walletInputLayout.getError().toString());
        assertNull(MiningTest.read("u-wsave").getWallet());

        // Surrounding spaces and upper case are accepted; the stored value is trimmed and
        // lowercased to ADDR.
        f.walletInput.setText("  " + ADDR.toUpperCase() + " ");
        f.saveWalletButton.performClick();
        MiningTest.idle();
        assertNull(f.walletInputLayout.getError());
        UserData u = MiningTest.read("u-wsave");
        assertEquals(ADDR, u.getWallet());
        assertEquals("btc", u.getWalletType());
        assertEquals("Carteira salva.", ShadowToast.getTextOfLatestToast());
        assertEquals(ADDR, f.currentWalletText.getText().toString());
        assertEquals("Bitcoin (on-chain)", f.walletTypeText.getText().toString());
        assertTrue(f.saveWalletButton.isEnabled());
    }

    @Test
    public void withdrawNeedsTheMinimumAndRecordsAPendingWithdrawal() {
        // 1500500 micros is $1.5005, which is $0.4995 short of the $2.00 minimum.
        MainActivity a = MiningTest.launch("u-wd", "wallet", ADDR, "walletType", "btc", "settledMicros", 1500500L);
        ((BottomNavigationView) a.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_wallet);
        MiningTest.idle();
        WalletFragment f = MiningTest.tab(a, "wallet");
        assertEquals("Faltam $0,4995 para o mínimo de $2,00 (cerca de 500 anúncios).", f.withdrawHintText.getText().toString());
        assertFalse(f.withdrawButton.isEnabled());

        // Raising settledMicros behind the screen's back must reach it through its listener and
        // enable the button.
        UserRepository.getInstance().firestore.runTransaction(tx -> tx.update(MiningTest.ref("u-wd"),
                Collections.singletonMap("settledMicros", 2500500L)));
        MiningTest.idle();
        assertEquals("$2,5005", f.withdrawAvailableText.getText().toString());
        assertTrue(f.withdrawButton.isEnabled());
        f.withdrawButton.performClick();
        MiningTest.idle();

        // withdrawnMicros records the whole $2.5005 taken out.
        assertEquals(2500500L, MiningTest.read("u-wd").getWithdrawnMicros());
        assertEquals(1, f.withdrawalAdapter.getItemCount());
        Withdrawal w = f.withdrawalAdapter.items.get(0);
        assertEquals(Withdrawal.STATUS_PENDING, w.getStatus());
        assertEquals(ADDR, w.getWallet());
        RecyclerView rv = f.requireView().findViewById(R.id.rvWithdrawals);
        assertEquals("$2,5005", text(rv.getChildAt(0), R.id.tvAmount));
        assertEquals("Pendente", text(rv.getChildAt(0), R.id.tvStatus));
        assertEquals(View.GONE, f.emptyHistoryText.getVisibility());
        assertEquals("$0,0000", f.withdrawAvailableText.getText().toString());
        assertFalse(f.withdrawButton.isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saque de $2,5005 solicitado."));
        // The gap is now the full $2.0000 minimum; the ad estimate keeps the same rate as before,
        // $0.4995 for about 500 ads and $2.0000 for about 2,000.
        assertEquals("Faltam $2,0000 para o mínimo de $2,00 (cerca de 2.000 anúncios).", f.withdrawHintText.getText().toString());
    }

    @Test
    public void logoutSignsOutAndOpensLogin() {
        MainActivity a = MiningTest.launch("u-out");
        // The logout button sits in the wallet tab's view.
        MiningTest.<WalletFragment>tab(a, "wallet").requireView().findViewById(R.id.btnLogout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The next started activity must be the login screen, and Main must finish so it is not
        // left under it.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
