// Stand-in for Firebase Firestore's FirebaseFirestore (R8 field names), backed by one in-memory store per process.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.ComponentHolder;
import unnamed.DataReader;
import unnamed.StoreClient;
import unnamed.TaskCallback;
import unnamed.TransformFunction;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Component provider factory: none, so TaskCallback.apply builds a plain StoreClient. */
    public final TransformFunction a = settings -> null;
    public final Object b = null, c = "(default)", e = null, f = null, j = null;
    public final String d = "[DEFAULT]";
    public final Object h = new Object();
    public final ComponentHolder i = new ComponentHolder(new TaskCallback(this, (byte) 0));
    public final DataReader dataReader = new DataReader();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /** Runs fn against the store under its lock and commits its writes at once; the task holds fn's result or failure. */
    public <T> Task<T> b(Transaction.Function<T> fn) {
        StoreClient client;
        synchronized (i) {
            i.ensureReady();
            client = (StoreClient) i.instance;
        }
        synchronized (client) {
            Transaction transaction = new Transaction(client);
            try {
                T result = fn.apply(transaction);
                client.commit(transaction.writes);
                return Tasks.forResult(result);
            } catch (Exception failure) {
                return Tasks.forException(failure);
            }
        }
    }
}
