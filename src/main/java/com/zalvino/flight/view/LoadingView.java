/*
 * Shows a loading state: it inflates layout_loading, binds its two images, and from the
 * constructor starts the frame animation on one and an endless horizontal slide on the other.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;

/**
 * 通用加载view 包含加载图标的帧动画和滑动图片的平移动画
 */
public class LoadingView extends RelativeLayout {


    @InjectView(viewId = R.id.slide_image)
    private ImageView slideImage;

    @InjectView(viewId = R.id.loading_image)
    private ImageView loadingImage;

    private TranslateAnimation slideAnimation;
    private AnimationDrawable frameAnimation;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_loading, this);
        ViewInjector.inject(this);
        setBackgroundResource(2130837846);
        loadingImage.setImageResource(R.drawable.loading_anim_list);
        // The cast requires loading_anim_list to be an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
        frameAnimation.start();
        startSlideAnimation(slideImage);
    }

    private void startSlideAnimation(View v) {
        // X runs from +1 to -1 parent widths with y fixed, so in a 400px-wide parent the image
        // travels from 400px to -400px, entering on the right and leaving on the left.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                1.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0);
        slideAnimation.setDuration(1500L);
        // -1 is Animation.INFINITE; with RESTART each cycle jumps back to the right edge.
        slideAnimation.setRepeatCount(-1);
        slideAnimation.setRepeatMode(Animation.RESTART);
        v.startAnimation(slideAnimation);
    }

}
