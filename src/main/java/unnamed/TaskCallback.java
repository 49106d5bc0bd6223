/*
 * A single callback object that serves many unrelated call sites. target holds whatever object the
 * caller needs, and each interface method casts it to the one type that method expects. Only
 * onResult and then read kind; the other methods treat target the same way whatever kind holds.
 * The then branches adapt finished tasks: they forward results, decode lookups, wrap a single
 * document or record transaction read versions. get runs one bounded pass of index backfilling,
 * and onData redraws a seven-day ad chart. Checked exceptions taken from tasks leave then through
 * rethrow without being declared.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.view.animation.DecelerateInterpolator;

import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.ui.LoginActivity;
import com.jaltezo.app.ui.views.AdsChartView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class TaskCallback implements Continuation, TransformFunction, Callback, DataObserver, ResultSupplier, OnCompleteListener, ComponentBuilder {
    /**
     * Chooses the branch in onResult (4, or anything else) and in then (0, 1, 13, or anything
     * else). The other methods ignore it.
     */
    public final byte kind;
    /**
     * Cast to a different type by each method, so pairing an instance with the wrong call fails
     * with ClassCastException.
     */
    public final Object target;

    public TaskCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(ValueProvider provider) {
        switch (kind) {
            case 4:
                synchronized ((AppTokenProvider) target) {
                    if (provider.get() != null) {
                        throw new ClassCastException();
                    }
                }
                return;
            default:
                // The default branch holds the provider's lock so that storing the source,
                // notifying and adding the listener happen as one step.
                AuthTokenProvider tokenProvider = (AuthTokenProvider) target;
                synchronized (tokenProvider) {
                    // Stored first, because the listener is added on tokenProvider.authSource
                    // right after.
                    tokenProvider.authSource = (AuthSource) provider.get();
                    tokenProvider.onTokenChanged();
                    ((FirebaseAuth) tokenProvider.authSource).addIdTokenListener(tokenProvider.tokenListener);
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Expects target to be the Firestore instance and obj the work queue that the new client
        // will use.
        FirebaseFirestore firestore = (FirebaseFirestore) this.target;
        WorkQueue queue = (WorkQueue) obj;
        StoreClient client;
        // The settings are read and the client is built while the lock on firestore.clientProvider
        // is held.
        synchronized (firestore.clientProvider) {
            RemoteCodec codec = new RemoteCodec(firestore.databaseId, firestore.persistenceKey);
            client = new StoreClient(firestore.context, codec, firestore.authProvider, firestore.appCheckProvider, queue,
                    firestore.metadataProvider, (StoreClient) firestore.componentProviderFactory.apply(firestore.settings));
        }
        return client;
    }

    @Override
    public void onData(Object obj) {
        StatsFragment fragment = (StatsFragment) this.target;
        // userData is stored and the views are refreshed even when it is null. The chart is
        // rebuilt only for non-null data.
        fragment.userData = (UserData) obj;
        fragment.updateViews();
        if (fragment.userData != null) {
            long now = TimeSource.now();
            Map<String, Long> dailyAds = fragment.userData.getDailyAds();
            // Seven days, oldest first. Index 6 is the current day and gets the fixed label
            // instead of a weekday name.
            String[] labels = new String[7];
            long[] counts = new long[7];
            for (int i = 0; i < 7; i++) {
                // Days are counted back in milliseconds from now: i = 0 gives now - 6 * 86,400,000
                // (six days earlier), i = 5 gives one day earlier, and i = 6 gives now.
                long day = now - ((6 - i) * 86400000L);
                // The map is keyed by yyyy-MM-dd dates in keyLocale. A day missing from the map
                // counts as 0.
                Long count = dailyAds.get(new SimpleDateFormat("yyyy-MM-dd", AppLocales.keyLocale).format(new Date(day)));
                counts[i] = count != null ? count.longValue() : 0L;
                if (i == 6) {
                    labels[i] = "hoje";
                } else {
                    // Short weekday name in the display locale, with any dots removed from the
                    // abbreviation.
                    labels[i] = new SimpleDateFormat("EEE", AppLocales.displayLocale).format(new Date(day)).replace(".", "");
                }
            }
            AdsChartView adsChartView = fragment.adsChart;
            // Compared before the fields are overwritten. The new arrays are stored even when
            // nothing changed, but only a change restarts the animation.
            boolean changed = !Arrays.equals(adsChartView.values, counts) || !Arrays.equals(adsChartView.labels, labels);
            adsChartView.labels = labels;
            adsChartView.values = counts;
            if (changed) {
                // A running animation is cancelled before it is replaced, so only one animator
                // drives the chart at a time.
                ValueAnimator valueAnimator = adsChartView.animator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                // Runs from 0 to 1 over 900 ms with a decelerating curve, and each frame goes to
                // the chart listener.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                adsChartView.animator = animator;
                animator.setDuration(900L);
                adsChartView.animator.setInterpolator(new DecelerateInterpolator(1.6f));
                adsChartView.animator.addUpdateListener(new ChartAnimationListener(adsChartView, (byte) 0));
                adsChartView.animator.start();
            }
        }
    }

    @Override
    public Object get() {
        // Backfills index entries with a budget of 50 documents per call and returns how many
        // documents were written.
        IndexBackfiller backfiller = (IndexBackfiller) this.target;
        LocalPersistence persistence = ((StoreRef) backfiller.managerRef).store;
        SqlIndexManager indexManager = (SqlIndexManager) persistence.indexManager;
        HashSet processed = new HashSet();
        // Remaining budget. The loop stops once it reaches zero or below.
        int i = 50;
        while (true) {
            if (i <= 0) {
                break;
            }
            Checks.hardAssert(indexManager.started, "IndexManager not started");
            FieldIndex nextIndex = (FieldIndex) indexManager.indexQueue.peek();
            String collectionGroup = nextIndex != null ? nextIndex.collectionGroup : null;
            // Stops when the queue is empty, or when its head is a group already handled in this
            // call, so one group is never processed twice in a pass.
            if (collectionGroup == null || processed.contains(collectionGroup)) {
                break;
            }
            DebugLog.debug("IndexBackfiller", "Processing collection: %s", 1, collectionGroup);
            SqlIndexManager groupIndexManager = (SqlIndexManager) persistence.indexManager;
            SqlComponent documentsView = (SqlComponent) ((StoreRef) backfiller.documentsRef).store.documentsView;
            Collection<FieldIndex> indexes = groupIndexManager.getIndexes(collectionGroup);
            Checks.hardAssert(!indexes.isEmpty(), "minOffset was called for collection without indexes");
            // The earliest offset across the group's indexes, so reading from it covers every
            // index in the group.
            IndexOffset offset = SqlIndexManager.minOffset(indexes);
            SqlComponent documentCache = (SqlComponent) documentsView.primary;
            SqlIndexManager cacheIndexManager = (SqlIndexManager) documentCache.secondary;
            Checks.hardAssert(cacheIndexManager.started, "IndexManager not started");
            ArrayList parents = new ArrayList();
            // Each stored parent path plus the group name gives one collection path to scan.
            SqlComponent parentsQuery = cacheIndexManager.db.prepare("SELECT parent FROM collection_parents WHERE collection_id = ?");
            parentsQuery.bind(collectionGroup);
            Cursor cursor = parentsQuery.run();
            // The cursor is closed on both paths. On failure, an error from close is attached as
            // suppressed so the original error still propagates.
            try {
                while (cursor.moveToNext()) {
                    parents.add(PathCodec.decode(cursor.getString(0)));
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            cursor.close();
            ArrayList paths = new ArrayList(parents.size());
            Iterator parentIterator = parents.iterator();
            while (parentIterator.hasNext()) {
                ResourcePath path = ((ResourcePath) parentIterator.next()).append(collectionGroup);
                paths.add(path);
            }
            Map documents;
            if (paths.isEmpty()) {
                documents = Collections.emptyMap();
            } else if (paths.size() * 9 < 900) {
                documents = documentCache.readDocuments(paths, offset, i, null, null);
            } else {
                // Reads the documents in chunks of 100 paths, then keeps only the first entries in offset order.
                HashMap chunked = new HashMap();
                int end;
                // With 250 paths the chunks are [0,100), [100,200) and [200,250).
                for (int start = 0; start < paths.size(); start = end) {
                    int size = paths.size();
                    end = start + 100;
                    chunked.putAll(documentCache.readDocuments(paths.subList(start, Math.min(size, end)), offset, i, null, null));
                }
                documents = chunked;
                DocumentComparator comparator = IndexOffset.comparator;
                // Each chunk may return up to i documents, so the merged map can go over budget.
                // Entries are sorted and only the first i are kept.
                if (chunked.size() > i) {
                    ArrayList entries = new ArrayList(chunked.entrySet());
                    Collections.sort(entries, new EntryComparator(comparator, (byte) 1));
                    chunked = new HashMap();
                    documents = chunked;
                    for (int k = 0; k < i; k++) {
                        chunked.put(((Map.Entry) entries.get(k)).getKey(), ((Map.Entry) entries.get(k)).getValue());
                    }
                }
            }
            HashMap overlays;
            // Overlays are fetched only when budget is left after the documents, and the query is
            // limited to that remainder.
            if (i - documents.size() > 0) {
                Object[] args = new Object[4];
                SqlComponent overlayCache = (SqlComponent) documentsView.secondary;
                int largestBatchId = offset.largestBatchId;
                int count = i - documents.size();
                overlays = new HashMap();
                String[] lastCollectionPath = new String[1];
                String[] lastDocumentId = new String[1];
                int[] lastBatchId = new int[1];
                TaskQueue queue = new TaskQueue();
                SqlDatabase overlayDb = (SqlDatabase) overlayCache.primary;
                // Ordering by batch id, path and document id makes the LIMIT cut at a well-defined
                // last row.
                SqlComponent overlayQuery = overlayDb.prepare("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?");
                args[0] = overlayCache.secondary;
                args[1] = collectionGroup;
                args[2] = largestBatchId;
                args[3] = count;
                overlayQuery.bind(args);
                overlayQuery.forEach(new OverlayRowReader(overlayCache, lastBatchId, lastCollectionPath, lastDocumentId, queue, overlays));
                if (lastCollectionPath[0] != null) {
                    // Also reads the remaining overlays of the last batch that the limited query cut off.
                    SqlComponent nextQuery = overlayDb.prepare("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?");
                    Object[] nextArgs = new Object[6];
                    String uid = (String) overlayCache.secondary;
                    String collectionPath = lastCollectionPath[0];
                    String documentId = lastDocumentId[0];
                    Integer batchId = lastBatchId[0];
                    nextArgs[0] = uid;
                    nextArgs[1] = collectionGroup;
                    nextArgs[2] = collectionPath;
                    nextArgs[3] = collectionPath;
                    nextArgs[4] = documentId;
                    nextArgs[5] = batchId;
                    nextQuery.bind(nextArgs);
                    Cursor overlayCursor = nextQuery.run();
                    try {
                        while (overlayCursor.moveToNext()) {
                            overlayCache.readOverlayRow(queue, overlays, overlayCursor);
                        }
                    } catch (Throwable th) {
                        if (overlayCursor != null) {
                            try {
                                overlayCursor.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                        }
                        throw th;
                    }
                    overlayCursor.close();
                    queue.drain();
                }
            } else {
                overlays = new HashMap();
            }
            Iterator overlayIterator = overlays.values().iterator();
            // -1 stands for no overlay seen. The new offset below takes the max with the old batch id,
            // so the offset never goes back.
            int maxBatchId = -1;
            while (overlayIterator.hasNext()) {
                Overlay overlay = (Overlay) overlayIterator.next();
                // An overlay whose key was not read yet still needs a document. A patch needs its
                // base document from the cache, and any other mutation starts from an invalid
                // placeholder.
                boolean containsKey = documents.containsKey(overlay.mutation.key);
                Mutation mutation = overlay.mutation;
                if (!containsKey) {
                    DocumentKey key = mutation.key;
                    documents.put(key, mutation instanceof PatchMutation ? ((SqlComponent) documentsView.primary).readDocument(key) : MutableDocument.newInvalidDocument(key));
                }
                maxBatchId = Math.max(maxBatchId, overlay.largestBatchId);
            }
            documentsView.fillOverlays(overlays, documents.keySet());
            OverlayedResult result = OverlayedResult.of(maxBatchId, documentsView.computeViews(documents, overlays, Collections.emptySet()));
            DocumentMap documentMap = result.documents;
            // The index entries are written before the offset moves past these documents.
            groupIndexManager.updateEntries(documentMap);
            Iterator entryIterator = documentMap.iterator();
            // Starts at the old offset and keeps the greatest document offset, so the read time
            // and key never move backwards.
            IndexOffset latest = offset;
            while (entryIterator.hasNext()) {
                IndexOffset candidate = IndexOffset.fromDocument((MutableDocument) ((Map.Entry) entryIterator.next()).getValue());
                if (candidate.compareWith(latest) > 0) {
                    latest = candidate;
                }
            }
            IndexOffset newOffset = new IndexOffset(latest.readTime, latest.documentKey, Math.max(result.batchId, offset.largestBatchId));
            DebugLog.debug("IndexBackfiller", "Updating offset: %s", 1, newOffset);
            Checks.hardAssert(groupIndexManager.started, "IndexManager not started");
            // Bumped once per group, so every index in the group gets the same sequence number.
            groupIndexManager.sequenceNumber++;
            Iterator indexIterator = groupIndexManager.getIndexes(collectionGroup).iterator();
            while (indexIterator.hasNext()) {
                FieldIndex index = (FieldIndex) indexIterator.next();
                IndexState state = new IndexState(groupIndexManager.sequenceNumber, newOffset);
                SqlDatabase db = groupIndexManager.db;
                // Values follow the column order of the REPLACE statement below. The read time is
                // split into seconds and nanos.
                Object[] values = new Object[7];
                values[0] = index.indexId;
                values[1] = groupIndexManager.uid;
                values[2] = groupIndexManager.sequenceNumber;
                values[3] = newOffset.readTime.timestamp.seconds;
                values[4] = newOffset.readTime.timestamp.nanos;
                values[5] = PathCodec.encode(newOffset.documentKey.path);
                values[6] = newOffset.largestBatchId;
                // REPLACE overwrites any existing state row that conflicts on a unique key instead
                // of adding a second one.
                db.execute("REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)", values);
                // The in-memory index copy gets the same new state that was written to the table.
                groupIndexManager.saveIndex(new FieldIndex(index.indexId, index.collectionGroup, index.segments, state));
            }
            // For example, a budget of 50 with 30 documents written leaves 20 for the next group.
            i -= documentMap.size();
            processed.add(collectionGroup);
        }
        // Documents written in this pass: with 20 left, this returns 30.
        return 50 - i;
    }

    @Override
    public Object createComponent(ComponentLookup lookup) {
        Context context = (Context) lookup.get(Context.class);
        // target is the qualified key used to look up the executor. The other parts come from the
        // lookup by class.
        return new ServiceComponent(context, ((AppHandle) lookup.get(AppHandle.class)).getName(), lookup.getProvider(QualifiedKey.unqualified(ProvidedService.class)), lookup.getDeferred(DeferredService.class), (Executor) lookup.getQualified((QualifiedKey) this.target));
    }

    @Override
    public void onComplete(Task task) {
        LoginActivity loginActivity = (LoginActivity) this.target;
        AuthUser user = FirebaseAuth.getInstance().currentUser;
        // Syncing starts only when sign-in succeeded and a current user exists. Otherwise loading
        // stops and the error text is shown.
        if (task.isSuccessful() && user != null) {
            UserRepository.getInstance().syncUser(user, new UiCallback(loginActivity, (byte) 8));
            return;
        }
        loginActivity.setLoading(false);
        loginActivity.showError("Falha na autenticação. Tente de novo.");
    }

    @Override
    public Object then(Task task) {
        try {
            switch (kind) {
                case 0:
                    // Copies the outcome into the completion source and returns null either way.
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                    if (task.isSuccessful()) {
                        taskCompletionSource.setResult(task.getResult());
                        return null;
                    }
                    taskCompletionSource.setException(task.getException());
                    return null;
                case 1:
                    RemoteStoreClient client = (RemoteStoreClient) target;
                    RemoteCodec codec = client.codec;
                    if (task.isSuccessful()) {
                        LookupResponse response = (LookupResponse) task.getResult();
                        // Every decoded document gets the response's single read time.
                        SnapshotVersion readTime = RemoteCodec.decodeVersion(response.getReadTime());
                        int count = response.getCount();
                        ArrayList decoded = new ArrayList(count);
                        for (int i = 0; i < count; i++) {
                            decoded.add(RemoteCodec.decodeDocument(response.getItem(i), readTime));
                        }
                        return decoded;
                    }
                    // An UNAUTHENTICATED error marks the cached token invalid before the same
                    // exception is thrown.
                    if (task.getException() instanceof StoreException && ((StoreException) task.getException()).code == ErrorCode.UNAUTHENTICATED) {
                        CredentialsHolder holder = client.credentialsHolder;
                        holder.credentials.invalidateToken();
                        synchronized (holder.lock) {
                        }
                    }
                    throw task.getException();
                case 13:
                    FirebaseFirestore firebaseFirestore = ((DocumentRef) target).firestore;
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    List results = (List) task.getResult();
                    // Exactly one document is expected. Any other count fails.
                    if (results.size() == 1) {
                        MutableDocument document = (MutableDocument) results.get(0);
                        // A found document yields a snapshot with its data, and a missing one
                        // yields a snapshot with null data. Any other document type fails.
                        if (document.isFoundDocument()) {
                            return new DocumentSnapshotResult(firebaseFirestore, document.key, document, false, false);
                        }
                        if (document.isNoDocument()) {
                            return new DocumentSnapshotResult(firebaseFirestore, document.key, null, false, false);
                        }
                        Checks.fail("BatchGetDocumentsRequest returned unexpected document type: " + MutableDocument.class.getCanonicalName());
                        throw null;
                    }
                    Checks.fail("Mismatch in docs returned from document lookup.");
                    throw null;
                default:
                    // Records the version of each document read in the transaction. A missing
                    // document is recorded as SnapshotVersion.NONE.
                    TransactionState transaction = (TransactionState) target;
                    Objects.requireNonNull(transaction);
                    if (task.isSuccessful()) {
                        for (MutableDocument readDocument : (List<MutableDocument>) task.getResult()) {
                            HashMap readVersions = transaction.readVersions;
                            boolean found = readDocument.isFoundDocument();
                            DocumentKey key = readDocument.key;
                            SnapshotVersion version;
                            if (found) {
                                version = readDocument.version;
                            } else {
                                if (!readDocument.isNoDocument()) {
                                    Checks.fail("Unexpected document type in transaction: " + readDocument);
                                    throw null;
                                }
                                version = SnapshotVersion.NONE;
                            }
                            // A key that was read before must keep its earlier version. A
                            // different version aborts the transaction with ABORTED.
                            if (readVersions.containsKey(key)) {
                                if (!((SnapshotVersion) readVersions.get(key)).equals(readDocument.version)) {
                                    throw new StoreException("Document version changed between two reads.", ErrorCode.ABORTED);
                                }
                                continue;
                            }
                            readVersions.put(key, version);
                        }
                    }
                    // Returns the input task itself, so a chained step sees the same result.
                    return task;
            }
        } catch (Throwable e) {
            // Any throwable, including checked ones from getException, leaves unchanged through
            // rethrow.
            throw rethrow(e);
        }
    }

    /**
     * The cast to T is erased, so checked exceptions pass without a throws clause. The return type
     * lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
