// Stand-in for Firestore's local.TargetData.
package unnamed;

public final class TargetRecord {
    public final Object target, purpose, resumeToken;
    public final int targetId;
    public final long sequenceNumber;
    public final Version snapshotVersion, lastLimboFreeSnapshotVersion;
    public final Integer expectedCount;

    /**
     * No non-null checks, unlike Firestore's TargetData.
     */
    public TargetRecord(Object target, int targetId, long sequenceNumber, Object purpose, Version snapshotVersion,
                        Version lastLimboFreeSnapshotVersion, Object resumeToken, Integer expectedCount) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
        this.snapshotVersion = snapshotVersion;
        this.lastLimboFreeSnapshotVersion = lastLimboFreeSnapshotVersion;
        this.resumeToken = resumeToken;
        this.expectedCount = expectedCount;
    }
}
