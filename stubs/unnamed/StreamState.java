// Stand-in for Firestore's remote.Stream.State.
package unnamed;

public enum StreamState { Initial, Starting, Open, Healthy, Error, Backoff }
