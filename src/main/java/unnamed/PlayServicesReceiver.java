/*
 * Handles package broadcasts but acts only when the intent data names the Play services package.
 * For that package it clears the pending failure held by the callback taken from
 * dialogHolder.source, then sends message 3 to the API manager's handler. It also dismisses the
 * dialog if it is showing and unregisters itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public final class PlayServicesReceiver extends BroadcastReceiver {
    public final DialogHolder dialogHolder;
    public Context registeredContext;

    public PlayServicesReceiver(DialogHolder holder) {
        this.dialogHolder = holder;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // The package name is the scheme-specific part of a URI such as
        // package:com.google.android.gms. A missing URI gives null, which fails the check.
        String packageName = (data != null) ? data.getSchemeSpecificPart() : null;

        boolean isPlayServices = "com.google.android.gms".equals(packageName);

        if (!isPlayServices) {
            return;
        }

        ResolutionCallback callback = ((com.google.android.gms.common.api.internal.a) dialogHolder.source).b;
        callback.pendingFailure.set(null);
        Handler handler = callback.apiManager.handler;
        
        handler.sendMessage(handler.obtainMessage(3));

        Dialog dialog = (Dialog) dialogHolder.dialog;

        if (dialog.isShowing()) {
            dialog.dismiss(); 
        }

        // The lock guards registeredContext, and it is nulled after unregistering, so a later
        // delivery does not unregister a second time.
        synchronized (this) {
            if (registeredContext != null) {
                registeredContext.unregisterReceiver(this);
            }

            registeredContext = null;
        }
    }
}
