// Stand-in for Firestore's PatchMutation as built by DocumentReference.update: only the mask's fields
// change. A null mask (used by Transaction.set) replaces the whole document.
package unnamed;

import java.util.List;

public final class PatchWrite extends PatchMutation {
    public final ObjectValueBuilder value;
    public final UpdateMask mask;
    public final WritePrecondition precondition;
    public final List transforms;

    public PatchWrite(DocKey key, ObjectValueBuilder value, UpdateMask mask, WritePrecondition precondition,
                      List transforms) {
        this.key = key;
        this.value = value;
        this.mask = mask;
        this.precondition = precondition;
        this.transforms = transforms;
    }
}
