// Stand-in for Firestore's util.Function.
package unnamed;

public interface TransformFunction {
    Object apply(Object input);
}
