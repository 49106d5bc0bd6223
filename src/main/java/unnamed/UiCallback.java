/*
 * Routes a finished task to the screen held in target, chosen by kind. Success or failure and the
 * exception are passed to deliver, which casts target to the screen type for that kind. Kind 8
 * either opens the main screen or turns loading off and shows an error. Kind 10 clears the pending
 * flag, then either animates the float text or toasts the failure, and refreshes. Any other kind
 * re-enables the save button and shows a toast or a field error.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaltezo.app.ui.LoginActivity;
import com.jaltezo.app.ui.MainActivity;

/**
 * Brings the end of a repository or Firestore task back to a screen. It is used directly as an
 * OnCompleteListener or through CallbackListener's success and failure listeners; both end in
 * deliver. Kind 8: LoginActivity after syncUser. Kind 10: MiningFragment after the reward
 * transaction. Kind 16: WalletFragment after the wallet write.
 */
public final class UiCallback implements OnCompleteListener {
    public final Object target;
    public final byte kind;

    public UiCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // A cancelled task is not successful and may carry no exception, so deliver has to accept
        // a null error; the failure messages fall back to a default text for that.
        deliver(task.isSuccessful(), task.getException());
    }

    public void deliver(boolean success, Exception error) {
        switch (kind) {
            case 8: {
                LoginActivity activity = (LoginActivity) target;
                if (success) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    activity.setLoading(false);
                    activity.showError("Não foi possível carregar sua conta. Tente de novo.");
                }
                return;
            }
            case 10: {
                MiningFragment screen = (MiningFragment) target;
                // rewardPending is cleared before any other check, so it resets on success and
                // failure alike, even when the fragment is no longer added.
                screen.rewardPending = false;
                if (success) {
                    // The float text is touched only while the fragment is added and the view is
                    // still bound. Alpha and translation are reset first, so each repeat fades
                    // from 1 to 0 and rises 80 px over 1.2 s from the same starting point.
                    if (screen.isAdded() && screen.rewardFloatText != null) {
                        // Each ad adds one contract, which raises the boost by 0.1.
                        TextView floatText = screen.rewardFloatText;
                        floatText.setText("+0,1 boost");
                        floatText.setVisibility(View.VISIBLE);
                        floatText.setAlpha(1f);
                        floatText.setTranslationY(0f);
                        floatText.animate().alpha(0f).translationY(-80f).setDuration(1200L).start();
                    }
                } else {
                    screen.showToast("Falha ao creditar recompensa: "
                            + (error != null ? error.getMessage() : "erro desconhecido"));
                }
                screen.refreshState();
                return;
            }
            default: {
                WalletFragment screen = (WalletFragment) target;
                // The button is re-enabled before the isAdded check, so the re-enable happens even
                // for a detached fragment. The toast and field error need an attached context, so
                // they come after the check.
                screen.saveWalletButton.setEnabled(true);
                if (!screen.isAdded()) {
                    return;
                }
                if (success) {
                    Toast.makeText(screen.requireContext(), "Carteira salva.", Toast.LENGTH_SHORT).show();
                } else {
                    screen.walletInputLayout.setError("Não foi possível salvar a carteira. Tente de novo.");
                }
                return;
            }
        }
    }
}
