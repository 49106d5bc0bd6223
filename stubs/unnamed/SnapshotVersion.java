// Stand-in for Firestore's model.SnapshotVersion (the in-memory store counts writes as its clock).
package unnamed;

public final class SnapshotVersion extends Version {
    public static final SnapshotVersion NONE = new SnapshotVersion(0, 0);

    public final Time timestamp;

    public SnapshotVersion(long seconds, int nanos) {
        timestamp = new Time(seconds, nanos);
    }

    public int compareTo(SnapshotVersion o) {
        int c = Long.compare(timestamp.seconds, o.timestamp.seconds);
        return c != 0 ? c : Integer.compare(timestamp.nanos, o.timestamp.nanos);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SnapshotVersion && compareTo((SnapshotVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(timestamp.seconds) * 31 + timestamp.nanos;
    }

    public static final class Time {
        public final long seconds;
        public final int nanos;

        /**
         * No range check, unlike Firebase's Timestamp, which rejects nanos outside 0 to
         * 999,999,999.
         */
        public Time(long seconds, int nanos) {
            this.seconds = seconds;
            this.nanos = nanos;
        }
    }
}
