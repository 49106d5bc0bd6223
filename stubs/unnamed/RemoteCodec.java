// Stand-in for Firestore's core.DatabaseInfo and remote.RemoteSerializer (nothing is sent anywhere).
package unnamed;

public final class RemoteCodec {
    public final Object databaseId;
    public final String persistenceKey;

    public RemoteCodec(Object databaseId, String persistenceKey) {
        this.databaseId = databaseId;
        this.persistenceKey = persistenceKey;
    }

    public static SnapshotVersion decodeVersion(Object time) {
        // Anything but a SnapshotVersion gives NONE; Firestore decodes a protobuf Timestamp.
        return time instanceof SnapshotVersion ? (SnapshotVersion) time : SnapshotVersion.NONE;
    }

    public static Object decodeDocument(Object item, SnapshotVersion version) {
        return item;
    }
}
