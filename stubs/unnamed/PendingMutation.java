// Stand-in for Firestore's model.mutation.Mutation under the name DispatchRunnable case 11 uses.
package unnamed;

public class PendingMutation extends Mutation {
}
