// Stand-in for AndroidX fragment's FragmentManagerViewModel (package-private in the library).
package unnamed;

public final class FlaggedStateModel extends StateModel {
    public final boolean stateAutomaticallySaved;

    public FlaggedStateModel(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
