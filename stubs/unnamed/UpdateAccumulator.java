// Stand-in for Firestore's UserData.ParseAccumulator (source 3 = Update) and CustomClassMapper's ErrorPath.EMPTY (ROOT).
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class UpdateAccumulator {
    public static final Object ROOT = new Object();

    public final int source;
    public final Object fieldMask = new HashSet<FieldKeyPath>();
    public final Object transforms = new ArrayList<Object>();

    public UpdateAccumulator(int source) {
        this.source = source;
    }
}
