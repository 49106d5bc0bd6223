/*
 * Starts Google sign-in from the login button: the tap turns on the spinner and hands over to the
 * activity's AuthHelper, which turns it off again when sign-in is cancelled or fails.
 */
package unnamed;

import android.view.View;

import com.jaltezo.app.ui.LoginActivity;

/**
 * Kind 2: the login button. Shows the spinner and starts Google sign-in.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LoginActivity activity = (LoginActivity) target;
        activity.setLoading(true);
        activity.authHelper.signIn();
    }
}
