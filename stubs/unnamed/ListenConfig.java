// Stand-in for Firestore's EventManager.ListenOptions (the in-memory store has no metadata changes).
package unnamed;

public final class ListenConfig {
    public boolean includeDocumentMetadata, includeQueryMetadata, waitForSync;
}
