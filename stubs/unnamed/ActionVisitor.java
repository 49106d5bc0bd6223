// Stand-in for the unidentified library receiver that FailureHelper.dispatch calls (kinds 26-28 and default).
package unnamed;

public interface ActionVisitor {
    void applyFirst(ActionArgument argument);
    void applySecond(ActionArgument argument);
    void applyThird(ActionArgument argument);
    void applyDefault();
}
