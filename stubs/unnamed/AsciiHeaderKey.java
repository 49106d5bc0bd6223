// Stand-in for gRPC's io.grpc.Metadata.AsciiKey.
package unnamed;

public class AsciiHeaderKey extends HeaderKey {
    public final ValueMarshaller marshaller;

    /**
     * Accepts any name, unlike gRPC, which rejects invalid characters.
     */
    public AsciiHeaderKey(String name, ValueMarshaller marshaller) {
        super(name);
        this.marshaller = marshaller;
    }
}
