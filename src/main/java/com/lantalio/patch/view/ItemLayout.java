/*
 * Builds a horizontal settings-style row with three parts: a title TextView that can carry a left
 * icon, an optional right-hand view (here a TextView for a value or hint), and a trailing arrow.
 * The constructor reads the pub_pat_ItemLayout attributes and adds the children in the order
 * title, right view, arrow. Only after that does it set mInited, and from then on the addView
 * override keeps the arrow as the last child, whatever is added later. Title styling goes through
 * thin setters onto mTitle. setRightText creates or reuses the right view, and getRightText,
 * getRightTextView and getRightView read it back.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.patch.R;
import com.lantalio.tools.ViewUtils;

/**
 * 列表选项layout<br/>
 * 
 */
public class ItemLayout extends LinearLayout
{
    /**
     * TYPE_NONE means the constructor builds no right view; TYPE_TEXT means it builds a right
     * TextView.
     */
    public static final int TYPE_NONE = -2, TYPE_TEXT = 1;

    /**
     * Text size and icon padding are in dp and go through dip2px. DEFAULT_TEXT_COLOR also serves
     * as the marker in setRightText that selects the selector colors instead of a literal color.
     */
    private static final int DEFAULT_TEXT_SIZE_DP = 16, DEFAULT_TEXT_COLOR = 0xFF000000, DEFAULT_ICON_PADDING = 5;

    private final TextView mTitle, mArrow;

    /**
     * Null until setRightText runs, and replaced whenever it is not a TextView.
     */
    private View mRightView;

    private int mType = TYPE_NONE;

    /**
     * mInited stays false during construction, so the children added there keep their call order.
     * setSingleLine only stores mIsSingleLine; the title's single-line mode and ellipsis are
     * applied from it in the constructor.
     */
    private boolean mIsSingleLine, mShowArrow, mInited = false;

    public ItemLayout(final Context context)
    {
        this(context, null);
    }

    public ItemLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        // Blocking descendant focus keeps focus on the row itself rather than on its child
        // TextViews.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        // The array is recycled only at the end of the constructor, after every attribute,
        // including the arrow weight, has been read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pub_pat_ItemLayout);

        // title text
        setText(a.getText(R.styleable.pub_pat_ItemLayout_pat_text));
        // The attribute is read in pixels, so the unit is forced to PX. The fallback is 16dp
        // converted, e.g. 32px at density 2.0.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.pub_pat_ItemLayout_pat_textSize,
                (int) dip2px(DEFAULT_TEXT_SIZE_DP)));
        final ColorStateList colorStateList = a.getColorStateList(R.styleable.pub_pat_ItemLayout_pat_textColor);
        // Without a pat_textColor attribute the title is gray.
        setTextColor(colorStateList == null ? ColorStateList.valueOf(Color.GRAY) : colorStateList);
        setIcon(a.getDrawable(R.styleable.pub_pat_ItemLayout_pat_icon));
        mTitle.setCompoundDrawablePadding((int) a.getDimension(R.styleable.pub_pat_ItemLayout_pat_iconPadding,
                dip2px(DEFAULT_ICON_PADDING)));
        // Defaults to true. When true, the title is single-line and truncated with an ellipsis at
        // the end.
        setSingleLine(a.getBoolean(R.styleable.pub_pat_ItemLayout_pat_single_line, true));
        mTitle.setSingleLine(isSingleLine());
        if (isSingleLine())
        {
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The title weight defaults to 1, so it takes the spare width and pushes the right view
        // and the arrow to the right edge.
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, a.getFloat(
                R.styleable.pub_pat_ItemLayout_pat_title_weight, 1f)));

        // something on the right
        CharSequence mRightTxt = a.getText(R.styleable.pub_pat_ItemLayout_pat_right_text);
        final CharSequence mRightHint = a.getText(R.styleable.pub_pat_ItemLayout_pat_right_hint);
        // Either a right text or a right hint on its own is enough to create the right TextView.
        if (mRightTxt != null || mRightHint != null)
        {
            mType = TYPE_TEXT;
        }

        switch (mType)
        {
            case TYPE_NONE:
                break;
            case TYPE_TEXT:
                // This runs while mInited is false, so the right view is appended after the title
                // through the plain branch of addView.
                setRightText(mRightTxt, mRightHint);
                break;
        }

        // arrow on the right
        mArrow = new TextView(context);
        int padding = BitmapHelper.dip2px(3);
        mArrow.setPadding(padding, padding, padding, padding);
        mArrow.setText("");
        mArrow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The arrow is just a right compound drawable on an empty TextView with 3dp padding.
        mArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pub_pat_ic_arrow, 0);
        setShowArrow(a.getBoolean(R.styleable.pub_pat_ItemLayout_pat_show_arrow, true));
        // The arrow weight defaults to 0, so the arrow stays at its intrinsic width.
        addView(mArrow,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, a.getFloat(
                        R.styleable.pub_pat_ItemLayout_pat_arrow_weight, 0f)));
        mInited = true;
        a.recycle();
    }

    /**
     * Every ViewGroup.addView overload ends up here. After init, the new child is inserted at the
     * requested index among the other children, and the arrow is appended again. That re-append
     * comes back through this method with child equal to mArrow and takes the plain branch, so it
     * does not loop. Example: [title, right, arrow] plus addView(x) gives [title, right, x,
     * arrow].
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        // keep the arrow as the last child
        if (mInited && !child.equals(mArrow))
        {
            this.removeView(mArrow);
            super.addView(child, index, params);
            super.addView(mArrow);
        }
        else
        {
            super.addView(child, index, params);
        }
    }

    /**
     * Converts dp to px with the current display density, e.g. 5dp at density 3.0 gives 15px.
     */
    private float dip2px(final float dp)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The cast is unchecked. A wrong T fails with ClassCastException at the caller's assignment,
     * and the result is null until a right view exists.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getRightView()
    {
        return (T) mRightView;
    }

    public CharSequence getText()
    {
        return mTitle.getText();
    }

    /**
     * 设置右边View的位置
     * 
     * @param gravity
     */
    public void setRightViewGravity(int gravity)
    {
        // Any other view type is left untouched, and nothing happens when there is no right view.
        if (mRightView instanceof TextView)
        {
            ((TextView) mRightView).setGravity(gravity);
        }
        else if (mRightView instanceof LinearLayout)
        {
            ((LinearLayout) mRightView).setGravity(gravity);
        }
    }

    public boolean isSingleLine()
    {
        return mIsSingleLine;
    }

    /**
     * The icon sits to the left of the title text; passing null clears it.
     */
    public void setIcon(final Drawable icon)
    {
        mTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setIcon(final int resId)
    {
        mTitle.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setRightText(final CharSequence text, final CharSequence hint)
    {
        // The defaults mean: -1 clears the background, 0 gives right and vertically centered
        // gravity, and DEFAULT_TEXT_COLOR selects the selector colors.
        setRightText(text, hint, -1, 0, DEFAULT_TEXT_COLOR);
    }

    /**
     * 设置项目右边文本
     * 
     * @param text
     * @param hint
     * @param backgroundResource
     *            设置背景
     * @param gravity
     *            设置对齐方式，0 为默认
     * @param textColor
     *            设置字体颜色
     */
    public void setRightText(final CharSequence text, final CharSequence hint, int backgroundResource, int gravity,
            int textColor)
    {
        // If the right view is missing or is not a TextView, it is replaced by a new TextView with
        // a generated id. After init, addView places it before the arrow.
        if (mRightView == null || !(mRightView instanceof TextView))
        {
            removeView(mRightView);
            mRightView = new TextView(getContext());
            mRightView.setId(ViewUtils.generateViewId());
            addView(mRightView);
        }

        ((TextView) mRightView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Opaque black counts as "use default", so passing exactly 0xFF000000 gives the
        // pub_pat_button_white_txcolor_selector colors, not black. The text size is reset to 16dp
        // on every call regardless of this.
        if (textColor == DEFAULT_TEXT_COLOR)
        {
            ((TextView) mRightView).setTextColor(getResources().getColorStateList(
                    R.color.pub_pat_button_white_txcolor_selector));
        }
        else
        {
            ((TextView) mRightView).setTextColor(textColor);
        }

        ((TextView) mRightView).setText(text);
        // 0 means the caller gave no gravity.
        if (gravity == 0)
        {
            ((TextView) mRightView).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        else
        {
            ((TextView) mRightView).setGravity(gravity);
        }
        ((TextView) mRightView).setHint(hint);
        // Both -1 and 0 end with no background.
        if (backgroundResource != -1)
        {
            ((TextView) mRightView).setBackgroundResource(backgroundResource);
        }
        else
        {
            ((TextView) mRightView).setBackgroundResource(0);
        }
    }

    /**
     * 设置项目右边文本
     * 
     * @param text
     */
    public void setRightText(String text)
    {
        setRightText(text, null);
    }

    /**
     * 获取项目右边文本
     */
    public String getRightText()
    {
        // Returns an empty string rather than null when there is no right TextView.
        if (mRightView != null && mRightView instanceof TextView)
        {
            TextView tv = (TextView) mRightView;
            return tv.getText().toString();
        }
        else
        {
            return "";
        }
    }

    public TextView getRightTextView()
    {
        // Returns null when there is no right TextView, unlike getRightText.
        if (mRightView != null && mRightView instanceof TextView)
        {
            TextView tv = (TextView) mRightView;
            return tv;
        }
        else
        {
            return null;
        }
    }

    public void setSingleLine(final boolean singleLine)
    {
        mIsSingleLine = singleLine;
    }

    public void setText(final CharSequence text)
    {
        mTitle.setText(text);
    }

    public void setTextColor(final ColorStateList stateList)
    {
        mTitle.setTextColor(stateList);
    }

    public void setTextColor(final int color)
    {
        mTitle.setTextColor(color);
    }

    public void setTextSize(final float size)
    {
        mTitle.setTextSize(size);
    }

    public void setTextSize(final int unit, final float size)
    {
        mTitle.setTextSize(unit, size);
    }

    public TextView getTitleView()
    {
        return mTitle;
    }

    /**
     * Sets the title's layout gravity inside this row, not the alignment of text within the title.
     */
    public void setTextGravity(final int gravity)
    {
        ((LayoutParams) mTitle.getLayoutParams()).gravity = gravity;
    }

    public boolean isShowArrow()
    {
        return mShowArrow;
    }

    /**
     * GONE also removes the arrow's space from the row.
     */
    public void setShowArrow(boolean mShowArrow)
    {
        this.mShowArrow = mShowArrow;
        mArrow.setVisibility(this.mShowArrow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        // Children are enabled or disabled first, so state-based colors such as the right text
        // selector follow the row's state.
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
}
