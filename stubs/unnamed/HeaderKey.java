// Stand-in for gRPC's io.grpc.Metadata.Key (names are lower-cased, as gRPC does).
package unnamed;

import java.util.Locale;

public class HeaderKey {
    public final String name;

    public HeaderKey(String name) {
        this.name = name.toLowerCase(Locale.ROOT);
    }
}
