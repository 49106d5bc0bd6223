/*
 * Immutable value pairing an event type code with a timestamp. Equality, hashing and the text form
 * all use both fields.
 */
package unnamed;

public final class EventRecord {
    public final byte eventType;
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        // Narrowed to a byte, so 300 is stored as 44. Such a record then equals one built with 44
        // and the same timestamp.
        this.eventType = (byte) eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventRecord) {
            EventRecord eventRecord = (EventRecord) obj;
            if (eventType == eventRecord.eventType && eventTimestamp == eventRecord.eventTimestamp) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the long into 32 bits by xoring its high and low halves. It then mixes that with
        // the sign-extended type byte.
        return (((eventType ^ 1000003) * 1000003) ^ ((int) (eventTimestamp ^ (eventTimestamp >>> 32))));
    }

    @Override
    public final String toString() {
        return "EventRecord{eventType=" + eventType + ", eventTimestamp=" + eventTimestamp + "}";
    }
}
