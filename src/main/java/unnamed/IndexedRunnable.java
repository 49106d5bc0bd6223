/*
 * Keeps the cycle segments and cooldown countdown moving between data changes: each run updates
 * them with the current time, then reposts itself a second later.
 */
package unnamed;

/** Mining screen's one-second tick (kind 18): cycle segments and cooldown countdown. */
public final class IndexedRunnable implements Runnable {
    public final MiningFragment fragment;
    public final byte kind;

    public IndexedRunnable(MiningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        MiningFragment f = fragment;
        // Skipped while no user document has arrived or the fragment is detached, but the repost
        // still happens so updates resume.
        if (f.user != null && f.isAdded()) {
            long now = TimeSource.now();
            f.updateSegments(now);
            f.updateCooldownUi(now);
        }
        // onDestroyView removes this together with every other message of the handler.
        f.handler.postDelayed(this, 1000L);
    }
}
