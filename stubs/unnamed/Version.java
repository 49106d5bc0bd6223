// Stand-in for Firestore's model.SnapshotVersion under the name TargetRecord uses.
package unnamed;

public class Version {
}
