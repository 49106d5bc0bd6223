// Stand-in for the LocalStore suppliers the index backfiller holds.
package unnamed;

public final class StoreRef {
    public LocalPersistence store;
}
