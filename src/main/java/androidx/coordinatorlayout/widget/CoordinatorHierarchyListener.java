/*
 * Relays child add and remove events from a CoordinatorLayout to the layout's
 * mOnHierarchyChangeListener. For a removal, the layout first runs onChildViewsChanged with
 * EVENT_VIEW_REMOVED and only then forwards the event. An addition is forwarded with no layout
 * work. With no listener set, only the removal handling runs.
 */
package androidx.coordinatorlayout.widget;

import android.view.View;
import android.view.ViewGroup;

/** Repassa mudanças de hierarquia ao listener registrado pelo usuário. */
public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout coordinator;
    
    public CoordinatorHierarchyListener(CoordinatorLayout coordinatorLayout) {
        this.coordinator = coordinatorLayout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener listener = coordinator.mOnHierarchyChangeListener;
        if (listener != null) listener.onChildViewAdded(parent, child);
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // This runs before the forwarded call, so the layout has already handled the removal when
        // the registered listener hears about it.
        coordinator.onChildViewsChanged(CoordinatorLayout.EVENT_VIEW_REMOVED);
        ViewGroup.OnHierarchyChangeListener listener = coordinator.mOnHierarchyChangeListener;
        if (listener != null) listener.onChildViewRemoved(parent, child);
    }
}
