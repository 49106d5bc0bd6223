// Stand-in for AndroidX recyclerview's DefaultItemAnimator (its move bookkeeping, package-private in the library).
package unnamed;

import java.util.ArrayList;

public class ListItemAnimator {
    public final ArrayList<ItemHolder> moveAnimations = new ArrayList<>();

    /** The library tells its item-animator listener here; the stand-in has none, so there is nothing to pass to. */
    public void onMoveFinished(ItemHolder holder) {
    }

    /** The library tells its finished-listeners once no animation runs; the stand-in has none, so there is nothing to pass to. */
    public void finishIfDone() {
    }
}
