// Stand-in for AndroidX lifecycle's ViewModelProvider.Factory as R8 left it (returns a StateModel).
package unnamed;

public interface ModelSource {
    StateModel create(Class modelClass);
}
