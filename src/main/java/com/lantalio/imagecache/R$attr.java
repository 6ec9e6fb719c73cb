/*
 * The integer identifiers of the pub_fresco_ view attributes, one constant per attribute. The
 * values must equal the entries of R$styleable.pub_fresco_GenericDraweeView, whose index constants
 * give each one's position. The values shown form a consecutive run from pub_fresco_fadeDuration
 * to pub_fresco_roundingBorderPadding.
 */
package com.lantalio.imagecache;

public final class R$attr {
    public static final int pub_fresco_actualImageScaleType = 2130772305;
    public static final int pub_fresco_backgroundImage = 2130772306;
    /**
     * The smallest value here, and entry 0 of the styleable array, matching its index constant 0.
     */
    public static final int pub_fresco_fadeDuration = 2130772294;
    public static final int pub_fresco_failureImage = 2130772300;
    public static final int pub_fresco_failureImageScaleType = 2130772301;
    public static final int pub_fresco_overlayImage = 2130772307;
    public static final int pub_fresco_placeholderImage = 2130772296;
    public static final int pub_fresco_placeholderImageScaleType = 2130772297;
    public static final int pub_fresco_pressedStateOverlayImage = 2130772308;
    public static final int pub_fresco_progressBarAutoRotateInterval = 2130772304;
    public static final int pub_fresco_progressBarImage = 2130772302;
    public static final int pub_fresco_progressBarImageScaleType = 2130772303;
    public static final int pub_fresco_retryImage = 2130772298;
    public static final int pub_fresco_retryImageScaleType = 2130772299;
    public static final int pub_fresco_roundAsCircle = 2130772309;
    public static final int pub_fresco_roundBottomLeft = 2130772314;
    public static final int pub_fresco_roundBottomRight = 2130772313;
    public static final int pub_fresco_roundTopLeft = 2130772311;
    public static final int pub_fresco_roundTopRight = 2130772312;
    public static final int pub_fresco_roundWithOverlayColor = 2130772315;
    public static final int pub_fresco_roundedCornerRadius = 2130772310;
    public static final int pub_fresco_roundingBorderColor = 2130772317;
    public static final int pub_fresco_roundingBorderPadding = 2130772318;
    /**
     * In value order this comes before roundingBorderColor and roundingBorderPadding, the same
     * order as R$styleable's indices 22, 23 and 24.
     */
    public static final int pub_fresco_roundingBorderWidth = 2130772316;
    /**
     * The second smallest value, so its styleable index is 1 even though it is declared last here.
     * Only the values decide the positions, not the order of declaration.
     */
    public static final int pub_fresco_viewAspectRatio = 2130772295;
}
