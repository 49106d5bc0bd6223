// Stand-in for the unidentified library type that BaseWrapper wraps.
package unnamed;

public class WrapperArgument {
}
