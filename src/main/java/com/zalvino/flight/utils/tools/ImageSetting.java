/*
 * Setting for image views that accepts Src as well as the inherited Background method; Src takes a
 * Bitmap, a Drawable or an Integer resource id and then shows the view.
 */
package com.zalvino.flight.utils.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

public class ImageSetting extends BackgroundSetting<ImageView> {

    @Override
    protected void collectMethods(List<ViewSetter.Method> list) {
        // Keeping the parent's entry lets set() pass Background through to
        // BackgroundSetting.applyMethod.
        super.collectMethods(list);
        list.add(ViewSetter.Method.Src);
    }

    @Override
    protected boolean applyMethod(ViewSetter.Method method, int visibility, Object... data) {
        boolean result;
        if (method == ViewSetter.Method.Src) {
            // getView() returns the stored view cast to ImageView, which matches the type argument
            // given to the parent here.
            setImage(getView(), data[0]);
            result = showView();
        } else {
            result = super.applyMethod(method, visibility, data);
        }

        return result;
    }

    private void setImage(ImageView view, Object data) {
        if (data instanceof Bitmap) {
            view.setImageBitmap((Bitmap)data);
        } else if (data instanceof Drawable) {
            view.setImageDrawable((Drawable) data);
        } else if (data instanceof Integer) {
            view.setImageResource((Integer) data);
        } else {
            throw unsupportedData(view, data);
        }
    }
}
