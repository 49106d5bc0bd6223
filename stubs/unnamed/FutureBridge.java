// Stand-in for Firebase's DelegatingScheduledFuture completer.
package unnamed;

public final class FutureBridge {
    public Object future = new PendingFuture();

    public void fail(Exception e) {
        if (FutureSupport.ATOMIC_HELPER.casValue((PendingFuture) future, null, e)) {
            FutureSupport.complete((PendingFuture) future);
        }
    }
}
