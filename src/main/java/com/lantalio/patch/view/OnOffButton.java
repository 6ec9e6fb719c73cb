/*
 * A slide switch drawn from two bitmaps: a wide on/off strip drawn at horizontal offset x, and a
 * shade bitmap composited over it with DST_IN so the strip shows only inside the shade's shape.
 * Bitmaps and paints are made in onAttachedToWindow and recycled on detach, so onMeasure and
 * onDraw need the view to be attached. A tap (ACTION_UP) flips isOn, notifies the listener and
 * starts a slide in which onDraw moves x toward the on or off offset and invalidates until it
 * arrives. setChecked notifies the listener and setCheckedSilently does not. Both make the next
 * frame jump straight to the end position. The checked state and x are saved through SavedState.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.patch.R;
import com.lantalio.tools.log.UELog;

/**
 * 自定义开关样式 Summary:提供给外部的2个参数 (1)isOn 是否打开 true 打开， false 关闭
 * (2)OnCheckedChangeListener 小部件状态监听器， 用以反馈外部做出对应的操作
 * 
 */
public class OnOffButton extends View implements Checkable
{
    public static final String KEY_BITMAP_ONOFF = "key_bitmap_onoff";

    public static final String KEY_BITMAP_SHADE = "key_bitmap_shade";

    private boolean isOn;// 状态， true 打开， false 关闭
    private Paint pOnoff;// On&off this own drawable Drawing tool
    private Paint pShade;// 蒙板遮层绘制子件
    /**
     * -2 is the on offset. The off offset is -(strip width * 0.29 + 1), e.g. -30 for a 100px-wide
     * strip.
     */
    private int x = -2;// X摆放位置
    private boolean isChanging = false;// 是否正在改变中
    private OnCheckedChangeListener onCheckedChangeListener;// 外部改变监听器
    private UELog logger;// 埋点拦截
    /**
     * Set by setChecked and refreshCheckedState. While true, the strip is drawn at its end
     * position without animating, until the next touch rebuilds x from isOn.
     */
    private boolean isInitValue = false;// 用于标记 是否是初始化状态
    private Bitmap bmOnoff, bmShade;// 在onMeasure中使用，防止每次都decode

    public OnOffButton(Context context)
    {
        this(context, null);
    }

    public OnOffButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OnOffButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        logger = new UELog(context);
        if (!isInEditMode())
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pub_pat_OnOffButton, defStyle, 0);
            boolean isChecked = a.getBoolean(R.styleable.pub_pat_OnOffButton_pat_oob_isOn, false);
            a.recycle();
            setChecked(isChecked);
        }
    }

    private void init()
    {
        if (!isInEditMode())
        {
            bmOnoff = BitmapFactory.decodeResource(getResources(), R.drawable.pub_pat_onoff_new);
            bmShade = BitmapFactory.decodeResource(getResources(), R.drawable.pub_pat_onoff_shade);

            pOnoff = new Paint();
            pOnoff.setAntiAlias(true);
            pOnoff.setDither(true);

            pShade = new Paint();
            pShade.setAntiAlias(true);
            pShade.setDither(true);
            pShade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isInEditMode())
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            // The visible width is 72% of the strip, e.g. 72px for a 100px strip, because the
            // strip is shifted left to show either end.
            setMeasuredDimension((int) (bmOnoff.getWidth() * 0.72f), bmOnoff.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Turns a pending jump-to-end into a concrete x, so the slide after this touch starts from
        // the current end, e.g. x = -30 when off with a 100px strip.
        if (isInitValue)
        {
            x = isOn ? -2 : (int) -(bmOnoff.getWidth() * 0.29f + 1);
        }
        isInitValue = false;
        if (!isEnabled())
            return false;

        // Taps during a slide are ignored. The event is still consumed, so the view keeps
        // receiving the rest of the gesture.
        if (!isChanging)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                isChanging = true;
                isOn = !isOn;
                // Records the new state through UELog, together with the host context's class
                // name.
                logger.log(UELog.getSecond(), getContext().getClass().getSimpleName(), "isOn_" + isOn, this);
                if (onCheckedChangeListener != null)
                    onCheckedChangeListener.onCheckedChanged(this, isOn);
                invalidate();
            }
        }
        return true;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener oBCL)
    {
        onCheckedChangeListener = oBCL;
    }

    @Override
    protected void onAttachedToWindow()
    {
        // Decodes the bitmaps again on each attach, because onDetachedFromWindow recycles them.
        init();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        bmOnoff.recycle();
        bmShade.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (isInEditMode())
        {
            return;
        }
        if (isEnabled())
        {
            // When disabled, both bitmaps are drawn at alpha 204 of 255, about 80% opacity.
            pOnoff.setAlpha(255);
            pShade.setAlpha(255);
        }
        else
        {
            pOnoff.setAlpha(204);
            pShade.setAlpha(204);
        }
        canvas.drawARGB(0, 0xff, 0xff, 0xff);
        // The layer spans the strip bitmap, so the shade's DST_IN cuts only the strip and not what
        // lies beneath the view.
        int layer = canvas.saveLayer(0, 0, bmOnoff.getWidth(), bmOnoff.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 初始化状态
        if (isInitValue)
        {
            if (isOn)
            {
                canvas.drawBitmap(bmOnoff, -2, 0, pOnoff);
            }
            else
            {
                canvas.drawBitmap(bmOnoff, -(bmOnoff.getWidth() * 0.29f + 1), 0, pOnoff);
            }
        }
        else
        {
            canvas.drawBitmap(bmOnoff, x, 0, pOnoff);
        }
        if (bmShade != null)
        {
            canvas.drawBitmap(bmShade, 0, 0, pShade);
        }
        canvas.restoreToCount(layer);// 显示到屏幕（layer）
        // 滑动动画：逐帧移动x直到到达开或关的位置
        if (isChanging)
        {
            // Off slide: x moves left in 5dp steps (converted by BitmapHelper) while x is at or
            // above -24% of the width, then in 1px steps until it reaches the off offset. With a
            // 100px strip, that is 5dp steps to below -24, then 1px steps to -30. The on slide
            // mirrors this: 5dp steps until x is above -8% of the width, then 1px steps up to -2.
            if (!isOn && x > -(bmOnoff.getWidth() * 0.29f + 1))
            {
                if (x < -bmOnoff.getWidth() * 0.24f)
                    x = x - 1;
                else
                    x = x - BitmapHelper.dip2px(5);
            }
            else if (isOn && x < -2)
            {
                if (x > -bmOnoff.getWidth() * 0.08f)
                    x = x + 1;
                else
                    x = x + BitmapHelper.dip2px(5);
            }
            else
            {
                // End offset reached. The invalidate below still runs once, and the next frame
                // skips this block.
                isChanging = false;
            }
            invalidate();
        }
    }

    // 以下为Checkable接口提供的方法。开放了通知状态改变接口和保存状态接口
    // 防止在回调中再次调用setChecked时重复通知
    private boolean mBroadcasting;

    @Override
    public void setChecked(boolean isOn)
    {
        this.isOn = isOn;
        isInitValue = true;
        // If the listener calls setChecked again, the nested call still updates isOn but skips the
        // notification and the invalidate, so the listener is not re-entered. The outer call's
        // invalidate then redraws.
        if (!mBroadcasting)
        {
            mBroadcasting = true;
            if (onCheckedChangeListener != null)
            {
                onCheckedChangeListener.onCheckedChanged(this, this.isOn);
            }
            mBroadcasting = false;
            invalidate();
        }
    }

    /**
     * 静默地设置开关的选择状态，不发出回调
     * @param isOn true设置为开
     */
    public void setCheckedSilently(boolean isOn) {
        refreshCheckedState(isOn);
    }

    /**
     * 静默地刷新开关的选择状态，不发出回调
     * @param isOn true设置为开
     */
    public void refreshCheckedState(boolean isOn) {
        // Same as setChecked but without the listener; the switch jumps to its end position on the
        // next draw.
        this.isOn = isOn;
        isInitValue = true;
        invalidate();
    }

    @Override
    public boolean isChecked()
    {
        return isOn;
    }

    @Override
    public void toggle()
    {
        setChecked(!isOn);
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable p = super.onSaveInstanceState();
        SavedState s = new SavedState(p);
        s.checked = isChecked();
        s.x = x;
        return s;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // setChecked runs first, so the listener hears the restored state, and x is restored
        // afterwards. The next draw still uses the end position because isInitValue is set.
        SavedState s = (SavedState) state;
        super.onRestoreInstanceState(s.getSuperState());
        setChecked(s.checked);
        x = s.x;
        requestLayout();
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        invalidate();
    }

    public interface OnCheckedChangeListener
    {
        /**
         * 切换状态
         * 
         * @param v
         * @param isOn
         */
        void onCheckedChanged(OnOffButton v, boolean isOn);
    }

    public static class SavedState extends BaseSavedState
    {
        public boolean checked;

        /**
         * x记录上次的位置
         */
        public int x;

        /**
         * Constructor called from {@link OnOffButton#onSaveInstanceState()}
         */
        SavedState(Parcelable superState)
        {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in)
        {
            super(in);
            checked = in.readByte() == 1;
            x = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            // The write order here (a byte for checked, then an int for x) must match the read
            // order in the Parcel constructor.
            out.writeByte((byte) (checked ? 1 : 0));
            out.writeInt(x);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }
}
