/*
 * Draws a list of child drawables one after another in a row or a column, with a padding gap
 * between neighbours. draw places each child at its intrinsic size, starting from the canvas
 * origin and moving along the chosen axis. The intrinsic size methods report the matching total so
 * a host can size this drawable. Alpha and color filter are passed to the children present at the
 * time of the call; children added later don't receive them.
 */
package com.lantalio.patch.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ConnectorDrawable extends Drawable {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Children in drawing order; the constructors and the add and remove methods edit this list
     * directly.
     */
    private final ArrayList<Drawable> mDrawables = new ArrayList<Drawable>();
    /**
     * Gap between neighbouring children along the layout axis; no gap is added before the first
     * child or after the last.
     */
    private float mDividePadding = BitmapHelper.dip2px(4);
    /**
     * Defaults to 0, which is HORIZONTAL.
     */
    private int mOrientation;

    public ConnectorDrawable() {
    }

    public ConnectorDrawable(Drawable... drawables) {
        this();
        mDrawables.addAll(ArrayUtils.asList(drawables));
    }

    public ConnectorDrawable(Collection<Drawable> drawables) {
        this();
        mDrawables.addAll(drawables);

    }

    public float getDividePadding() {
        return mDividePadding;
    }

    public void setDividePadding(float dividePadding) {
        mDividePadding = dividePadding;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

	public void addDrawable(Drawable drawable) {
		mDrawables.add(drawable);
	}

    public Drawable removeDrawable(int index) {
        return mDrawables.remove(index);
    }

    public boolean removeDrawable(Drawable drawable) {
        return mDrawables.remove(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        int top = 0;
        int left = 0;
        // Bounds start at the canvas origin rather than at getBounds(), and each child keeps its
        // own intrinsic size.
        for (int i = 0; i < mDrawables.size(); i++) {
            Drawable drawable = mDrawables.get(i);
            drawable.setBounds(
                left,
                top,
                left + drawable.getIntrinsicWidth(),
                top + drawable.getIntrinsicHeight());
			if (mOrientation == HORIZONTAL) {
				// The compound assignment adds the float padding and then narrows back to int. For
				// example, widths 10 and 12 with padding 4.5 place the second child at left 14.
				left += drawable.getIntrinsicWidth() + mDividePadding;
			} else {
				top += drawable.getIntrinsicHeight() + mDividePadding;
			}
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable drawable : mDrawables) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        for (Drawable drawable : mDrawables) {
            drawable.setColorFilter(cf);
        }
    }

    /**
     * Reported as translucent whatever the children are.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // In a row the tallest child sets the height. In a column the heights are summed with one
        // padding per gap, e.g. heights 10, 20, 30 with padding 4 give 68. The row case needs at
        // least one child, since Collections.max throws NoSuchElementException on an empty list.
        ArrayList<Integer> ints = new ArrayList<Integer>(mDrawables.size());
		for (Drawable d : mDrawables) {
			ints.add(d.getIntrinsicHeight());
		}
        int x;
        if (mOrientation == HORIZONTAL) {
            x = Collections.max(ints);
        } else {
            x = 0;
			for (Integer i : ints) {
				x += i;
			}
            x += mDividePadding * (mDrawables.size() - 1);
        }
        return x;
    }

    @Override
    public int getIntrinsicWidth() {
        // Mirrors getIntrinsicHeight: a column takes the widest child, and a row sums the widths
        // plus one padding per gap.
        ArrayList<Integer> ints = new ArrayList<Integer>(mDrawables.size());
		for (Drawable d : mDrawables) {
			ints.add(d.getIntrinsicWidth());
		}
        int x;
        if (mOrientation == VERTICAL) {
            x = Collections.max(ints);
        } else {
            x = 0;
			for (Integer i : ints) {
				x += i;
			}
            x += mDividePadding * (mDrawables.size() - 1);
        }
        return x;
    }

}
