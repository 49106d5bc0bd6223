// Stand-in for Firestore's model.mutation.Precondition (exists TRUE: the document must exist).
package unnamed;

public final class WritePrecondition {
    public final Object updateTime;
    public final Boolean exists;

    public WritePrecondition(Object updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }
}
