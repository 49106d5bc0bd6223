// Stand-in for AndroidX loader's LoaderManagerImpl.LoaderViewModel (package-private in the library).
package unnamed;

public final class SimpleStateModel extends StateModel {
}
