// Stand-in for Firestore's Transaction: reads the store now, buffers writes for an all-or-nothing commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.DeleteMarker;
import unnamed.DocumentRef;
import unnamed.DocumentSnapshotResult;
import unnamed.FieldKeyPath;
import unnamed.FieldRef;
import unnamed.ObjectValueBuilder;
import unnamed.ParsedValue;
import unnamed.PatchWrite;
import unnamed.StoreClient;
import unnamed.StoreException;
import unnamed.TaskCallback;
import unnamed.TransactionState;
import unnamed.UpdateMask;
import unnamed.ValueMapper;
import unnamed.WritePrecondition;

public class Transaction {
    public interface Function<T> {
        T apply(Transaction transaction) throws StoreException;
    }

    private final StoreClient client;
    private final TransactionState state = new TransactionState();
    final List<PatchWrite> writes = new ArrayList<>();

    Transaction(StoreClient client) {
        this.client = client;
    }

    /** The document's current state (exists() is false when it is missing). */
    public DocumentSnapshotResult get(DocumentRef ref) throws StoreException {
        // Nothing checks that reads come before writes, whereas Firestore rejects a get after any
        // write in the same transaction.
        Task<?> read = client.lookup(Collections.singletonList(ref.key));
        new TaskCallback(state, (byte) 2).then(read);
        return (DocumentSnapshotResult) new TaskCallback(ref, (byte) 13).then(read);
    }

    /** Replaces the document with data (a Map or a bean). */
    public Transaction set(DocumentRef ref, Object data) {
        ObjectValueBuilder value = new ObjectValueBuilder();
        value.fields.putAll((Map<String, Object>) ValueMapper.toPlain(data, null));
        // The write carries no version precondition from an earlier read; in Firestore a
        // transaction write fails to commit when a document it read has changed since.
        writes.add(new PatchWrite(ref.key, value, null, new WritePrecondition(null, null), Collections.emptyList()));
        return this;
    }

    /** Changes the given (dotted) fields; the commit fails with NOT_FOUND when the document is missing. */
    public Transaction update(DocumentRef ref, Map<String, Object> fields) {
        ObjectValueBuilder value = new ObjectValueBuilder();
        List<FieldKeyPath> mask = new ArrayList<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            FieldKeyPath path = FieldRef.fromDotted(e.getKey()).keyPath;
            mask.add(path);
            if (!(e.getValue() instanceof DeleteMarker)) {
                value.set(path, new ParsedValue(ValueMapper.toPlain(e.getValue(), null)));
            }
        }
        writes.add(new PatchWrite(ref.key, value, new UpdateMask(new HashSet<>(mask)),
                new WritePrecondition(null, Boolean.TRUE), Collections.emptyList()));
        return this;
    }
}
