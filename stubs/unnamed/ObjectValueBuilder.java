// Stand-in for Firestore's model.ObjectValue (nested field values of a write).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ObjectValueBuilder {
    public final Map<String, Object> fields = new HashMap<>();

    public void set(FieldKeyPath path, ParsedValue value) {
        Map<String, Object> map = fields;
        for (int i = 0; i < path.segments.size() - 1; i++) {
            Object next = map.get(path.segmentAt(i));
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                map.put(path.segmentAt(i), next);
            }
            map = (Map<String, Object>) next;
        }
        // Stores the unwrapped value; Firestore's ObjectValue keeps protobuf Values.
        map.put(path.lastSegment(), value.value);
    }
}
