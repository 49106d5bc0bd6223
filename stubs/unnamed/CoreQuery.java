// Stand-in for Firestore's core.Query (path, filters, order, limit; filters and cursors are never set here).
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CoreQuery {
    public final PathSegments path;
    public final List filters;
    public final List orderBy;
    public final String collectionGroup;
    public final long limit;
    public final Object startAt, endAt;

    public CoreQuery(PathSegments path, List filters, List orderBy, String collectionGroup, long limit,
                     Object startAt, Object endAt) {
        this.path = path;
        this.filters = filters;
        this.orderBy = orderBy;
        this.collectionGroup = collectionGroup;
        this.limit = limit;
        this.startAt = startAt;
        this.endAt = endAt;
    }

    public static CoreQuery atPath(PathSegments path) {
        // A limit of -1 means no limit, as with Firestore's Target.NO_LIMIT.
        return new CoreQuery(path, Collections.emptyList(), Collections.emptyList(), null, -1, null, null);
    }

    public CoreQuery withLimit(long limit) {
        return new CoreQuery(path, filters, orderBy, collectionGroup, limit, startAt, endAt);
    }
}
