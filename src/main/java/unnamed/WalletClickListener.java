/*
 * One listener class serves three wallet buttons, chosen by kind, and also receives the withdrawal
 * task's result. The withdraw path sets withdrawPending, redraws, and starts the repository
 * transaction with this same object as its completion listener. onComplete then turns the outcome
 * into a message on the view model's events LiveData, where the screen's observer shows it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jaltezo.app.data.model.Withdrawal;
import com.jaltezo.app.ui.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Wallet screen buttons: kind 0 save wallet, kind 1 withdraw (its result arrives in onComplete
 * and goes to the view model's events), kind 2 sign out.
 */
public final class WalletClickListener implements View.OnClickListener, OnCompleteListener {
    public final WalletFragment fragment;
    public final byte kind;

    public WalletClickListener(WalletFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        WalletFragment f = fragment;
        switch (kind) {
            case 0:
                f.saveWallet();
                return;
            case 1: {
                String uid = f.walletViewModel.observedUid;
                // Without a signed-in uid, or while a withdrawal is still running, the click ends
                // here, so repeated taps do not start a second transaction.
                if (uid == null || f.withdrawPending) return;
                f.withdrawPending = true;
                f.updateBalanceUi();
                UserRepository.getInstance().withdraw(uid, f.exchangeRate).addOnCompleteListener(this);
                return;
            }
            default:
                // The host activity is finished after LoginActivity starts, so Back does not lead
                // to the signed-in screens.
                FirebaseAuth.getInstance().signOut();
                f.startActivity(new Intent(f.requireContext(), LoginActivity.class));
                f.requireActivity().finish();
        }
    }

    @Override
    public void onComplete(Task task) {
        String message;
        if (task.isSuccessful()) {
            Withdrawal withdrawal = (Withdrawal) task.getResult();
            message = "Saque de " + MoneyFormat.formatBalance(withdrawal.getAmountMicros())
                    + " solicitado. O pagamento é processado em até 72 horas.";
        } else {
            Exception e = task.getException();
            message = "Falha no saque: " + (e != null ? e.getMessage() : "erro desconhecido");
        }
        // setValue is allowed here because task listeners added without an executor run on the
        // main thread.
        fragment.walletViewModel.events.setValue(message);
    }
}
