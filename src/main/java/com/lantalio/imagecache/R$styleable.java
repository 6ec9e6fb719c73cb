/*
 * Describes one attribute group as an array of attribute identifiers plus, for each attribute, a
 * constant giving its position in that array. An index constant is correct only while the array
 * keeps its current order; e.g. index 11 selects 2130772305, the value of
 * R$attr.pub_fresco_actualImageScaleType.
 */
package com.lantalio.imagecache;

public final class R$styleable {
    public static final int pub_fresco_GenericDraweeView_pub_fresco_actualImageScaleType = 11;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_backgroundImage = 12;
    /**
     * Index 0 selects the first array entry, which equals R$attr.pub_fresco_fadeDuration.
     */
    public static final int pub_fresco_GenericDraweeView_pub_fresco_fadeDuration = 0;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_failureImage = 6;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_failureImageScaleType = 7;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_overlayImage = 13;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_placeholderImage = 2;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_placeholderImageScaleType = 3;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_pressedStateOverlayImage = 14;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_progressBarAutoRotateInterval = 10;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_progressBarImage = 8;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_progressBarImageScaleType = 9;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_retryImage = 4;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_retryImageScaleType = 5;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundAsCircle = 15;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundBottomLeft = 20;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundBottomRight = 19;
    /**
     * The array rises by one per entry, so each index equals the attribute's R$attr value minus
     * the first entry. For roundTopLeft, 2130772311 minus 2130772294 gives 17.
     */
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundTopLeft = 17;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundTopRight = 18;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundWithOverlayColor = 21;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundedCornerRadius = 16;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderColor = 23;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderPadding = 24;
    /**
     * Indices 22 to 24 follow value order, not the alphabetical order of the names: width comes
     * before color and padding.
     */
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderWidth = 22;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_viewAspectRatio = 1;
    /**
     * Twenty-five entries in ascending order, matched by indices 0 to 24. Reordering, adding or
     * removing an entry shifts positions, and every index constant above would then need
     * renumbering to still point at its attribute.
     */
    public static final int[] pub_fresco_GenericDraweeView = new int[]{2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305, 2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313, 2130772314, 2130772315, 2130772316, 2130772317, 2130772318};


}
