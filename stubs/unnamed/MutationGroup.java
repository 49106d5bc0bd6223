// Stand-in for Firestore's model.mutation.MutationBatch.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MutationGroup {
    public final List mutations = new ArrayList();
}
