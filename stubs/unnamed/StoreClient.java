// Stand-in for Firestore's core.FirestoreClient: the in-memory store (one per process), its snapshot
// listeners, patch writes and all-or-nothing commits.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoreClient {
    private final Map<DocumentKey, MutableDocument> documents = new HashMap<>();
    private final List<QueryListenerHandle> listeners = new ArrayList<>();
    private long clock;

    /**
     * Ignores every argument, unlike FirestoreClient, which sets up persistence and the network
     * from them.
     */
    public StoreClient(Object context, RemoteCodec databaseInfo, Object authProvider, Object appCheckProvider,
                       WorkQueue queue, Object metadataProvider, StoreClient componentProvider) {
    }

    /** Registers the listener and delivers the query's current result at once. */
    public synchronized QueryListenerHandle listen(CoreQuery query, ListenConfig options, AsyncListener listener) {
        QueryListenerHandle handle = new QueryListenerHandle(query, options, listener);
        listeners.add(handle);
        // The first result arrives on the calling thread before listen returns, unlike
        // FirestoreClient, which raises events asynchronously.
        deliver(handle);
        return handle;
    }

    public synchronized void stopListening(QueryListenerHandle handle) {
        listeners.remove(handle);
    }

    public synchronized Task<Void> write(List writes) {
        // Completes at once after the local commit, unlike FirestoreClient, whose task completes
        // only when the backend acknowledges the write.
        try {
            commit(writes);
            return Tasks.forResult(null);
        } catch (StoreException e) {
            return Tasks.forException(e);
        }
    }

    /** Each key's stored document, or a missing document at version NONE. */
    public synchronized Task<List<MutableDocument>> lookup(List<? extends DocumentKey> keys) {
        List<MutableDocument> result = new ArrayList<>();
        for (DocumentKey key : keys) {
            MutableDocument doc = documents.get(key);
            result.add(doc != null ? doc : new MutableDocument(new DocKey(key.path), SnapshotVersion.NONE, null));
        }
        return Tasks.forResult(result);
    }

    /** Applies every write or none (a failed precondition stops all), then tells the listeners. */
    public synchronized void commit(List<PatchWrite> writes) throws StoreException {
        Map<DocumentKey, MutableDocument> changed = new LinkedHashMap<>();
        for (PatchWrite write : writes) {
            MutableDocument current = changed.containsKey(write.key) ? changed.get(write.key) : documents.get(write.key);
            // Only exists TRUE is checked here; updateTime and exists FALSE are ignored, unlike
            // Firestore, which fails a write that breaks either.
            if (current == null && Boolean.TRUE.equals(write.precondition.exists)) {
                throw new StoreException("No document to update: " + write.key, ErrorCode.NOT_FOUND);
            }
            Map<String, Object> data;
            if (write.mask == null) {
                data = (Map<String, Object>) ValueMapper.toPlain(write.value.fields, null);
            } else {
                data = current == null ? new HashMap<>() : (Map<String, Object>) ValueMapper.toPlain(current.data, null);
                for (FieldKeyPath path : write.mask.fields) patch(data, write.value.fields, path.segments);
            }
            changed.put(write.key, new MutableDocument(new DocKey(write.key.path), new SnapshotVersion(++clock, 0), data));
        }
        documents.putAll(changed);
        for (QueryListenerHandle handle : new ArrayList<>(listeners)) deliver(handle);
    }

    /** Copies the value at path from values into data, or removes the field when values lacks it. */
    private static void patch(Map<String, Object> data, Map<String, Object> values, List<String> path) {
        Map<String, Object> target = data;
        Object source = values;
        for (String segment : path.subList(0, path.size() - 1)) {
            Object next = target.get(segment);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                target.put(segment, next);
            }
            target = (Map<String, Object>) next;
            source = source instanceof Map ? ((Map<?, ?>) source).get(segment) : null;
        }
        String last = path.get(path.size() - 1);
        if (source instanceof Map && ((Map<?, ?>) source).containsKey(last)) {
            target.put(last, ValueMapper.toPlain(((Map<?, ?>) source).get(last), null));
        } else {
            target.remove(last);
        }
    }

    /** Sends the query's result when it differs from the one last sent. */
    private void deliver(QueryListenerHandle handle) {
        List<MutableDocument> result = run(handle.query);
        List<Object> seen = new ArrayList<>();
        for (MutableDocument doc : result) {
            seen.add(doc.key);
            seen.add(doc.version);
        }
        if (seen.equals(handle.lastDelivered)) return;
        handle.lastDelivered = seen;
        handle.listener.onEvent(result, null);
    }

    /**
     * A document path gives that document; a collection path gives the documents directly under it that
     * have every orderBy field, sorted by those fields (ties by path in the last direction), then limited.
     */
    private List<MutableDocument> run(CoreQuery query) {
        List<MutableDocument> result = new ArrayList<>();
        List<String> parent = query.path.segments;
        if (DocumentKeys.isDocumentKey(query.path) && query.filters.isEmpty()) {
            MutableDocument doc = documents.get(new DocumentKey(query.path));
            if (doc != null) result.add(doc);
            return result;
        }
        // Filters are ignored for collection queries, unlike Firestore, which returns only the
        // documents that match every filter.
        List<SortOrder> orders = query.orderBy;
        next:
        for (MutableDocument doc : documents.values()) {
            List<String> s = doc.key.path.segments;
            if (s.size() != parent.size() + 1 || !s.subList(0, parent.size()).equals(parent)) continue;
            for (SortOrder order : orders) {
                if (field(doc, order) == null) continue next;
            }
            result.add(doc);
        }
        int lastDirection = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).direction;
        result.sort((a, b) -> {
            for (SortOrder order : orders) {
                int c = compareValues(field(a, order), field(b, order));
                if (c != 0) return order.direction == 2 ? -c : c;
            }
            int c = a.key.path.canonicalString().compareTo(b.key.path.canonicalString());
            return lastDirection == 2 ? -c : c;
        });
        if (query.limit > 0 && result.size() > query.limit) {
            result = new ArrayList<>(result.subList(0, (int) query.limit));
        }
        return result;
    }

    private static Object field(MutableDocument doc, SortOrder order) {
        Object value = doc.data;
        for (Object segment : order.field.segments) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    /** Firestore's type order (booleans, numbers, strings, then the rest), then by value. */
    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(typeOrder(a), typeOrder(b));
        if (c != 0) return c;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Other values of one type tie, unlike Firestore, which puts timestamps before strings and
        // also orders blobs, references, arrays and maps.
        return 0;
    }

    private static int typeOrder(Object v) {
        return v instanceof Boolean ? 0 : v instanceof Number ? 1 : v instanceof String ? 2 : 3;
    }
}
