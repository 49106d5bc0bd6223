// Stand-in for Firestore's core.OrderBy (direction 1 = ascending, 2 = descending).
package unnamed;

public final class SortOrder {
    public final int direction;
    public final KeyPathBase field;

    public SortOrder(int direction, KeyPathBase field) {
        this.direction = direction;
        this.field = field;
    }
}
