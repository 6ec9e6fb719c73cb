/*
 * A compound row widget, inflated from a layout, made of a label, a text field, a delete button, a
 * progress spinner and a divider line. The attribute constructor reads the label, hint, length and
 * digit limits, input type, gravity, password mode and optional views to copy a size from, then
 * applies them through the public setters. The field's text watcher and focus listener switch the
 * delete button on and off. The button shows only when the field has text and showDelBtn is set,
 * and pressing it clears the text.
 */
package com.lantalio.patch.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantalio.patch.R;

@Deprecated
public class InputView extends LinearLayout implements TextWatcher, View.OnFocusChangeListener {

    private static final int sDefaultGravity = Gravity.RIGHT;
    /**
     * Marks that no input type was given; setInputType is called only when the attribute differs
     * from this value.
     */
    private static final int sDefaultInputType = 0xffff;
    private static final int sDefaultMaxLength = 100;
    private static final boolean sDefaultPassword = false;
    protected Context context;
    /**
     * 输入框
     */
    EditText etInput;
    ImageView mBtnDel;
    private View line;
    private TextView tvItemName;
    private ProgressBar mProgressCircle;
    /**
     * Read only on the next text or focus change, so changing it does not update the button's
     * current visibility.
     */
    private boolean showDelBtn = true;

    public InputView(Context c) {
        super(c);
        init(c);
    }

    public InputView(final Context c, AttributeSet attrs) {
        super(c, attrs);
        init(c);
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.pub_pat_InputView);
        // Attributes are read by position in the styleable. The label and the hint fall back to an
        // empty string resource.
        int labelId = a.getResourceId(2, R.string.pub_pat_emptyString);
        int hintId = a.getResourceId(3, R.string.pub_pat_emptyString);
        int maxLength = a.getInteger(6, sDefaultMaxLength);
        int inputType = a.getInteger(1, sDefaultInputType);
        String digits = a.getString(0);
        int gravity = a.getInteger(8, sDefaultGravity);
        final int heightEqualViewId = a.getResourceId(4, 0);
        final int widthEqualViewId = a.getResourceId(5, 0);
        boolean password = a.getBoolean(9, sDefaultPassword);
        // Number of spaces that setLabel appends after the label text.
        int space = a.getInteger(7, 0);
        a.recycle();
		// Size matching works only when the context is an Activity, because the target views are
		// looked up through it.
		if ((heightEqualViewId != 0 || widthEqualViewId != 0) && c instanceof Activity) {
            ((Activity) c).getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = ((Activity) c).getWindow().getDecorView().getViewTreeObserver();
						// The listener removes itself on its first call, so the size copy happens
						// once, after a layout pass in which the target views have real sizes.
						obs.removeGlobalOnLayoutListener(this);
                        View view = ((Activity) c).findViewById(heightEqualViewId);
                        View wView = ((Activity) c).findViewById(widthEqualViewId);
						// A size of 0 means the target was not laid out yet, so the copy is
						// skipped rather than collapsing this view.
						if (view != null && view.getHeight() > 0) {
							getLayoutParams().height = view.getHeight();
                            requestLayout();
                        }
						if (wView != null && wView.getWidth() > 0) {
							getLayoutParams().width = wView.getWidth();
                            requestLayout();
                        }
                    }
                });
        }
		if (inputType != sDefaultInputType) {
			etInput.setInputType(inputType);
		}
        // maxLength
        InputFilter[] f = etInput.getFilters();
        InputFilter[] filters;
        // Existing filters are kept and the new ones are appended. With digits set the array grows
        // by two: one existing filter becomes three, in the order original, digits, length.
        if (!TextUtils.isEmpty(digits)) {
			filters = new InputFilter[f.length + 2];
            System.arraycopy(f, 0, filters, 0, f.length);
            filters[f.length] = DigitsKeyListener.getInstance(digits);
            filters[f.length + 1] = new InputFilter.LengthFilter(maxLength);
        } else {
			filters = new InputFilter[f.length + 1];
            System.arraycopy(f, 0, filters, 0, f.length);
            filters[f.length] = new InputFilter.LengthFilter(maxLength);
        }
        etInput.setFilters(filters);
        setLabel(labelId, space);
        setHint(hintId);
        setInputGravity(gravity);
        // The label size is fixed at 18 here; no attribute sets it.
        setLabelTextSize(18);
		if (password) {
			etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
    }

    /**
     * Shared by both constructors. It must run before any setter, because the setters use the
     * views it looks up.
     */
    private void init(Context context) {
        this.context = context;
        this.setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.pub_pat_input_item, this);
        this.setGravity(Gravity.CENTER_VERTICAL);
        line = findViewById(R.id.pub_pat_line);
        tvItemName = (TextView) findViewById(R.id.pub_pat_input_item_label);
        etInput = (EditText) findViewById(R.id.pub_pat_input_text_view);
        mProgressCircle = (ProgressBar) findViewById(R.id.pub_pat_progressCircle);
        mBtnDel = (ImageView) findViewById(R.id.pub_pat_input_item_del_btn);
        if (etInput != null) {
            // Default field gravity; the attribute constructor later replaces it through
            // setInputGravity.
            etInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etInput.addTextChangedListener(this);
            etInput.setOnFocusChangeListener(this);
        }
        if (mBtnDel != null) {
            mBtnDel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing the text already fires onTextChanged with length 0, which hides the
                    // button as well.
                    etInput.setText("");
                    mBtnDel.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 设置最大输入长度
     * 
     * @param maxLength
     */
    public void setTextMaxLength(int maxLength) {
        // Replaces only the first LengthFilter found and keeps its position in the array. If there
        // is no LengthFilter, one is appended at the end, so other filters keep their order.
        InputFilter[] f = etInput.getFilters();
        boolean hasLengthfilter = false;
        for (int i = 0; i < f.length; i++) {
            if (f[i] instanceof InputFilter.LengthFilter) {
                f[i] = new InputFilter.LengthFilter(maxLength);
                hasLengthfilter = true;
                break;
            }
        }
        InputFilter[] filters;
        if (hasLengthfilter) {
			filters = f;
        } else {
			filters = new InputFilter[f.length + 1];
            System.arraycopy(f, 0, filters, 0, f.length);
            filters[f.length] = new InputFilter.LengthFilter(maxLength);
        }
        etInput.setFilters(filters);
    }

    /**
     * 设置提示文字
     * 
     * @param hint
     */
    @SuppressWarnings("unused")
    public void setHint(String hint) {
		// A null hint is ignored, and the current hint stays.
		if (hint != null) {
			etInput.setHint(hint);
		}
    }

    /**
     * 设置输入框对齐属性
     * 
     * @param gravity
     */
    public void setInputGravity(int gravity) {
        etInput.setGravity(gravity);
    }

    /**
     * 设置输入框字体颜色
     * 
     * @param color
     */
    public void setInputTextColor(int color) {
        etInput.setTextColor(color);
    }

    /**
     * 设置输入框字体大小,单位是dp
     * 
     * @param size
     */
    public void setInputTextSize(int size) {
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * 设置标签字体颜色
     * 
     * @param color
     */
    public void setLabelColor(int color) {
        tvItemName.setTextColor(color);
    }

    /**
     * 设置标签字体大小,单位是dp
     * 
     * @param size
     */
    public void setLabelTextSize(int size) {
        tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * 设置提示文字
     * 
     * @param id
     */
    @SuppressWarnings("unused")
    public void setHint(int id) {
        // Resolves the resource through the context stored by init.
        this.setHint(context.getString(id));
    }

    /**
     * 是否显示下划线
     * 
     * @param flag
     */
    public void showDividingLine(boolean flag) {
        // Looks the line up again rather than reusing the field set in init.
        line = findViewById(R.id.pub_pat_line);
        if (line != null) {
            line.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void setLabel(String result) {
        tvItemName.setText(result);
    }

    public void setLabel(int labelId, int space) {
        // For example, label "Name" with space 2 becomes "Name" followed by two spaces, which
        // widens the label.
        StringBuffer sb = new StringBuffer(getResources().getString(labelId));
        // append trailing spaces to the label
        for (int i = 0; i < space; i++) {
            sb.append(" ");
        }
        tvItemName.setText(sb);
    }

    public EditText getInputEditText() {
        return etInput;
    }

    public String getInput() {
        return etInput.getText().toString();
    }

    public void setInput(String input) {
		if (input != null) {
			etInput.setText(input);
            // setText fires onTextChanged, which can show the button. Calling onFocusChange with
            // false afterwards hides it again, so text set from code leaves the button hidden.
            onFocusChange(etInput, false);
        }
    }

    public ProgressBar getProgressCircle() {
        return mProgressCircle;
    }

    public ImageView getBtnDel() {
        return mBtnDel;
    }

    /**
     * Changes only the spinner's visibility; the field stays editable.
     */
    public void showProgress() {
        mProgressCircle.setVisibility(View.VISIBLE);
    }

    public void closeProgress() {
        mProgressCircle.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Follows the new text length on every change, whether or not the field has focus.
        if (s.length() == 0 || !showDelBtn) {
            mBtnDel.setVisibility(View.GONE);
        } else {
            mBtnDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the button only for non-empty text with the flag on. Losing focus
        // always hides it.
        if (hasFocus && etInput.length() != 0 && showDelBtn) {
            mBtnDel.setVisibility(View.VISIBLE);
        } else {
            mBtnDel.setVisibility(View.GONE);
        }
    }

    public void showDelBtn(boolean isShow) {
        showDelBtn = isShow;
    }
}
