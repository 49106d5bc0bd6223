// Stand-in for Firebase Firestore's FirebaseFirestore (the members the app reaches), backed by one in-memory store per process.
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
    public final TransformFunction componentProviderFactory = settings -> null;
    public final Object context = null, databaseId = "(default)", authProvider = null, appCheckProvider = null,
            metadataProvider = null;
    public final String persistenceKey = "[DEFAULT]";
    public final Object settings = new Object();
    public final ComponentHolder clientProvider = new ComponentHolder(new TaskCallback(this, (byte) 0));
    public final DataReader dataReader = new DataReader();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /** Runs fn against the store under its lock and commits its writes at once; the task holds fn's result or failure. */
    public <T> Task<T> runTransaction(Transaction.Function<T> fn) {
        StoreClient client;
        synchronized (clientProvider) {
            clientProvider.ensureReady();
            client = (StoreClient) clientProvider.instance;
        }
        // This runs fn on the calling thread with no retry, and the task is done on return;
        // Firestore runs the function on a background executor and retries it on contention.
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
