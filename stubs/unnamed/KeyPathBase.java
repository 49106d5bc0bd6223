// Stand-in for Firestore's model.BasePath (a path made of segments).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyPathBase<B extends KeyPathBase<B>> {
    public final List<String> segments;

    public KeyPathBase(List<String> segments) {
        this.segments = segments;
    }

    protected abstract B create(List<String> segments);

    public abstract String canonicalString();

    public B append(B other) {
        List<String> s = new ArrayList<>(segments);
        s.addAll(other.segments);
        return create(s);
    }

    public B append(String segment) {
        List<String> s = new ArrayList<>(segments);
        s.add(segment);
        return create(s);
    }

    public String segmentAt(int i) {
        return segments.get(i);
    }

    public String lastSegment() {
        return segments.get(segments.size() - 1);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && segments.equals(((KeyPathBase<?>) o).segments);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + segments.hashCode();
    }
}
