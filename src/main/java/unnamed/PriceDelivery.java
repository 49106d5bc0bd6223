/*
 * Hands a BTC price to the main thread: run casts the callback's target to a MutableLiveData of
 * Double and sets the price, so observers of that LiveData get the new value.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Posted to the main looper by the price fetch (DispatchRunnable case 14). Kind 0 carries a fresh
 * price, kind 1 the cached or default one; both set the view model's btcPrice, the target of the
 * TaskCallback.
 */
public final class PriceDelivery implements Runnable {
    public final TaskCallback callback;
    public final double price;
    public final byte kind;

    public PriceDelivery(TaskCallback callback, double price, byte kind) {
        this.callback = callback;
        this.price = price;
        this.kind = kind;
    }

    /**
     * LiveData.setValue must be called on the main thread, which is why the fetch posts this
     * Runnable instead of setting the value itself.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ((MutableLiveData<Double>) callback.target).setValue(price);
    }
}
