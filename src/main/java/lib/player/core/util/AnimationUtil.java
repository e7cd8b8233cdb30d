/*
 * Plays a one-shot slide on a view, with positions given as fractions of the view's own size, and
 * hides the view when the slide carries it fully off its place. The caller's listener is wrapped
 * so that each callback is forwarded to it, and on end the view is hidden first.
 */
package lib.player.core.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import lib.player.core.listener.SimpleAnimationListener;

public class AnimationUtil {

    /**
     * Slides the view by fractions of its own size. A slide that ends a full width or height away
     * (to 1) leaves the view GONE; the listener, if any, runs after that.
     */
    public static void startTranslateAnimation(float fromX, float toX, float fromY, float toY, long duration,
                                               final View view, final SimpleAnimationListener listener) {
        // Decided once, before the animation starts: a toY of 1 (down by the view's own height) or
        // a toX of -1 counts as leaving, while 0.5 does not.
        final boolean slideOut = Math.abs(toX) >= 1f || Math.abs(toY) >= 1f;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null) {
                    listener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null) {
                    listener.onAnimationRepeat(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Without GONE the view would jump back into sight, because fillAfter is not set
                // and the transform is dropped when the animation ends.
                if (slideOut) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(a);
                }
            }
        });
        view.startAnimation(animation);
    }
}
