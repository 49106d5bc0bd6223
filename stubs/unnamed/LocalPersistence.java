// Stand-in for Firestore's local.LocalStore as the index backfiller sees it.
package unnamed;

public class LocalPersistence {
    public Object indexManager = new SqlIndexManager();
    public Object documentsView = new SqlComponent();
}
