// Stand-in for Firestore's local.SQLitePersistence (no SQLite here).
package unnamed;

public final class SqlDatabase {
    public SqlComponent prepare(String sql) {
        return new SqlComponent();
    }

    public void execute(String sql, Object[] args) {
    }
}
