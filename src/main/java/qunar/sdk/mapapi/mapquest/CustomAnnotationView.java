/*
 * Frame layout used as an annotation's info window; dismiss detaches it from whatever ViewGroup
 * holds it.
 */
package qunar.sdk.mapapi.mapquest;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 标注的信息窗：dismiss把它从地图上拿掉
 */
public class CustomAnnotationView extends FrameLayout {

    public CustomAnnotationView(Context context) {
        super(context);
    }

    public void dismiss() {
        // Nothing happens when it has no parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
