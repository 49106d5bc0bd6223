// Stand-in for Firebase components' Qualified.
package unnamed;

public final class QualifiedKey {
    public final Class type;

    public QualifiedKey(Class type) {
        this.type = type;
    }

    public static QualifiedKey unqualified(Class type) {
        return new QualifiedKey(type);
    }
}
