/*
 * Listens to an item view's move animation on behalf of a ListItemAnimator. Cancelling zeroes the
 * translation on each axis that had an offset. Ending detaches the listener, reports the finished
 * move, drops the holder from moveAnimations and lets the owner check whether all animations are
 * done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final ItemHolder holder;
    public final int oldX;
    public final View newView;
    public final int oldY;
    public final ViewPropertyAnimator viewPropertyAnimator;
    
    public RemoveAnimatorListener(ListItemAnimator owner, ItemHolder holder, int oldX, View newView, int oldY, ViewPropertyAnimator viewPropertyAnimator) {
        this.owner = owner;
        this.holder = holder;
        this.oldX = oldX;
        this.newView = newView;
        this.oldY = oldY;
        this.viewPropertyAnimator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // oldX and oldY serve only as flags. An axis whose offset was zero was never translated,
        // so it is left alone.
        if (oldX != 0) {
            newView.setTranslationX(0.0f);
        }
        if (oldY != 0) {
            newView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Detached first so this listener is not invoked again for later animations on the same
        // view.
        viewPropertyAnimator.setListener(null);
        owner.onMoveFinished(holder);
        // Removed before finishIfDone so that check no longer counts this holder.
        owner.moveAnimations.remove(holder);
        owner.finishIfDone();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
