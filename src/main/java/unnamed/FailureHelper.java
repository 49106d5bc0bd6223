/*
 * Every public static method builds an exception from its message and arguments and throws it, so
 * none of them returns normally. The instance side is a small callback object whose behaviour is
 * fixed by the byte it is built with. Only dispatch reads that byte, to pick which visitor method
 * to call. invokeCallback and onReady pass their argument straight to static handlers, onResult
 * does nothing, and then turns a finished task into an already completed task.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import java.io.IOException;

public final class FailureHelper implements INativeTokenGeneratorListener, Callback, IInvocationCallbackInvoker, Marker, Continuation, ActionDispatcher {
    /**
     * Set once in the constructor. dispatch maps 26, 27 and 28 to the three visitor methods, and
     * any other value goes to applyDefault.
     */
    public final byte kind;

    public FailureHelper(byte value) {
        this.kind = value;
    }

    public static void failCast() {
        throw new ClassCastException();
    }

    /**
     * The count is appended after the message, so ("read ", 3) gives "read 3". The checked
     * IOException goes through rethrow, so this method needs no throws clause.
     */
    public static void throwIoException(int count, String message) {
        throw rethrow(new IOException(new StringBuilder(message).append(count).toString()));
    }

    /**
     * The empty string literal forces string concatenation, so each part is turned into text in
     * order and a null part shows as "null".
     */
    public static void throwIllegalStateWithCause(Object a, Object b, Object c, Throwable cause) {
        throw new IllegalStateException("" + a + b + c, cause);
    }

    public static void throwIllegalState(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    /**
     * The message layout is message, then value, then " has ", then count, so ("x", 2, "list")
     * gives "xlist has 2".
     */
    public static void throwIllegalArgumentWithCount(String message, int count, Object value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append(" has ").append(count).toString());
    }

    /**
     * The parts are appended with no separators, in the order count, a, limit, b, so any spacing
     * has to come from a and b.
     */
    public static void throwIllegalArgumentWithValues(String message, long count, Object a, int limit, Object b) {
        throw new IllegalArgumentException(new StringBuilder(message).append(count).append(a).append(limit).append(b).toString());
    }

    public static void throwIllegalStateWithTwo(String message, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalStateWithThree(String message, Object a, Object b, Object c) {
        throw new IllegalStateException(new StringBuilder(message).append(a).append(b).append(c).toString());
    }

    public static void throwIllegalArgumentWithFour(String message, Object a, Object b, Object c, Object d) {
        throw new IllegalArgumentException(new StringBuilder(message).append(a).append(b).append(c).append(d).toString());
    }

    public static void throwRuntimeWithCause(String message, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(message).append(value).toString(), cause);
    }

    /**
     * The message comes from String.format, so a format string that does not match args throws a
     * formatting exception instead of this IllegalArgumentException.
     */
    public static void throwIllegalArgumentFormatted(String format, Object[] args) {
        throw new IllegalArgumentException(String.format(format, args));
    }

    /**
     * The original throwable becomes the cause, so its stack trace is kept under the
     * RuntimeException.
     */
    public static void wrapAndThrow(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalStateWithCount(int count, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(count).toString());
    }

    public static void throwIllegalArgumentWithValue(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwMessage(String message, Object a, Object b) {
        throw new MessageException(new StringBuilder(message).append(a).append(b).toString());
    }

    public static void throwIllegalArgumentCause(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    /**
     * Because of erasure the cast to T is not checked at runtime, so a checked exception is thrown
     * as it is without being declared. The RuntimeException return type lets callers write throw
     * rethrow(e), so the compiler sees that control ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Deliberately empty: this instance ignores the provider it is given.
     */
    @Override
    public void onResult(ValueProvider provider) {
    }

    @Override
    public void dispatch(ActionVisitor visitor, ActionArgument argument) {
        // Only the three listed kinds pass the argument on, and the default visitor call receives
        // no argument.
        switch (this.kind) {
            case 26: visitor.applyFirst(argument);
            break;
            case 27: visitor.applySecond(argument);
            break;
            case 28: visitor.applyThird(argument);
            break;
            default: visitor.applyDefault();
        }
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public void onReady(String str) {
        InMemoryTokenStorage.a(str);
    }

    @Override
    public Object then(Task task) {
        // On success the task's own result is dropped and replaced by null. On failure the same
        // exception is carried into the new completed task.
        return task.isSuccessful() ? Tasks.forResult(null) : Tasks.forException(task.getException());
    }
}
