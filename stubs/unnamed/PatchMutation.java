// Stand-in for Firestore's model.mutation.PatchMutation.
package unnamed;

public class PatchMutation extends Mutation {
}
