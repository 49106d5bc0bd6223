/*
 * Ends the splash screen: casts its target to SplashActivity, starts MainActivity and finishes the
 * splash so the back button cannot return to it.
 */
package unnamed;

import android.content.Intent;

import com.jaltezo.app.ui.MainActivity;
import com.jaltezo.app.ui.SplashActivity;

/**
 * The splash's end action (kind 28): opens MainActivity, which sends a signed-out user on to the
 * login, and closes the splash.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final byte kind;

    public DelayedAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SplashActivity splash = (SplashActivity) target;
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.finish();
    }
}
