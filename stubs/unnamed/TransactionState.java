// Stand-in for Firestore's core.Transaction (the versions of the documents a transaction read).
package unnamed;

import java.util.HashMap;

public final class TransactionState {
    public final HashMap readVersions = new HashMap();
}
