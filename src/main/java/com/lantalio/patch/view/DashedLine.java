/*
 * Strokes one dashed line along the view's top edge or left edge. The attribute constructor reads
 * the orientation and the color, then builds the paint and the dash effect. onDraw draws from the
 * origin to the measured width or the measured height. In a layout editor the attributes are
 * skipped and the paint stays null, so onDraw returns without drawing.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.patch.R;

public class DashedLine extends View {
    Paint paint = null;
    Path path = null;
    PathEffect effects = null;
    private int orientation;

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pub_pat_DashedLine, 0, 0);
            // Index 0 of the styleable is the orientation. -1 marks it as absent, so the field
            // keeps its default of 0 (HORIZONTAL).
            int orientation = a.getInt(0, -1);
			if (orientation >= 0) {
				setOrientation(orientation);
			}
            // Index 1 is the stroke color, with a fixed fallback when it is not set.
            int color = a.getColor(1, Color.parseColor("#77ffff"));
            init(color);
            a.recycle();
        }
    }

    public DashedLine(Context context) {
        this(context, null);
    }

    private void init(int color) {
        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(BitmapHelper.dip2px(2));
        // The interval entries alternate dash and gap lengths, so four equal values give dashes
        // and gaps of the same length. The second argument shifts where the pattern starts.
        effects = new DashPathEffect(new float[] { BitmapHelper.dip2px(2), BitmapHelper.dip2px(2), BitmapHelper.dip2px(2),
            BitmapHelper.dip2px(2) },
            BitmapHelper.dip2px(1));
    }

    /**
     * Needs init to have run; in edit mode paint is null.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null || paint == null) {
            return;
        }
        path.moveTo(0, 0);
		// Uses ConnectorDrawable's constants, so both classes share the 0 and 1 orientation
		// values.
		if (orientation == ConnectorDrawable.HORIZONTAL) {
        path.lineTo(getMeasuredWidth(), 0);
		} else {
			path.lineTo(0, getMeasuredHeight());
		}
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

    int getOrientation() {
        return orientation;
    };

    /**
     * Package-private; it only stores the value and does not call invalidate.
     */
    void setOrientation(int orientation) {
        this.orientation = orientation;
    }

}
