// Stand-in for an unidentified library listener base class (ListenerBase extends it and adds nothing).
package unnamed;

public abstract class AbstractListener {
}
