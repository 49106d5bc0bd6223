// Stand-in for Firestore's model.mutation.Mutation.
package unnamed;

public class Mutation {
    public DocumentKey key;
}
