/*
 * Editor action listener for the wallet field: only the Done action calls saveWallet and returns
 * true to mark the event consumed. Any other action returns false, so the default handling still
 * runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's Done on the wallet field saves the wallet. */
public final class WalletEditorListener implements TextView.OnEditorActionListener {
    public final WalletFragment fragment;

    public WalletEditorListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        fragment.saveWallet();
        return true;
    }
}
