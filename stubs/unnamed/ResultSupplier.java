// Stand-in for Firestore's util.Supplier.
package unnamed;

public interface ResultSupplier {
    Object get();
}
