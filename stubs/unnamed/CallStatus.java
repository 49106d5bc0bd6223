// Stand-in for gRPC's io.grpc.Status (code 0 = OK).
package unnamed;

public class CallStatus {
    public final int code;

    public CallStatus(int code) {
        this.code = code;
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        // gRPC's Status also prints its description and cause.
        return "Status{code=" + code + "}";
    }
}
