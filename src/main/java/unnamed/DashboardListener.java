/*
 * Copies Firestore snapshot results into DashboardViewModel's LiveData; kind picks which field
 * gets the mapped value, so one class serves both listeners.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.data.model.Withdrawal;

/**
 * MainActivity's snapshot listeners. Kind 0: the user document into user (null while the document
 * is missing). Kind 1: the withdrawals query into withdrawals.
 */
public final class DashboardListener implements EventListener {
    public final DashboardViewModel viewModel;
    public final byte kind;

    public DashboardListener(DashboardViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onEvent(Object value, StoreException error) {
        // On a listen error the last delivered value stays in the LiveData; only a warning is
        // logged.
        if (error != null) {
            Log.w("DashboardListener", "Listen failed (kind " + kind + ")", error);
            return;
        }
        if (kind == 0) {
            viewModel.user.setValue(((DocumentSnapshotResult) value).toObject(UserData.class));
        } else {
            // Every document in the query result is mapped to a Withdrawal; an empty result gives
            // an empty list.
            viewModel.withdrawals.setValue(((QuerySnapshot) value).toObjects(Withdrawal.class));
        }
    }
}
