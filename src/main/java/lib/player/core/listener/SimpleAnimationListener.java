package lib.player.core.listener;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks are all empty: override only the ones needed.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
