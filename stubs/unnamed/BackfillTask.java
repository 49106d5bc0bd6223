// Stand-in for the write stream's resume token (protobuf ByteString).
package unnamed;

public final class BackfillTask {
}
