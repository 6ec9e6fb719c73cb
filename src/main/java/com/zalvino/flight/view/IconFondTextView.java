/*
 * A horizontal row of three CheckedTextViews (an icon glyph on the left, a label, and an icon
 * glyph on the right) built in code inside this LinearLayout. The constructor reads sizes, colors
 * and strings from the icon_font_text_style attributes, creates and adds the children, then pushes
 * each value through the public setters. Every setter only forwards to one child, so the layout
 * keeps no state of its own beyond the initial attribute values in the final fields.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.zalvino.flight.R;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.utils.DensityUtils;

public class IconFondTextView extends LinearLayout {
    /**
     * These hold the values read from XML; the setters change only the child views, so these
     * fields keep the attribute values after later setter calls.
     */
    private final int rightIconTextColor;
    private final int liftIconTextColor;
    private final int textColor;
    private final float rightIconTextSize;
    private final float liftIconTextSize;
    private final float textSize;
    private final String rightIconText;
    private final String liftIconText;
    private final String text;
    private final CheckedTextView rightIconView;
    private final CheckedTextView liftIconView;
    private final CheckedTextView textView;

    public IconFondTextView(Context context) {
        this(context, null);
    }

    public IconFondTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        // With the one-argument constructor attrs is null, so each getter below returns its
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.icon_font_text_style);
        // When the attribute is absent, each size falls back to 24sp, the unit setTextSize expects.
        liftIconTextSize = a.getFloat(R.styleable.icon_font_text_style_li_size, 24.0F);
        rightIconTextSize = a.getFloat(R.styleable.icon_font_text_style_ri_size, 24.0F);
        textSize = a.getFloat(R.styleable.icon_font_text_style_size, 24.0F);
        // All three colors fall back to the same singlepublicImportYellow resource.
        textColor = a.getColor(R.styleable.icon_font_text_style_color,  getResources().getColor(R.color.singlepublicImportYellow));
        liftIconTextColor = a.getColor(R.styleable.icon_font_text_style_li_color,getResources().getColor(R.color.singlepublicImportYellow));
        rightIconTextColor = a.getColor(R.styleable.icon_font_text_style_ri_color,getResources().getColor(R.color.singlepublicImportYellow));

        // getString returns null for a missing attribute; TextView.setText treats null as empty
        // text, so that child then shows nothing.
        text = a.getString(R.styleable.icon_font_text_style_text);
        liftIconText = a.getString(R.styleable.icon_font_text_style_li_text);
        rightIconText = a.getString(R.styleable.icon_font_text_style_ri_text);
        a.recycle();
        // One LayoutParams instance is shared by all three children, so changing it for one would
        // affect the others.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        liftIconView = new CheckedTextView(getContext());
        liftIconView.setLayoutParams(layoutParams);
        rightIconView = new CheckedTextView(getContext());
        rightIconView.setLayoutParams(layoutParams);
        textView = new CheckedTextView(getContext());
        textView.setLayoutParams(layoutParams);
        // Only the two side views get the icon typeface, so glyph codes in the icon texts render
        // as icons while the middle label keeps the default font.
        liftIconView.setTypeface(FlightApplication.getIconTypeface());
        rightIconView.setTypeface(FlightApplication.getIconTypeface());
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        // Add order fixes the left-to-right order: left icon, label, right icon.
        addView(liftIconView);
        addView(textView);
        addView(rightIconView);

        setTextSize(textSize);
        setLiftIconTextSize(liftIconTextSize);
        setRightIconTextSize(rightIconTextSize);

        setText(text);
        setLiftIconText(liftIconText);
        setRightIconText(rightIconText);

        setTextColor(textColor);
        setLiftIconTextColor(liftIconTextColor);
        setRightIconTextColor(rightIconTextColor);

    }

    /**
     * Size is in sp, the unit of TextView.setTextSize(float).
     */
    public void setLiftIconTextSize(float size){
        liftIconView.setTextSize(size);
    }

    /**
     * The ColorStateList overloads let the color follow the child's drawable state, such as
     * pressed or checked.
     */
    public void setLiftIconTextColor(ColorStateList color){
        liftIconView.setTextColor(color);
    }

    public void setLiftIconTextColor(int color){
        liftIconView.setTextColor(color);
    }

    public void setRightIconTextSize(float size){
        rightIconView.setTextSize(size);
    }

    public void setRightIconTextColor(int color){
        rightIconView.setTextColor(color);
    }

    public void setRightIconTextColor(ColorStateList color){
        rightIconView.setTextColor(color);
    }

    public void setTextColor(ColorStateList color){
        textView.setTextColor(color);
    }
    public void setTextSize(float size){
        textView.setTextSize(size);
    }
    public void setTextColor(int color){
        textView.setTextColor(color);
    }

    public void setLiftIconText(String text){
        liftIconView.setText(text);
    }
    public void setRightIconText(String text){
        rightIconView.setText(text);
    }
    public void setText(String text){
        textView.setText(text);
    }




}
