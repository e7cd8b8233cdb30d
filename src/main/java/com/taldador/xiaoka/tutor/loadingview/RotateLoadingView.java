/*
 * An image view that plays its background as a frame animation. Playback starts at construction
 * when the background is an AnimationDrawable, stops when the view becomes GONE or INVISIBLE, and
 * restarts when it becomes visible. The background must be absent or an AnimationDrawable, because
 * initDrawable casts it directly.
 */
package com.taldador.xiaoka.tutor.loadingview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The background is read again whenever animationDrawable is null, so an animation background set
 * after construction is picked up on the next visibility change.
 */
public class RotateLoadingView extends androidx.appcompat.widget.AppCompatImageView {
    public AnimationDrawable animationDrawable;

    public RotateLoadingView(Context context) {
        super(context);
        initDrawable();
    }

    public RotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public RotateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    private void initDrawable(){
        animationDrawable = (AnimationDrawable) getBackground();
        // startAnimation retries initialisation when no drawable is set, so only start once one exists
        if (animationDrawable != null){
            startAnimation();
        }
    }

    private void startAnimation(){
        if (animationDrawable == null){
            initDrawable();
        }
        if (animationDrawable != null){
            animationDrawable.start();
        }
    }

    private void stopAnimation(){
        if (animationDrawable == null){
            initDrawable();
        }
        if (animationDrawable != null){
            animationDrawable.stop();
        }
    }

    @Override
    public void setVisibility(int v) {
        // The animation is touched only when the visibility actually changes. Setting VISIBLE on a
        // view that is already visible does not restart it.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                stopAnimation();
            } else {
                startAnimation();
            }
        }
    }

}
