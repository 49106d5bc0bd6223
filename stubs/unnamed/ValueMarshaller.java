// Stand-in for gRPC's Metadata.ASCII_STRING_MARSHALLER (values are kept as Strings, so it does no work).
package unnamed;

public class ValueMarshaller {
}
