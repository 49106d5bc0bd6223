/*
 * Keeps the dashboard's LiveData and the two Firestore listener registrations in one ViewModel so
 * they outlive the tab fragments and configuration changes. MainActivity stores the registrations
 * here; onCleared removes them and calls shutdownNow on backgroundHolder's instance when the
 * activity's scope ends.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.ListenerRegistration;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.data.model.Withdrawal;

import java.util.List;

/**
 * Activity-scoped data shared by the three tabs: the user document, the withdrawal history, the
 * BTC price and one-shot wallet messages. MainActivity fills it.
 */
public class DashboardViewModel extends AndroidViewModel {
    /** Uid whose listeners are registered; null until MainActivity registers them. */
    public String observedUid;
    public final MutableLiveData<UserData> user = new MutableLiveData<>();
    public final MutableLiveData<List<Withdrawal>> withdrawals = new MutableLiveData<>();
    /** One-shot messages for the wallet (withdraw result). */
    public final MutableLiveData<String> events = new MutableLiveData<>();
    /**
     * Price in dollars; null until the first value is set.
     */
    public final MutableLiveData<Double> btcPrice = new MutableLiveData<>();
    /**
     * Kept so onCleared can stop the snapshot listeners; either may still be null if the ViewModel
     * is cleared before registration.
     */
    public ListenerRegistration userRegistration;
    public ListenerRegistration historyRegistration;
    public final ServiceHolder backgroundHolder;

    public DashboardViewModel(Application application) {
        super(application);
        backgroundHolder = new ServiceHolder(application);
    }

    @Override
    protected void onCleared() {
        if (userRegistration != null) {
            userRegistration.remove();
        }
        if (historyRegistration != null) {
            historyRegistration.remove();
        }
        backgroundHolder.instance.shutdownNow();
    }
}
