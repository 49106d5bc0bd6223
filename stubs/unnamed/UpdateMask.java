// Stand-in for Firestore's model.mutation.FieldMask.
package unnamed;

import java.util.Set;

public final class UpdateMask {
    public final Set<FieldKeyPath> fields;

    public UpdateMask(Set fields) {
        this.fields = fields;
    }
}
