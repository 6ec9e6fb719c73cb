/*
 * An abstract ImageView that draws its drawable through a mask bitmap from the subclass's
 * createMask, so only the mask's opaque area stays visible. onDraw repeats ImageView's own drawing
 * steps (padding crop, padding offset and draw matrix) inside an off-screen layer, reading
 * ImageView's private fields by reflection. It then composites the mask with DST_IN. The mask is
 * created lazily while drawing, can also be set from outside, and is recycled and dropped when the
 * view leaves the window.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantalio.tools.log.QLog;

import java.lang.reflect.Field;

public abstract class MaskedImageView extends ImageView {
    /**
     * DST_IN keeps the drawn image only where the mask has alpha, scaled by that alpha.
     */
    private static final Xfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap mask;
    private Paint paint;

    /**
     * From here on the view owns the given bitmap: onDetachedFromWindow recycles it.
     */
    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    public Bitmap getMask() {
        return mask;
    }

    public MaskedImageView(Context context) {
        this(context, null);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        int layer = -1;
        try {
            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setXfermode(MASK_XFERMODE);
            }

            // The layer confines the DST_IN mask to this view's own pixels. Restoring it in
            // finally merges the result onto the canvas.
            layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            // ImageView keeps these private, so they are read by reflection
            if (fCropToPadding == null) {
                fCropToPadding = ImageView.class.getDeclaredField("mCropToPadding");
                fCropToPadding.setAccessible(true);
            }
            if (fCropToPadding.getBoolean(this)) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }

            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (fDrawMatrix == null) {
                fDrawMatrix = ImageView.class.getDeclaredField("mDrawMatrix");
                fDrawMatrix.setAccessible(true);
            }
            Matrix drawMatrix = (Matrix) fDrawMatrix.get(this);
            if (drawMatrix != null) {
                canvas.concat(drawMatrix);
            }

            drawable.draw(canvas);

            // A missing or recycled mask is rebuilt here, for example after onDetachedFromWindow
            // has cleared it.
            if (mask == null || mask.isRecycled()) {
                mask = createMask();
            }
            // The mask is drawn at 0,0 after the padding offset and draw matrix, so it shares the
            // drawable's coordinate space.
            canvas.drawBitmap(mask, 0, 0, paint);
        } catch (Exception e) {
            QLog.e("error", "Attempting to draw with recycled bitmap. View ID = "
                    + Integer.toHexString(getId()), new Object[] {
                e
            });
        } finally {
            // layer stays -1 if saving the layer failed, so restore runs only for a layer that was
            // actually saved. Any exception above has already been logged.
            if (layer != -1) {
                canvas.restoreToCount(layer);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
            mask = null;
        }
    }

    public abstract Bitmap createMask();

    private static Field fCropToPadding;
    private static Field fDrawMatrix;
}
