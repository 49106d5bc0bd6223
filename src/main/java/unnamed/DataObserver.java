/*
 * Leaves one abstract method, onData, to which the default onChanged forwards each LiveData value.
 */
package unnamed;

import androidx.lifecycle.Observer;

/** A LiveData observer whose value arrives in onData. */
public interface DataObserver extends Observer {
    void onData(Object o);

    @Override
    default void onChanged(Object o) {
        onData(o);
    }
}
