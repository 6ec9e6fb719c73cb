/*
 * An on/off switch drawn from two bitmaps: the slide bitmap is painted at a horizontal offset
 * inside an offscreen layer, then the mask bitmap is drawn over it with DST_IN so only the mask's
 * opaque shape stays visible. Programmatic state changes set jumpToState so the next draw paints
 * the settled position; a tap on release flips checked and sets animating, after which each onDraw
 * moves offset a step and invalidates until the end position is reached. Bitmaps are decoded on
 * attach and recycled on detach, so measuring and drawing outside edit mode require the view to be
 * attached.
 */
package com.zalvino.flight.view;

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

import com.zalvino.flight.R;
import com.zalvino.flight.utils.DensityUtils;

/**
 * On / Off Button
 * 
 */
public class OnOffButton extends View implements Checkable {
	private OnOffChangeListener listener;

	private Bitmap slideBitmap;
	private Bitmap maskBitmap;
	private Paint bitmapPaint;
	private Paint maskPaint;

	/**
	 * Horizontal draw position of the slide bitmap: -2 when on, -(0.29 × bitmap width + 1) when
	 * off, e.g. -30 for a 100px-wide bitmap.
	 */
	private int offset = -2;
	private boolean animating = false;

	private boolean checked = false;
	private boolean jumpToState = false;
	/**
	 * Set while setChecked calls the listener, so a setChecked made from inside the listener
	 * updates state without notifying or invalidating again.
	 */
	private boolean notifying;

	public OnOffButton(Context context) {
		this(context, null);
	}

	public OnOffButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OnOffButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			final TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.pub_pat_OnOffButton, defStyle, 0);
			boolean checked = a.getBoolean(
					R.styleable.pub_pat_OnOffButton_pub_pat_checked, false);
			a.recycle();
			setChecked(checked);
		}
	}

	private void initBitmaps() {
		if (!isInEditMode()) {
			slideBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o_open_bg);
			maskBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o_close_bg);
			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			bitmapPaint.setDither(true);
			maskPaint = new Paint();
			maskPaint.setAntiAlias(true);
			maskPaint.setDither(true);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The view is 72% of the slide bitmap's width and its full height, whatever the
			// measure specs ask.
			int maskWidth = (int) (slideBitmap.getWidth() * 0.72F);
			int maskHeight = slideBitmap.getHeight();
			setMeasuredDimension(maskWidth, maskHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// Leaving jump mode makes onDraw animate from the current offset, which starts at the
		// settled position that jump mode drew.
		if (jumpToState) {
			offset = checked ? -2 : (int) -(slideBitmap.getWidth() * 0.29f + 1);
		}
		jumpToState = false;
		if (isEnabled()) {
			// Only a release toggles, and not while an animation is still running; returning true
			// while enabled keeps the down event so the release arrives.
			if (!animating && event.getAction() == MotionEvent.ACTION_UP) {
				animating = true;
				checked = !checked;
				if (listener != null)
					listener.onChanged(this, checked);
				invalidate();
			}
			ret = true;
		}
		return ret;
	}

	public void setOnCheckedChangeListener(OnOffChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		initBitmaps();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		slideBitmap.recycle();
		maskBitmap.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode()) {
			return;
		}
		if (isEnabled()) {
			bitmapPaint.setAlpha(255);
			maskPaint.setAlpha(255);
		} else {
			// Disabled draws at alpha 204, which is 80% opacity.
			bitmapPaint.setAlpha(204);
			maskPaint.setAlpha(204);
		}

		canvas.drawARGB(0, 255, 255, 255);
		// The layer is sized to the slide bitmap so the DST_IN mask below cuts only the slide
		// drawing, not the rest of the canvas.
		final int saveCount = canvas.saveLayer(0, 0, slideBitmap.getWidth(),
				slideBitmap.getHeight(), null, Canvas.MATRIX_SAVE_FLAG
						| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		if (jumpToState) {
			if (checked) {
				canvas.drawBitmap(slideBitmap, -2, 0, bitmapPaint);
			} else {
				canvas.drawBitmap(slideBitmap,
						-(slideBitmap.getWidth() * 0.29f + 1), 0, bitmapPaint);
			}
		} else {
			canvas.drawBitmap(slideBitmap, offset, 0, bitmapPaint);
		}

		if (maskBitmap != null) {
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		}
		canvas.restoreToCount(saveCount);
		// Example with a 100px-wide bitmap: turning off moves offset left by dip2px(5) until it is
		// below -24, then 1px per frame until it reaches -30; turning on moves right by dip2px(5)
		// until above -8, then 1px until it is no longer below -2, where animating stops.
		if (animating) {
			if (checked
					|| offset <= -(slideBitmap.getWidth() * 0.29f + 1)) {
				if (checked
						&& offset < -2) {
					if (offset > -slideBitmap.getWidth() * 0.08F) {
						offset = offset + 1;
					} else {
						offset += DensityUtils.dip2px(5.0F);
					}
				} else {
					animating = false;
				}
			} else {
				if (offset < -slideBitmap.getWidth() * 0.24F) {
					offset = offset - 1;
				} else {
					offset -= DensityUtils.dip2px(5.0F);
				}
			}
			invalidate();
		}
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		jumpToState = true;
		if (!notifying) {
			notifying = true;
			if (listener != null)
				listener.onChanged(this, this.checked);
			notifying = false;
			invalidate();
		}
	}

	/**
	 * Same state change as setChecked but without calling the listener.
	 */
	public void setCheckedSilently(boolean checked) {
		applyChecked(checked);
	}

	public void applyChecked(boolean checked) {
		this.checked = checked;
		jumpToState = true;
		invalidate();
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState ss = new SavedState(superState);
		ss.checked = isChecked();
		ss.offset = offset;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		final SavedState ss = (SavedState) state;

		super.onRestoreInstanceState(ss.getSuperState());
		// Going through setChecked notifies the listener and sets jump mode, so the view redraws
		// at the settled position for the restored state.
		setChecked(ss.checked);
		offset = ss.offset;
		requestLayout();
	}

	public static class SavedState extends BaseSavedState {
		public boolean checked;
		public int offset;

		/**
		 * Constructor called from
		 * {@link OnOffButton#onSaveInstanceState()}
		 */
		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Constructor called from {@link #CREATOR}
		 */
		private SavedState(Parcel in) {
			super(in);
			// Fields are read in the order writeToParcel writes them: checked as one byte, then
			// offset.
			checked = (in.readByte() == 1);
			offset = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeByte((byte) (checked ? 1 : 0));
			out.writeInt(offset);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }
}
