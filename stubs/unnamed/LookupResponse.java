// Stand-in for the protobuf CommitResponse.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LookupResponse {
    public Object readTime;
    public final List items = new ArrayList();

    public Object getReadTime() {
        return readTime;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }
}
