// Stand-in for the unidentified library unchecked exception thrown by FailureHelper.throwMessage (an R8 throw outline).
package unnamed;

public class MessageException extends RuntimeException {
    public MessageException(String message) {
        super(message);
    }
}
