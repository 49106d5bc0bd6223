// Stand-in for Firestore's model.mutation.Overlay.
package unnamed;

public final class Overlay {
    public Mutation mutation;
    public int largestBatchId;
}
