// Stand-in for AndroidX lifecycle's ViewModel as R8 renamed it (a real ViewModel underneath).
package unnamed;

import androidx.lifecycle.ViewModel;

public abstract class StateModel extends ViewModel {
}
