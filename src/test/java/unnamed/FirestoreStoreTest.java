/*
 * Drives the app's Firestore-backed code through the same FirebaseFirestore instance the
 * repository holds. Tests seed documents with transactions, sign a user in with a locally built
 * token and open the main activity, then check view models, screens and stored data. Main-looper
 * idling between steps lets listeners and task callbacks fire before each assertion. The last test
 * calls internal callback and dispatch classes directly with hand-built arguments to pin how each
 * kind byte behaves.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jaltezo.app.data.model.Withdrawal;
import com.jaltezo.app.ui.MainActivity;
import java.util.*;
import java.util.concurrent.Semaphore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirestoreStoreTest {
    /**
     * Taken from the repository singleton so writes made here land in the same store that the
     * activity's code reads and listens to.
     */
    private final FirebaseFirestore fs = UserRepository.getInstance().firestore;

    @Before
    public void signOut() {
        // FirebaseAuth is a process-wide singleton, so signing out first keeps a user signed in by
        // an earlier test from carrying over into this one.
        FirebaseAuth.getInstance().signOut();
    }

    private static void idle() {
        // Runs everything queued on the paused main looper so posted listener and task callbacks
        // have fired before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String b64u(String s) {
        // URL-safe Base64 with no padding and no line breaks, the encoding each part of the
        // sign-in token needs.
        return Base64.encodeToString(s.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private MainActivity launch(String uid) {
        // Builds a three-part token whose last part is empty; the payload's sub becomes the
        // signed-in uid, so each test works on its own users/<uid> document.
        String tok = b64u("{\"alg\":\"none\"}") + "." + b64u("{\"sub\":\"" + uid
                + "\",\"name\":\"Ana Maria\",\"email\":\"a@x.com\"}") + ".";
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(tok, null));
        // Drains the sign-in callbacks first so the activity already sees a current user when it
        // is created.
        idle();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second drain lets the listeners registered during setup deliver their first snapshots.
        idle();
        return a;
    }

    private DocumentRef doc(String path) {
        // Builds a reference straight from a slash-separated path against the shared fs instance,
        // without going through the collection API.
        return new DocumentRef(new DocKey(PathSegments.fromString(path)), fs);
    }

    private Map<String, Object> read(DocumentRef ref) {
        // getResult is read at once, so this relies on the transaction being complete when
        // runTransaction returns; an absent document gives null data, which the tests use to check
        // that nothing was written.
        return fs.runTransaction(tx -> tx.get(ref).getData()).getResult();
    }

    private void put(DocumentRef ref, String field, Object value) {
        // Replaces the whole document with the single field, then idles so listeners see the
        // change.
        fs.runTransaction(tx -> tx.set(ref, Collections.singletonMap(field, value)));
        idle();
    }

    @Test
    public void withdrawalsQueryIsNewestFirstLimitedTo30UntilRemoved() {
        String w = "users/u-query/withdrawals/";
        fs.runTransaction(tx -> {
            // Seeds w0..w31 with createdAt 1000..1031 before sign-in, two more documents than the
            // expected limit of 30.
            for (int i = 0; i < 32; i++) tx.set(doc(w + "w" + i), Collections.singletonMap("createdAt", 1000L + i));
            return null;
        });
        MainActivity a = launch("u-query");
        DashboardViewModel vm = new ViewModelProvider(a).get(DashboardViewModel.class);
        List<Withdrawal> list = vm.withdrawals.getValue();
        assertEquals(30, list.size());
        // Newest first: index 0 is w31 at 1031 and index 29 is w2 at 1002, so w0 and w1 fall
        // outside the limit.
        for (int i = 0; i < 30; i++) assertEquals(1031L - i, list.get(i).getCreatedAt());

        // A newer document at 2000 takes the top slot while the size stays 30, which shows the
        // listener is live and still limited.
        put(doc(w + "new"), "createdAt", 2000L);
        assertEquals(30, vm.withdrawals.getValue().size());
        assertEquals("new", vm.withdrawals.getValue().get(0).getId());

        // Once the registration is removed, the write at 3000 must not reach the view model, so
        // the top entry stays "new".
        vm.historyRegistration.remove();
        put(doc(w + "late"), "createdAt", 3000L);
        assertEquals("new", vm.withdrawals.getValue().get(0).getId());
    }

    @Test
    public void saveWalletPatchesOnlyAnExistingDocument() {
        // The save must write only wallet and walletType; every other field of the signed-in
        // user's document has to come back unchanged.
        WalletFragment f = (WalletFragment) launch("u-wallet").walletFragment;
        DocumentRef user = doc("users/u-wallet"), missing = doc("users/u-wallet-missing");
        Map<String, Object> before = read(user);
        assertEquals("Ana Maria", before.get("name"));
        f.walletInput.setText("1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa");
        f.saveWalletButton.performClick();
        idle();
        Map<String, Object> after = read(user);
        // Removing the two new fields checks their values and leaves after directly comparable to
        // before.
        assertEquals("1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa", after.remove("wallet"));
        assertEquals("btc", after.remove("walletType"));
        assertEquals(before, after);
        assertEquals("Carteira salva.", ShadowToast.getTextOfLatestToast());

        // Points the view model at a uid that has no document, so the next save has nothing to
        // patch and must fail.
        f.walletViewModel.observedUid = "u-wallet-missing";
        f.saveWalletButton.performClick();
        idle();
        assertEquals("Não foi possível salvar a carteira. Tente de novo.", String.valueOf(f.walletInputLayout.getError()));
        // Still absent, so the failed save did not fall back to creating the document.
        assertNull(read(missing));
        // saveWallet's callback drops the exception; a transactional update meets the same commit precondition.
        Task<Object> t = fs.runTransaction(tx -> tx.update(missing, before));
        // Updating a missing document fails with NOT_FOUND and leaves the document absent.
        assertEquals(ErrorCode.NOT_FOUND, ((StoreException) t.getException()).code);
        assertNull(read(missing));
    }

    @Test
    public void transactionsCommitAllOrNothing() {
        DocumentRef a = doc("users/u-tx"), b = doc("users/u-tx2");
        List<Object> seen = new ArrayList<>();
        // Registered before any write; each snapshot appends its n, so seen records the committed
        // states in order.
        a.addSnapshotListener(CallbackExecutors.DEFAULT, new ListenConfig(),
                (v, e) -> seen.add(((DocumentSnapshotResult) v).get("n")));
        StoreException boom = new StoreException("boom", ErrorCode.ABORTED);
        Task<Object> failed = fs.runTransaction(tx -> {
            tx.set(a, Collections.singletonMap("n", 1L));
            tx.set(b, Collections.singletonMap("n", 1L));
            // Throwing after two buffered sets must discard both, and the task must carry this
            // same exception object.
            throw boom;
        });
        idle();
        assertSame(boom, failed.getException());
        assertNull(read(a));
        assertNull(read(b));
        // Only the initial snapshot of the missing document, with n null, arrives; the rolled-back
        // sets raise no event.
        assertEquals(Collections.singletonList(null), seen);

        put(a, "n", 5L);
        Task<Long> inc = fs.runTransaction(tx -> {
            // Read-modify-write in one transaction: 5 is read, 6 is written and also returned as
            // the task result.
            long n = (Long) tx.get(a).get("n") + 1;
            tx.update(a, Collections.singletonMap("n", n));
            return n;
        });
        idle();
        assertEquals(6L, (long) inc.getResult());
        // Each committed state appears once and in order: missing, then 5 from put, then 6 from
        // the increment.
        assertEquals(Arrays.asList(null, 5L, 6L), seen);
    }

    @Test
    public void firestoreInternalsDoWhatTheirCodeSays() throws Exception {
        // TaskCallback kind 0 copies a result or an exception into the completion source.
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>(), bad = new TaskCompletionSource<>();
        Exception x = new IllegalStateException("x");
        new TaskCallback(ok, (byte) 0).then(Tasks.forResult("r"));
        new TaskCallback(bad, (byte) 0).then(Tasks.forException(x));
        assertEquals("r", ok.getTask().getResult());
        assertSame(x, bad.getTask().getException());

        // TaskCallback on a TransactionState: a key read twice at different versions aborts.
        TransactionState st = new TransactionState();
        DocKey k = new DocKey(PathSegments.fromString("c/d"));
        // The first read records version 1 for key c/d in the shared transaction state.
        new TaskCallback(st, (byte) 2).then(Tasks.forResult(Arrays.asList(
                new MutableDocument(k, new SnapshotVersion(1, 0), new HashMap<>()))));
        try {
            // The same key seen again at version 2 must throw ABORTED instead of returning.
            new TaskCallback(st, (byte) 2).then(Tasks.forResult(Arrays.asList(
                    new MutableDocument(k, new SnapshotVersion(2, 0), new HashMap<>()))));
            fail();
        } catch (Exception e) {
            assertEquals(ErrorCode.ABORTED, ((StoreException) e).code);
        }

        // FailureHelper.then drops a result and passes a failure on.
        assertNull(((Task<?>) new FailureHelper((byte) 0).then(Tasks.forResult("v"))).getResult());
        assertSame(x, ((Task<?>) new FailureHelper((byte) 0).then(Tasks.forException(x))).getException());

        // DispatchRunnable case 11: a user change cancels pending-write waiters; the same user keeps them.
        FirestoreClientCore core = new FirestoreClientCore();
        SyncCoordinator sync = new SyncCoordinator();
        // The core is wired by hand to a fresh coordinator, so only case 11's own logic runs.
        core.syncEngine = sync;
        sync.currentUser = new AuthUserImpl("a", null, null);
        TaskCompletionSource<Void> w1 = new TaskCompletionSource<>(), w2 = new TaskCompletionSource<>();
        // One waiter is registered under key 1 while user a is current.
        sync.pendingWriteTasks.put(1, new ArrayList<>(Arrays.asList(w1)));
        AuthUserImpl b = new AuthUserImpl("b", null, null);
        // Switching to b must fail w1 with CANCELLED, empty the map and hand b to the local store.
        new DispatchRunnable(core, b, (byte) 11).run();
        assertEquals(ErrorCode.CANCELLED, ((StoreException) w1.getTask().getException()).code);
        assertTrue(sync.pendingWriteTasks.isEmpty());
        assertSame(b, sync.localStore.user);
        sync.pendingWriteTasks.put(1, new ArrayList<>(Arrays.asList(w2)));
        // A new AuthUserImpl with the same uid counts as the same user: w2 stays pending and the
        // local store keeps the earlier b object.
        new DispatchRunnable(core, new AuthUserImpl("b", null, null), (byte) 11).run();
        assertFalse(w2.getTask().isComplete());
        assertSame(b, sync.localStore.user);

        // Default case runs the task, then releases the semaphore.
        BlockingTask bt = new BlockingTask();
        boolean[] ran = {false};
        // Kind 99 matches no named case, so it takes the default path.
        new DispatchRunnable(bt, (Runnable) () -> ran[0] = true, (byte) 99).run();
        assertTrue(ran[0]);
        // One permit after a single run shows the semaphore was released exactly once.
        assertEquals(1, ((Semaphore) bt.semaphore).availablePermits());
        // A task that throws still releases the semaphore (default case) and the gate's permit (case 4).
        Runnable boom = () -> { throw new IllegalStateException("boom"); };
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(bt, boom, (byte) 99).run());
        // The count rises to 2, so the release happens even though the runnable threw and its
        // exception still reached the caller.
        assertEquals(2, ((Semaphore) bt.semaphore).availablePermits());
        GatedTask gate = new GatedTask();
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(gate, boom, (byte) 4).run());
        // The gate ends with one permit even though its task threw.
        assertEquals(1, gate.permits.availablePermits());
    }
}
