/*
 * Wallet screen callbacks, dispatched by kind. The chip listener stores the chosen wallet type.
 * The observer paths fill the wallet labels from the user document, show each one-shot message
 * once and release the withdraw lock, or load the history list and toggle its empty text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jaltezo.app.R;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.data.model.Withdrawal;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * Wallet screen listeners: kind 0 the wallet type chips, kind 1 the user document, kind 2 the
 * one-shot messages (withdraw result), kind 3 the withdrawal history.
 */
public final class WalletListener implements ChipGroup.OnCheckedStateChangeListener, Observer {
    public final WalletFragment fragment;
    public final byte kind;

    public WalletListener(WalletFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // An empty list keeps the previous walletType. Otherwise the first checked id decides, and
        // any chip other than chipLightning maps to btc; any error on the wallet field is cleared
        // too.
        if (checkedIds.isEmpty()) return;
        fragment.walletType = checkedIds.get(0) == R.id.chipLightning ? "lightning" : "btc";
        fragment.walletInputLayout.setError(null);
    }

    @Override
    public void onChanged(Object value) {
        WalletFragment f = fragment;
        switch (kind) {
            case 1: {
                f.currentUser = (UserData) value;
                // A null document leaves the labels and balance as they were.
                if (f.currentUser == null) return;
                f.currentWalletText.setText(f.hasWallet() ? f.currentUser.getWallet() : "Nenhuma carteira cadastrada");
                // The type label is empty without a wallet. Otherwise lightning shows Lightning,
                // and any other value, null included, shows Bitcoin (on-chain).
                f.walletTypeText.setText(!f.hasWallet() ? ""
                        : "lightning".equals(f.currentUser.getWalletType()) ? "Lightning" : "Bitcoin (on-chain)");
                f.updateBalanceUi();
                return;
            }
            case 2: {
                String message = (String) value;
                // A message is shown once: it is cleared at once, so a new view does not repeat it.
                if (message == null) return;
                f.walletViewModel.events.setValue(null);
                // A message arrives here after the withdraw task has ended, so this is where
                // withdrawPending is released and the balance area redrawn.
                f.withdrawPending = false;
                if (f.isAdded()) Toast.makeText(f.requireContext(), message, Toast.LENGTH_LONG).show();
                f.updateBalanceUi();
                return;
            }
            default: {
                List<Withdrawal> withdrawals = (List<Withdrawal>) value;
                f.withdrawalAdapter.setItems(withdrawals);
                // A null list still goes to setItems, which empties the adapter, and counts as
                // empty for the placeholder.
                boolean empty = withdrawals == null || withdrawals.isEmpty();
                f.emptyHistoryText.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        }
    }
}
