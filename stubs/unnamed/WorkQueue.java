// Stand-in for Firestore's util.AsyncQueue (the in-memory client runs everything inline).
package unnamed;

public final class WorkQueue {
}
