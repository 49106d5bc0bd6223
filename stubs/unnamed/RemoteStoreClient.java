// Stand-in for Firestore's remote.Datastore (no network here).
package unnamed;

public final class RemoteStoreClient {
    public RemoteCodec codec;
    public CredentialsHolder credentialsHolder = new CredentialsHolder();
}
