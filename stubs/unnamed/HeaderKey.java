// Stand-in for gRPC's io.grpc.Metadata.Key (names are lower-cased, as gRPC does).
package unnamed;

import java.util.BitSet;
import java.util.Locale;

public class HeaderKey {
    /** Characters allowed in a header name: '-', '_', '.', digits and lower-case letters. */
    public static final BitSet VALID_CHARS = new BitSet(0x7f);

    static {
        VALID_CHARS.set('-');
        VALID_CHARS.set('_');
        VALID_CHARS.set('.');
        VALID_CHARS.set('0', '9' + 1);
        VALID_CHARS.set('a', 'z' + 1);
    }

    public final String name;

    public HeaderKey(String name) {
        this.name = name.toLowerCase(Locale.ROOT);
    }
}
