/*
 * Shows a loading indicator inflated from a layout that holds a frame-animated image and a
 * rotating city background. It keeps the frame animation running only while the view is visible
 * and attached. The constructor, attach, visibility changes and setVisibility all call the start
 * or stop method. Those methods post the work to the image's queue and guard it with a class-wide
 * lock. Detaching stops the animation and clears the image reference, and stopAnimations also
 * halts the background's redraw task.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantalio.framework.R;

public class LoadingView extends FrameLayout {

    ImageView workingCamel;
    private RotateCityBackground cityBackground;// 获取城市背景图像
      

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview nothing is inflated, so both fields stay null and every
        // start or stop call does nothing.
        if (!isInEditMode()) {
            inflaterNetWorkLoadingIndicatorLayout(context);  
            //开始动画
            startWorkingCamelAnimation();
        }
            
    }

    private void inflaterNetWorkLoadingIndicatorLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater
                .inflate(R.layout.pub_fw_loading_view, this);
        workingCamel = (ImageView) findViewById(R.id.pub_fw_loading_view_camel);
        cityBackground = (RotateCityBackground)findViewById(R.id.pub_fw_loading_view_city_bg);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The views are looked up again here because onDetachedFromWindow sets workingCamel to
        // null; without this a view that is reattached could never animate again.
        if (workingCamel == null) {
            workingCamel = (ImageView) findViewById(R.id.pub_fw_loading_view_camel);
        }
        
        if(cityBackground==null){
            cityBackground=(RotateCityBackground) findViewById(R.id.pub_fw_loading_view_city_bg);
        }

        if (getVisibility() == VISIBLE) {
            startWorkingCamelAnimation();
        }
    }

    public void startWorkingCamelAnimation() {
        if (workingCamel != null)
        {
            // The start is deferred through the image's queue. The background is cast to
            // AnimationDrawable, so the layout has to give the camel image an animation-list
            // background or the cast fails.
            workingCamel.post(new Runnable() {
                @Override
                public void run() {
                    // The lock is on the class and shared by all instances; it pairs with
                    // onDetachedFromWindow so a runnable still queued sees the null set on detach.
                    synchronized(LoadingView.class) {
                        if (workingCamel != null) {
                            ((AnimationDrawable) workingCamel.getBackground()).start();
                        }
                    }
                }
            });
        }
    }

    public void stopWorkingCamelAnimation() {
        if (workingCamel != null) {
            workingCamel.post(new Runnable() {
                @Override
                public void run() {
                    synchronized(LoadingView.class) {
                        if (workingCamel != null) {
                            ((AnimationDrawable) workingCamel.getBackground()).stop();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Changes reported for the root view itself are ignored; only changes on this view or an
        // ancestor below the root toggle the animation.
        if (changedView != getRootView()) {
            if (VISIBLE != visibility) {
                stopWorkingCamelAnimation();
            } else {
                startWorkingCamelAnimation();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change in visibility triggers a start or stop, so repeated calls with the
        // same value queue no extra runnables.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility != VISIBLE) {
                stopWorkingCamelAnimation();
            } else {
                startWorkingCamelAnimation();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopWorkingCamelAnimation();
        synchronized(LoadingView.class) {
            // Set to null so runnables still queued find nothing to act on; onAttachedToWindow
            // looks the image up again.
            workingCamel = null;
        }
    }

    public RotateCityBackground getCityBackground(){
        return cityBackground;
    }

    /**
     * Unlike stopWorkingCamelAnimation, this also halts the background's scheduled redraw; no
     * method here restarts the background.
     */
    public void stopAnimations() {
        if(cityBackground != null)
            cityBackground.stopScheduleReDrawTask();
        stopWorkingCamelAnimation();
    }
}
