/*
 * Handles the watch-ad tap by marking a toast as allowed and asking the screen's AdLoader to show
 * the ad in the hosting activity.
 */
package unnamed;

import android.view.View;

/** Kind 4: the watch-ad button. The tap allows one toast, then shows the rewarded ad. */
public final class IndexedClickListener implements View.OnClickListener {
    public final MiningFragment fragment;
    public final byte kind;

    public IndexedClickListener(MiningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        fragment.toastPending = true;
        fragment.adLoader.showAd(fragment.requireActivity());
    }
}
