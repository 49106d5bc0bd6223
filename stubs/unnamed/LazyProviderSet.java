// Stand-in for Firebase components' LazySet.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class LazyProviderSet {
    public volatile Set values;
    public final Set pending = new HashSet();
}
