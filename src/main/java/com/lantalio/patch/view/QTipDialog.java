/*
 * Tip dialog that shows two optional bold titles, a content text and an optional extra line, and
 * fades its root view in and out. The texts given to the constructor are pushed into the layout in
 * onCreate. A single tap on the scroll view, a click on the root view, or any dismiss call starts
 * the fade-out. The window is dismissed only when that animation ends, and the optional listener
 * is told when the fade-out starts and ends.
 */
package com.lantalio.patch.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantalio.patch.R;

public class QTipDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Held until onCreate, when the layout exists and each value is placed in its view.
     */
    private String title1,title2,content,extN;
    
    /**
     * 动画
     */
    private View view;

    /**
     * Its touches go to mGestureDetector so that a single tap starts dismissal.
     */
    private ScrollView mScorllView;
    
    /**
     * May be null; each callback is checked before use.
     */
    final QTipDialogAnimationListener animationListener;

    public QTipDialog(Context context,String title1,String title2,String content,String extN,
            QTipDialogAnimationListener animationListener) {
        super(context, R.style.pub_fw_Theme_Dialog_Router);
        this.animationListener=animationListener;
        this.title1=title1;
        this.title2=title2;
        this.content=content;
        this.extN=extN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pub_pat_dbt_tip_dialog);
        view = findViewById(R.id.pub_pat_rl_tip);
        mScorllView = (ScrollView) findViewById(R.id.pub_pat_ll_tip);
        // The listener reads mGestureDetector only when a touch arrives, by which time the
        // assignment below has run.
        mScorllView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // This path does not check isClicked, but it sets it, so later clicks on the root
                // view are ignored by onClick.
                dismissAnimation();
                isClicked=true;
                return true;
            }
        });
        view.setOnClickListener(this);
        // Each setter finds its view in the layout set above, so these calls must follow
        // setContentView.
        setTitle1(title1);
        setTitle2(title2);
        setContent(content);
        setExtN(extN);
    }


    private void setTitle1(String msg){
        TextView tv=(TextView) findViewById(android.R.id.text1);
        // A null or empty title hides its view; bold is applied in both cases.
        if(!TextUtils.isEmpty(msg)){
            tv.setText(msg);
        }else{
            tv.setVisibility(View.GONE);
        }
        tv.getPaint().setFakeBoldText(true);
    }
    
    private void setTitle2(String msg){
        TextView tv=(TextView) findViewById(android.R.id.text2);
        if(!TextUtils.isEmpty(msg)){
            tv.setText(msg);
        }else{
            tv.setVisibility(View.GONE);
        }
        tv.getPaint().setFakeBoldText(true);
    }
    
    private void setContent(String msg){
        TextView tv=(TextView) findViewById(R.id.pub_pat_content);
        // The content is set as given, even when empty, and its view is never hidden.
        tv.setText(msg);
    }
    
    private void setExtN(String msg){
        TextView tv=(TextView) findViewById(android.R.id.extractArea);
        // The extra line is made visible explicitly only when it has text, and hidden otherwise.
        if(!TextUtils.isEmpty(msg)){
            tv.setText(msg);
            tv.setVisibility(View.VISIBLE);
        }else{
            tv.setVisibility(View.GONE);
        }
    }
    
    /**
     * Created in onCreate and used only by the scroll view's touch listener.
     */
    GestureDetector mGestureDetector;

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so view is set before the fade-in starts
        // on it.
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.pub_fw_fade_in);
        view.startAnimation(animation);
    }

    /**
     * Set once a tap or click starts the fade-out and never reset, so onClick acts at most once.
     */
    boolean isClicked=false;
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.pub_pat_rl_tip && !isClicked){
            dismissAnimation();
            isClicked=true;
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, from any caller, becomes the animated path; the window closes only when
        // the fade-out ends.
        dismissAnimation();
    }

    final void dismissAnimation(){
        // Before onCreate there is no view to animate, so the dialog closes at once and the
        // listener is not called.
        if(view==null){
            super.dismiss();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.pub_fw_fade_out);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(animationListener!=null){
                    animationListener.onAnimationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // Calling super directly avoids the overridden dismiss, which would start another
                // fade-out instead of closing.
                QTipDialog.super.dismiss();
                if(animationListener!=null){
                    animationListener.onAnimationEnd();
                }
            }
        });
    }

    /**
     * Callbacks around the fade-out; onAnimationEnd comes after the window has been dismissed.
     */
    public interface QTipDialogAnimationListener {

        void onAnimationStart();
        
        void onAnimationEnd();
        
    }

}
