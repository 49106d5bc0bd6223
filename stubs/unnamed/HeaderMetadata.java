// Stand-in for gRPC's io.grpc.Metadata (header names as ASCII bytes, values already decoded).
package unnamed;

import java.nio.charset.StandardCharsets;

public class HeaderMetadata {
    public static final ValueMarshaller asciiMarshaller = new ValueMarshaller();

    public final int size;
    public final byte[][] names;
    public final Object[] values;

    public HeaderMetadata(byte[][] names, Object[] values) {
        this.size = names.length;
        this.names = names;
        this.values = values;
    }

    public byte[] nameAt(int i) {
        return names[i];
    }

    /** The last value stored under the key's name, or null (as Metadata.get). */
    public Object get(HeaderKey key) {
        for (int i = size - 1; i >= 0; i--) {
            if (key.name.equals(new String(names[i], StandardCharsets.US_ASCII))) return values[i];
        }
        return null;
    }
}
