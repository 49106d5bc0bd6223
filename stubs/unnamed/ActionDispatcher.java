// Stand-in for an unidentified library functional interface that R8 merged into FailureHelper's lambda group.
package unnamed;

public interface ActionDispatcher {
    void dispatch(ActionVisitor visitor, ActionArgument argument);
}
