// Stand-in for an unidentified library base class whose three empty subclasses (ListHelper, ProxyContainer, RequestHelper) pass one argument up.
package unnamed;

public abstract class BaseWrapper {
    public final WrapperArgument wrapped;

    protected BaseWrapper(WrapperArgument wrapped) {
        this.wrapped = wrapped;
    }
}
