/*
 * Lets the tab screens override shorter lifecycle hooks: the framework's onCreateView and
 * onViewCreated call the two-argument and one-argument forms, dropping savedInstanceState.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's tab screens. The screens override the short forms
 * onCreateView(inflater, container) and onViewCreated(view); the real Fragment callbacks forward
 * to them.
 */
public class BaseFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // A screen that does not override this gets no view.
        return null;
    }

    public void onViewCreated(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The framework's own work runs before the screen's hook.
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
