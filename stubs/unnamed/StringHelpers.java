// Stand-in for Guava's MoreObjects.toStringHelper.
package unnamed;

public final class StringHelpers {
    private StringHelpers() {}

    public static ToStringBuilder toStringHelper(Object self) {
        return new ToStringBuilder(self.getClass().getSimpleName());
    }
}
