/*
 * Setting for text views that accepts the Text method, which takes a CharSequence or an Integer
 * string resource id and then shows the view.
 */
package com.zalvino.flight.utils.tools;

import android.widget.TextView;

import com.zalvino.flight.utils.ArgsFormatter;

import java.util.List;

public class TextSetting extends BackgroundSetting<TextView> {

    @Override
    protected void collectMethods(List<ViewSetter.Method> list) {
        // Only Text is listed, so set() throws for Background before applyMethod's delegation to
        // the parent is reached.
        list.add(ViewSetter.Method.Text);
    }

    @Override
    protected boolean applyMethod(ViewSetter.Method method, int visibility, Object... data) {
        boolean result;
        if (method == ViewSetter.Method.Text) {
            setText(getView(), data);
            result = showView();
        } else {
            result = super.applyMethod(method, visibility, data);
        }

        return result;
    }

    private void setText(TextView view, Object... data) {
        Object obj;
        // With several arguments, or none, the whole array goes to ArgsFormatter.format; a single
        // argument is used as it is.
        if (data.length != 1) {
            // format
            obj = ArgsFormatter.format(data);
        } else {
            obj = data[0];
        }


        if (obj instanceof CharSequence) {
            view.setText((CharSequence) obj);
        } else if (obj instanceof Integer) {
            view.setText((Integer) obj);
        } else {
            throw unsupportedData(getView(), data);
        }
    }


}
