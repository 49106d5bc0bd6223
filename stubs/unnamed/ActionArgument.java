// Stand-in for the unidentified library argument type of FailureHelper.dispatch.
package unnamed;

public class ActionArgument {
}
