// Stand-in for Firestore's remote.Datastore (its list of response headers worth logging).
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class RemoteDatastore {
    public static final Set<String> allowedHeaders = new HashSet<>(Arrays.asList(
            "date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace"));

    private RemoteDatastore() {}
}
