/*
 * Packs many small deferred tasks into one Runnable: the constructor stores a target, an argument
 * and an opcode, and run() casts both objects to the types the chosen case expects and performs
 * one action. The cases cover stream header and close logging, completing tasks and futures,
 * releasing permits after a command, credential and reachability changes in a document store,
 * fetching a bitcoin price with a cached fallback, ad callbacks and splash-screen animation.
 * Instances are immutable, so each run repeats the same case. A non-null target or argument of the
 * wrong type for the opcode fails with ClassCastException.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.StrictMode;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.jaltezo.app.ui.SplashActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

// The opcode selects which of the deferred tasks below this runnable performs.
public final class DispatchRunnable implements Runnable
{
    /**
     * Values 0 to 24 have their own case; any other byte, negative ones included, runs the default
     * case.
     */
    public final byte opcode;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                StreamCallback callback = (StreamCallback) this.target;
                HeaderMetadata headerBlock = (HeaderMetadata) this.argument;

                ManagedStream stream = callback.stream;

                Map<String, String> headers = new HashMap<>();
                Set<String> headerNames;
                // With no headers the set stays empty, the loop below has nothing to check, and
                // nothing is logged.
                if (headerBlock.size == 0) {
                    headerNames = Collections.emptySet();
                } else {
                    Set<String> names = new HashSet<>(headerBlock.size);
                    for (int i = 0; i < headerBlock.size; i++) {
                        // The String constructor with a high byte of 0 maps each byte to the char
                        // of the same value, so bytes 0x68 0x6F become "ho".
                        names.add(new String(headerBlock.nameAt(i), 0));
                    }
                    headerNames = Collections.unmodifiableSet(names);
                }

                for (String headerName : headerNames) {
                    // Names are lowered with a fixed locale before the allow-list check, so
                    // "Content-Type" matches "content-type" on any device locale. The original
                    // spelling stays the map key.
                    String lowName = headerName.toLowerCase(Locale.ENGLISH);
                    if (RemoteDatastore.allowedHeaders.contains(lowName)) {
                        Object value =
                            headerBlock.get(new AsciiHeaderKey(headerName, HeaderMetadata.asciiMarshaller));
                        headers.put(headerName, (String) value);
                    }
                }
                // Only allowed headers are logged, and when none match nothing is written. Both
                // paths end the task.
                if (!headers.isEmpty()) {
                    ChannelLog.log(
                        stream.getClass().getSimpleName(),
                        "(%x) Stream received headers: %s",
                        1,
                        System.identityHashCode(stream),
                        headers);
                    return;
                }

                return;
            }
            case 1: {
                StreamCallback callback = (StreamCallback) this.target;
                CallStatus status = (CallStatus) this.argument;
                ManagedStream stream = callback.stream;
                // An OK status logs a plain close message; any other status is included in the
                // message.
                if (status.isOk()) {
                    ChannelLog.log(
                        stream.getClass().getSimpleName(),
                        "(%x) Stream closed.",
                        1,
                        System.identityHashCode(stream));
                } else {
                    ChannelLog.log(
                        stream.getClass().getSimpleName(),
                        "(%x) Stream closed with status: %s.",
                        2,
                        System.identityHashCode(stream),
                        status);
                }

                // The started check comes after logging, so the close is logged before it is
                // tested.
                ChannelSupport.hardAssert(
                    stream.isStarted(),
                    "Can't handle server close on non-started stream!");
                // In both branches the stream is closed in the Error state with the received
                // status.
                stream.close(StreamState.Error, status);
                return;
            }
            case 2: {
                CompletionTracker tracker = (CompletionTracker) this.target;
                Runnable command = (Runnable) this.argument;

                // done() sits in finally, so the tracker is told of completion even when the
                // command throws.
                try {
                    command.run();
                } finally {
                    tracker.done();
                }

                return;
            }
            case 3: {
                TaskCompletionSource<Object> tcs = (TaskCompletionSource<Object>) this.target;
                Callable<Object> callable = (Callable<Object>) this.argument;

                // The callable's value completes the task. Any exception fails the task and is
                // then passed to ErrorUtil.propagate.
                try {
                    Object result = callable.call();
                    tcs.setResult(result);
                } catch (Exception e) {
                    tcs.setException(e);
                    ErrorUtil.propagate(e);
                }
                return;
            }
            case 4: {
                GatedTask scheduler = (GatedTask) this.target;
                Runnable command = (Runnable) this.argument;

                // The permit is released after the command, even when it throws.
                try {
                    command.run();
                } finally {
                    scheduler.permits.release();
                }

                return;
            }
            case 5: {
                BiddingBaseManager.a((BiddingBaseManager) this.target, (String) this.argument);
                return;
            }
            case 6: {
                DeferredProvider provider = (DeferredProvider) this.target;
                ResultFuture delegate = (ResultFuture) this.argument;

                // A provider is accepted only while the delegate is still the empty placeholder; a
                // second call reaches Failures.fail.
                if (provider.delegate == DeferredProvider.EMPTY_PROVIDER) {
                    Callback handler;
                    // The handler is read and cleared, and the delegate set, together under the
                    // provider's lock. The handler is called only after the lock is released.
                    synchronized (provider) {
                        handler = provider.handler;

                        provider.handler = null;
                        provider.delegate = delegate;
                    }
                    handler.onResult(delegate);
                } else {
                    Failures.fail("provide() can be called only once.");
                }

                return;
            }
            case 7: {
                LazyProviderSet lazySet = (LazyProviderSet) this.target;
                ResultFuture provider = (ResultFuture) this.argument;

                // Under the set's lock, a provider is queued in pending while values is still
                // null. Once values exists, the provider is resolved at once with get() and its
                // value is added.
                synchronized (lazySet) {
                    if (lazySet.values == null) {
                        lazySet.pending.add(provider);
                    } else {
                        lazySet.values.add(provider.get());
                    }
                }

                return;
            }
            case 8: {
                ThreadSettings settings = (ThreadSettings) this.target;
                Runnable runnable = (Runnable) this.argument;

                // Priority and StrictMode policy apply to the calling thread, so they are set
                // here, on the thread that runs the task, before it starts. A null policy leaves
                // the current policy in place.
                android.os.Process.setThreadPriority(settings.priority);

                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }

                runnable.run();
                return;
            }
            case 9: {
                Callable callable = (Callable) this.target;
                FutureBridge bridge = (FutureBridge) this.argument;

                try {
                    Object result = callable.call();
                    PendingFuture future = (PendingFuture) bridge.future;

                    // A null result is swapped for NULL_VALUE so the compare-and-set from null can
                    // tell a completed future from an unset one. For example, a callable returning
                    // null still completes the future.
                    if (result == null) result = FutureSupport.NULL_VALUE;
                    // complete() runs only when the compare-and-set from null succeeds.
                    if (FutureSupport.ATOMIC_HELPER.casValue(future, null, result)) {
                        FutureSupport.complete(future);
                    }
                } catch (Exception e) {
                    bridge.fail(e);
                }

                return;
            }
            case 10: {
                TimedExecutor executor = (TimedExecutor) this.target;
                Runnable taskToExecute = (Runnable) this.argument;

                // The start time in epoch milliseconds is stored before the task runs, so it is
                // recorded even if the task throws.
                executor.lastRunTime = (new Date()).getTime();

                taskToExecute.run();
                return;
            }
            case 11: {
                FirestoreClientCore client = (FirestoreClientCore) this.target;
                AuthUser user = (AuthUser) this.argument;

                // Credential changes require the sync engine to exist first.
                ChannelSupport.hardAssert(client.syncEngine != null, "SyncEngine not yet initialized");

                ChannelLog.log("FirestoreClient", "Credential changed. Current user: %s", 1, user.uid);

                SyncCoordinator syncEngine = (SyncCoordinator) client.syncEngine;
                // Equality is checked before currentUser is overwritten. For the same user, only
                // the stream restart further down runs.
                boolean sameUser = syncEngine.currentUser.equals(user);
                syncEngine.currentUser = user;
                if (!sameUser) {
                    HashMap waiting = syncEngine.pendingWriteTasks;
                    // Waiters registered before the switch are failed with CANCELLED, and the map
                    // is emptied.
                    for (Object v : waiting.values()) {
                        for (TaskCompletionSource<Void> tcs : (List<TaskCompletionSource<Void>>) v) {
                            tcs.setException(
                                    new StoreException(
                                            "'waitForPendingWrites' task is cancelled due to User"
                                                        + " change.",
                                            ErrorCode.CANCELLED));
                        }
                    }
                    waiting.clear();

                    LocalCache localStore = syncEngine.localStore;
                    PersistenceLayer persistence = (PersistenceLayer) localStore.persistence;
                    // Batches are read both before and after switchUser, so keys from either
                    // user's mutations are collected.
                    List batchesBefore = ((MutationLog) localStore.mutationLog).allBatches();

                    localStore.switchUser(user);
                    // Both startup steps run through persistence.runTask with a label: the index
                    // manager first, then the mutation queue. Both run before the new batches are
                    // read.
                    persistence.runTask(new LocalCacheStep(localStore, (byte) 0), "Start IndexManager");
                    persistence.runTask(new LocalCacheStep(localStore, (byte) 1), "Start MutationQueue");

                    List batchesAfter = ((MutationLog) localStore.mutationLog).allBatches();

                    Iterator batchLists = Arrays.asList(batchesBefore, batchesAfter).iterator();
                    // Starting from the empty key set, every mutation key from both batch lists is
                    // inserted. The insert result is reassigned each time.
                    SortedKeySet changedKeys = DocKey.EMPTY_SET;
                    while (batchLists.hasNext()) {
                        for (MutationGroup batch : (List<MutationGroup>) batchLists.next()) {
                            List mutations = batch.mutations;
                            for (PendingMutation mutation : (List<PendingMutation>) mutations) {
                                changedKeys = changedKeys.insert(mutation.key);
                            }
                        }
                    }

                    // The documents for all collected keys are looked up and handed to
                    // applyChanges with a null second argument.
                    syncEngine.applyChanges(((SqlComponent) localStore.documentsView).lookup(changedKeys), null);
                }

                RemoteSync remoteStore = syncEngine.remoteStore;
                // Streams restart on every credential change, same user or not, but only while the
                // network is enabled.
                if (remoteStore.networkEnabled) {
                    ChannelLog.log("RemoteStore", "Restarting streams for new credential.", 1);
                    remoteStore.restartStreams();
                }

                return;
            }
            case 12: {
                LocalCache localStore = (LocalCache) this.target;
                BackfillTask backfillTask = (BackfillTask) this.argument;

                MutationLog mutationLog = (MutationLog) localStore.mutationLog;
                // A null task fails here, before it is assigned.
                Objects.requireNonNull(backfillTask);
                // The backfill task is installed before refresh() runs.
                mutationLog.backfillTask = backfillTask;

                mutationLog.refresh();
                return;
            }
            case 13: {
                LocalCache localStore = (LocalCache) this.target;
                ArrayList<ViewChanges> viewChanges = (ArrayList<ViewChanges>) this.argument;

                SparseArray targetRecords = (SparseArray) localStore.targetRecords;
                ReferenceIndex references = (ReferenceIndex) localStore.referenceIndex;

                int size = viewChanges.size();
                for (int i = 0; i < size; i++) {
                    ViewChanges change = viewChanges.get(i);

                    int targetId = change.targetId;
                    // The reference index must be non-null before it is updated for each change.
                    Objects.requireNonNull(references);

                    SortedKeySet<DocKey> added = change.added;
                    // Each added key gets a (key, targetId) reference inserted into both orderings
                    // of the index. insert returns the set that is stored back.
                    for (DocKey key : added) {
                        KeyReference ref = new KeyReference(key, targetId);
                        references.byKey = ((SortedKeySet<KeyReference>) references.byKey).insert(ref);
                        references.byTarget = ((SortedKeySet<KeyReference>) references.byTarget).insert(ref);
                    }

                    SortedKeySet<DocKey> removed = change.removed;
                    // Removed keys are first reported to the persistence reference delegate. A
                    // second loop then drops their (key, targetId) references from both orderings.
                    for (DocKey key : removed) {
                        ((PersistenceLayer) localStore.persistence).referenceDelegate().removeReference(key);
                    }

                    for (DocKey key : change.removed) {
                        KeyReference ref = new KeyReference(key, targetId);
                        references.byKey = ((SortedKeySet) references.byKey).remove(ref);
                        references.byTarget = ((SortedKeySet) references.byTarget).remove(ref);
                    }

                    // Only changes not served from cache update the target: its snapshot version
                    // is copied into the limbo-free version slot, and the target must already be
                    // known.
                    if (!change.fromCache) {
                        TargetRecord oldTarget = (TargetRecord) targetRecords.get(targetId);
                        ChannelSupport.hardAssert(
                            oldTarget != null,
                            "Can't set limbo-free snapshot version for unknown target: %s",
                            targetId);

                        Version version = oldTarget.snapshotVersion;
                        TargetRecord updatedTarget =
                            new TargetRecord(
                                oldTarget.target,
                                oldTarget.targetId,
                                oldTarget.sequenceNumber,
                                oldTarget.purpose,
                                version,
                                version,
                                oldTarget.resumeToken,
                                oldTarget.expectedCount);
                        // The in-memory record is always replaced. The target store is written
                        // only when shouldPersist accepts the change from the old record to the
                        // new one.
                        targetRecords.put(targetId, updatedTarget);
                        if (LocalCache.shouldPersist(oldTarget, updatedTarget, null)) {
                            TargetStore targetStore = (TargetStore) localStore.targetStore;
                            targetStore.update(updatedTarget);
                        }
                    }
                }

                return;
            }
            case 14: {
                ServiceHolder holder = (ServiceHolder) this.target;
                TaskCallback taskCallback = (TaskCallback) this.argument;

                Handler handler = holder.handler;
                SharedPreferences prefs = holder.prefs;
                // This price is delivered when the request fails and nothing has been cached yet.
                double defValue = 100000.0;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("https://api.coingecko.com/api/v3/simple/price?ids=bitcoin&vs_currencies=usd");
                    conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 8000 ms, so a stalled request falls
                    // into the fallback.
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(8000);
                    int responseCode = conn.getResponseCode();
                    // A non-200 code throws, so it takes the same fallback path as network and
                    // parse errors.
                    if (responseCode == 200) {
                        StringBuilder response = new StringBuilder();
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                            String line;
                            while ((line = reader.readLine()) != null) response.append(line);
                        }
                        JSONObject json = new JSONObject(response.toString());
                        // The body is read line by line into one string and parsed as JSON. The
                        // price is the usd number under the bitcoin object.
                        double price = json.getJSONObject("bitcoin").getDouble("usd");
                        // Persistir o último preço bem-sucedido para uso futuro
                        prefs.edit().putLong("btc_price", Double.doubleToLongBits(price)).apply();
                        // A fresh price is posted through the handler with flag 0; the fallback
                        // below uses flag 1.
                        handler.post(new PriceDelivery(taskCallback, price, (byte) 0));
                    } else {
                        throw new IllegalStateException("HTTP " + responseCode);
                    }
                } catch (Exception e) {
                    // Fallback: usar o último preço em cache ou o padrão inicial
                    long cached = prefs.getLong("btc_price", Double.doubleToLongBits(defValue));
                    // Prices are stored as the double's long bit pattern, so the round trip is
                    // exact. With no cached value, 100000.0 is delivered.
                    double fallback = Double.longBitsToDouble(cached);
                    handler.post(new PriceDelivery(taskCallback, fallback, (byte) 1));
                } finally {
                    // The connection is closed on success and on failure alike.
                    if (conn != null) conn.disconnect();
                }
                return;
            }
            case 15: {
                RemoteSync remoteStore = (RemoteSync) this.target;
                Reachability reachability = (Reachability) this.argument;

                OnlineMonitor onlineMonitor = (OnlineMonitor) remoteStore.onlineMonitor;
                // No restart is needed when the monitor's state already matches the reported
                // reachability: ordinal 2 for REACHABLE, 3 for UNREACHABLE. Any other combination
                // restarts the streams if the network is enabled.
                boolean alreadyInThatState =
                    (reachability.equals(Reachability.REACHABLE)
                            && EnumOrdinals.matches(onlineMonitor.state, 2))
                            || (reachability.equals(Reachability.UNREACHABLE)
                            && EnumOrdinals.matches(onlineMonitor.state, 3));
                if (!alreadyInThatState && remoteStore.networkEnabled) {
                    ChannelLog.log("RemoteStore", "Restarting streams for network reachability change.", 1);
                    remoteStore.restartStreams();
                }

                return;
            }
            case 16: {
                TypefaceTarget typefaceTarget = (TypefaceTarget) this.target;
                Typeface typeface = (Typeface) this.argument;

                typefaceTarget.applyTypeface(typeface);
                return;
            }
            case 17: {
                AdInitListener listener = (AdInitListener) this.target;
                String errorMessage = (String) this.argument;
                // The initialization error reaches the listener's callback with a fixed prefix.
                listener.callback.onError("Falha ao iniciar Unity Ads: " + errorMessage);
                return;
            }
            case 18: {
                AdLoadListener listener = (AdLoadListener) this.target;
                String errorMessage = (String) this.argument;
                // The load error reaches the listener's callback with a fixed prefix.
                listener.callback.onError("Falha ao carregar anúncio: " + errorMessage);
                return;
            }
            case 19: {
                AdShowListener listener = (AdShowListener) this.target;
                UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState =
                    (UnityAds.UnityAdsShowCompletionState) this.argument;

                AdLoader controller = listener.controller;

                // Ready and showing flags are cleared whatever the completion state.
                controller.isAdReady = false;
                final MiningFragment screen = controller.host;
                controller.isAdShowing = false;
                // Only a COMPLETED show grants a reward. It sets rewardPending and runs a
                // transaction on the observed user's document, with the same callback for success
                // and failure.
                if (unityAdsShowCompletionState ==
                        UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    // Anúncio completado com sucesso: ativar recompensa
                    screen.rewardPending = true;

                    UserRepository repository =
                        UserRepository.getInstance();
                    String uid =
                        screen.miningViewModel.observedUid;
                    UiCallback callback =
                        new UiCallback(screen, (byte) 10);
                    DocumentRef userDoc =
                        repository.userDocument(uid);

                    ((FirebaseFirestore) repository.firestore)
                            .runTransaction(new DocumentTransaction(userDoc))
                            .addOnSuccessListener(new CallbackListener(callback))
                            .addOnFailureListener(new CallbackListener(callback));
                }

                // After every show, rewarded or not, the screen is refreshed and the next ad is
                // requested.
                screen.refreshState();
                controller.loadAd();
                return;
            }
            case 20: {
                AdShowListener listener = (AdShowListener) this.target;
                String errorMessage = (String) this.argument;

                AdLoader controller = listener.controller;
                // A failed show clears the same flags as a finished one and reports the error in a
                // toast. It then refreshes the screen and loads the next ad.
                controller.isAdReady = false;
                controller.isAdShowing = false;
                MiningFragment screen = controller.host;
                screen.showToast("Falha ao exibir anúncio: " + errorMessage);
                screen.refreshState();
                controller.loadAd();
                return;
            }
            case 21: {
                // Show start is passed on to the operation state with the given string.
                ShowOperationState.notifyShowStart((ShowOperationState) this.target, (String) this.argument);
                return;
            }
            case 22: {
                ShowOperationState.notifyShowComplete(
                    (ShowOperationState) this.target,
                    (UnityAds.UnityAdsShowCompletionState) this.argument);
                return;
            }
            case 23: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                View logoView = (View) this.argument;

                // Pulsação contínua do logo.
                splashActivity.logoAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        logoView,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.12f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.12f),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.6f)
                );
                // Each pass takes 1100 ms and REVERSE plays it back, so one pulse from scale 1.0
                // to 1.12 and back takes 2200 ms. The pulse repeats without end.
                splashActivity.logoAnimator.setDuration(1100L);
                splashActivity.logoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                splashActivity.logoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                splashActivity.logoAnimator.start();
                return;
            }
            case 24: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                TextView statusView = (TextView) this.argument;

                // The text cycling is done by the activity; this case only hands it the view.
                splashActivity.cycleStatusText(statusView);
                return;
            }

            default: {
                // Every opcode not matched above lands here, including negative bytes and values
                // over 24.
                BlockingTask task = (BlockingTask) this.target;
                Runnable taskToExecute = (Runnable) this.argument;

                // The semaphore is released after the task, even when it throws.
                try {
                    taskToExecute.run();
                } finally {
                    ((Semaphore) task.semaphore).release();
                }

                return;
            }
        }
    }
}
