/*
 * Maps attribute-set names to fixed integer tables for custom views. Each int[] lists attribute
 * resource ids, and each int constant named after that array plus an attribute gives that
 * attribute's position inside the array, so a caller holding the array can read one attribute by
 * its index. The class holds only static constants, so no state is shared beyond these values and
 * no call order applies.
 */
package com.lantalio.react;

/**
 * Final, so it cannot be subclassed; all of its data is static constants.
 */
public final class R$styleable {
    /**
     * The constructor builds an instance with no state; every member is static, so an instance
     * adds nothing.
     */
    public R$styleable() {
    }

    /**
     * Index constants are listed alphabetically by attribute name, not by position, which is why
     * the values jump around. For this set they cover 0 to 24 once each, matching the 25 entries
     * of the array below. For example, fadeDuration is 0 and so names the first entry, 0x7f010146,
     * while viewAspectRatio is 1 and names 0x7f010147.
     */
    public static final int pub_fresco_GenericDraweeView_pub_fresco_actualImageScaleType = 11;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_backgroundImage = 12;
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
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundTopLeft = 17;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundTopRight = 18;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundWithOverlayColor = 21;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundedCornerRadius = 16;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderColor = 23;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderPadding = 24;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderWidth = 22;
    public static final int pub_fresco_GenericDraweeView_pub_fresco_viewAspectRatio = 1;
    /**
     * Entries run in ascending, contiguous order, and the next array picks up at the following
     * value, 0x7f01015f, so the sets never share an id. Reordering entries here would make every
     * index constant above point at a different attribute.
     */
    public static final int[] pub_fresco_GenericDraweeView = { 0x7f010146, 0x7f010147, 0x7f010148, 0x7f010149, 0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d, 0x7f01014e, 0x7f01014f, 0x7f010150, 0x7f010151, 0x7f010152, 0x7f010153, 0x7f010154, 0x7f010155, 0x7f010156, 0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b, 0x7f01015c, 0x7f01015d, 0x7f01015e };
    /**
     * Indexes 0 to 16 are each used once: ptrRefreshableViewBackground at 0 names 0x7f01015f, and
     * prtHeaderStyle at 16 names 0x7f01016f.
     */
    public static final int pub_fw_PullToRefresh_pub_fw_prtHeaderStyle = 16;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrAnimationStyle = 12;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrDrawable = 6;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrDrawableEnd = 8;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrDrawableStart = 7;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrHeaderBackground = 1;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrHeaderSubTextColor = 3;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrHeaderTextAppearance = 10;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrHeaderTextColor = 2;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrListViewExtrasEnabled = 14;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrMode = 4;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrOverScroll = 9;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrRefreshableViewBackground = 0;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrRotateDrawableWhilePulling = 15;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrShowIndicator = 5;
    public static final int pub_fw_PullToRefresh_pub_fw_ptrSubHeaderTextAppearance = 11;
    /**
     * This array has seventeen entries, so the highest valid index is 16, and any larger index
     * falls outside the array.
     */
    public static final int[] pub_fw_PullToRefresh = { 0x7f01015f, 0x7f010160, 0x7f010161, 0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165, 0x7f010166, 0x7f010167, 0x7f010168, 0x7f010169, 0x7f01016a, 0x7f01016b, 0x7f01016c, 0x7f01016d, 0x7f01016e, 0x7f01016f };
    /**
     * Three-entry set: TopView is 0, BottomView 1 and Ptrlv 2, matching 0x7f010170 to 0x7f010172
     * in order.
     */
    public static final int pub_fw_ScrollHelper_pub_fw_ScrollHelperBottomView = 1;
    public static final int pub_fw_ScrollHelper_pub_fw_ScrollHelperPtrlv = 2;
    public static final int pub_fw_ScrollHelper_pub_fw_ScrollHelperTopView = 0;
    public static final int[] pub_fw_ScrollHelper = { 0x7f010170, 0x7f010171, 0x7f010172 };
    /**
     * Single-attribute set, so its only valid index is 0.
     */
    public static final int pub_fw_SegmentedControl_pub_fw_segmentedNames = 0;
    public static final int[] pub_fw_SegmentedControl = { 0x7f010173 };
    /**
     * Fourteen indexes, 0 to 13, for the 14 entries below: mode at 0 names 0x7f010174, and
     * selectorDrawable at 13 names 0x7f010181.
     */
    public static final int pub_fw_SlidingMenu_pub_fw_behindOffset = 3;
    public static final int pub_fw_SlidingMenu_pub_fw_behindScrollScale = 5;
    public static final int pub_fw_SlidingMenu_pub_fw_behindWidth = 4;
    public static final int pub_fw_SlidingMenu_pub_fw_fadeDegree = 11;
    public static final int pub_fw_SlidingMenu_pub_fw_fadeEnabled = 10;
    public static final int pub_fw_SlidingMenu_pub_fw_mode = 0;
    public static final int pub_fw_SlidingMenu_pub_fw_selectorDrawable = 13;
    public static final int pub_fw_SlidingMenu_pub_fw_selectorEnabled = 12;
    public static final int pub_fw_SlidingMenu_pub_fw_shadowDrawable = 8;
    public static final int pub_fw_SlidingMenu_pub_fw_shadowWidth = 9;
    public static final int pub_fw_SlidingMenu_pub_fw_touchModeAbove = 6;
    public static final int pub_fw_SlidingMenu_pub_fw_touchModeBehind = 7;
    public static final int pub_fw_SlidingMenu_pub_fw_viewAbove = 1;
    public static final int pub_fw_SlidingMenu_pub_fw_viewBehind = 2;
    public static final int[] pub_fw_SlidingMenu = { 0x7f010174, 0x7f010175, 0x7f010176, 0x7f010177, 0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b, 0x7f01017c, 0x7f01017d, 0x7f01017e, 0x7f01017f, 0x7f010180, 0x7f010181 };
    /**
     * Six indexes, 0 to 5: collapsedHeight at 0 names 0x7f010182, and actionView at 5 names
     * 0x7f010187.
     */
    public static final int pub_fw_SlidingUpPanelLayout_pub_fw_actionView = 5;
    public static final int pub_fw_SlidingUpPanelLayout_pub_fw_collapsedHeight = 0;
    public static final int pub_fw_SlidingUpPanelLayout_pub_fw_dragView = 4;
    public static final int pub_fw_SlidingUpPanelLayout_pub_fw_fadeColor = 2;
    public static final int pub_fw_SlidingUpPanelLayout_pub_fw_flingVelocity = 3;
    public static final int pub_fw_SlidingUpPanelLayout_pub_fw_shadowHeight = 1;
    public static final int[] pub_fw_SlidingUpPanelLayout = { 0x7f010182, 0x7f010183, 0x7f010184, 0x7f010185, 0x7f010186, 0x7f010187 };
    /**
     * Two-entry set: majorWeight reads entry 0 and minorWeight reads entry 1.
     */
    public static final int pub_fw_WeightedLinearLayout_pub_fw_majorWeight = 0;
    public static final int pub_fw_WeightedLinearLayout_pub_fw_minorWeight = 1;
    public static final int[] pub_fw_WeightedLinearLayout = { 0x7f010188, 0x7f010189 };
    /**
     * Nine indexes, 0 to 8. The one with the android_ prefix sits at 0 because the array lists the
     * entry outside the 0x7f01 run first, and the rest follow from 0x7f01018a at index 1.
     */
    public static final int pub_fw_tabCornerHost_android_textSize = 0;
    public static final int pub_fw_tabCornerHost_pub_fw_centerNormalBackground = 7;
    public static final int pub_fw_tabCornerHost_pub_fw_centerSelectedBackground = 4;
    public static final int pub_fw_tabCornerHost_pub_fw_leftNormalBackground = 6;
    public static final int pub_fw_tabCornerHost_pub_fw_leftSelectedBackground = 3;
    public static final int pub_fw_tabCornerHost_pub_fw_normalTextColor = 2;
    public static final int pub_fw_tabCornerHost_pub_fw_rightNormalBackground = 8;
    public static final int pub_fw_tabCornerHost_pub_fw_rightSelectedBackground = 5;
    public static final int pub_fw_tabCornerHost_pub_fw_selectedTextColor = 1;
    public static final int[] pub_fw_tabCornerHost = { 0x01010095, 0x7f01018a, 0x7f01018b, 0x7f01018c, 0x7f01018d, 0x7f01018e, 0x7f01018f, 0x7f010190, 0x7f010191 };
    /**
     * minTextSize reads entry 0 and maxTextSize reads entry 1, the reverse of their listing order
     * here.
     */
    public static final int pub_pat_AutoScaleTextView_pub_pat_maxTextSize = 1;
    public static final int pub_pat_AutoScaleTextView_pub_pat_minTextSize = 0;
    public static final int[] pub_pat_AutoScaleTextView = { 0x7f010192, 0x7f010193 };
    /**
     * These indexes follow the order of the array below, orientation first and color second.
     * Swapping the array's two lines without changing these would swap what each index returns.
     */
    public static final int pub_pat_DashedLine_android_color = 1;
    public static final int pub_pat_DashedLine_android_orientation = 0;
    /**
     * Built from platform attribute references rather than literal numbers; the listed order must
     * stay in step with the two indexes above.
     */
    public static final int[] pub_pat_DashedLine = new int[] {
            android.R.attr.orientation,
            android.R.attr.color
    };
    /**
     * Ten indexes, 0 to 9. The two android_ names take 0 and 1 because the platform entries come
     * first in the array, and the eight app entries fill 2 to 9; for example, inputLabel at 2
     * names 0x7f010194 and isPwd at 9 names 0x7f01019b.
     */
    public static final int pub_pat_InputView_android_digits = 0;
    public static final int pub_pat_InputView_android_inputType = 1;
    public static final int pub_pat_InputView_pub_pat_heightEqual = 4;
    public static final int pub_pat_InputView_pub_pat_inputGravity = 8;
    public static final int pub_pat_InputView_pub_pat_inputLabel = 2;
    public static final int pub_pat_InputView_pub_pat_isPwd = 9;
    public static final int pub_pat_InputView_pub_pat_rightSpaceNum = 7;
    public static final int pub_pat_InputView_pub_pat_textHinit = 3;
    public static final int pub_pat_InputView_pub_pat_textMaxLength = 6;
    public static final int pub_pat_InputView_pub_pat_widthEqual = 5;
    public static final int[] pub_pat_InputView = {
            android.R.attr.digits,
            android.R.attr.inputType,
            0x7f010194,
            0x7f010195,
            0x7f010196,
            0x7f010197,
            0x7f010198,
            0x7f010199,
            0x7f01019a,
            0x7f01019b
    };
    /**
     * Eleven indexes, 0 to 10. The four android_ names fill 0 to 3 in the array's listed order
     * (textSize, textColor, text, singleLine), and the seven app entries take 4 to 10, from
     * titleWeight at 4 (0x7f01019c) to rightTextHint at 10 (0x7f0101a2).
     */
    public static final int pub_pat_ItemLayout_android_singleLine = 3;
    public static final int pub_pat_ItemLayout_android_text = 2;
    public static final int pub_pat_ItemLayout_android_textColor = 1;
    public static final int pub_pat_ItemLayout_android_textSize = 0;
    public static final int pub_pat_ItemLayout_pub_pat_arrow = 7;
    public static final int pub_pat_ItemLayout_pub_pat_arrowWeight = 8;
    public static final int pub_pat_ItemLayout_pub_pat_icon = 5;
    public static final int pub_pat_ItemLayout_pub_pat_iconMargin = 6;
    public static final int pub_pat_ItemLayout_pub_pat_rightText = 9;
    public static final int pub_pat_ItemLayout_pub_pat_rightTextHint = 10;
    public static final int pub_pat_ItemLayout_pub_pat_titleWeight = 4;
    public static final int[] pub_pat_ItemLayout = {
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.text,
            android.R.attr.singleLine,
            0x7f01019c,
            0x7f01019d,
            0x7f01019e,
            0x7f01019f,
            0x7f0101a0,
            0x7f0101a1,
            0x7f0101a2
    };
    /**
     * Single-entry set; index 0 is its only valid position.
     */
    public static final int pub_pat_LeftCheckedItemView_pub_pat_choose_single = 0;
    public static final int[] pub_pat_LeftCheckedItemView = { 0x7f0101a3 };
    /**
     * The only index is 0, pointing at the single platform attribute in the array below.
     */
    public static final int pub_pat_OnOffButton_android_checked = 0;
    public static final int[] pub_pat_OnOffButton = {
            android.R.attr.checked
    };
    /**
     * One entry, read at index 0.
     */
    public static final int pub_pat_RoundCornerImageView_pub_pat_cornerRadius = 0;
    public static final int[] pub_pat_RoundCornerImageView = { 0x7f0101a4 };
    /**
     * Eleven indexes, 0 to 10, for the eleven entries below: roundColor at 0 names 0x7f0101a5, and
     * showStyle at 10 names 0x7f0101af.
     */
    public static final int pub_pat_RoundProgressBar_pub_pat_current_progress = 6;
    public static final int pub_pat_RoundProgressBar_pub_pat_max = 5;
    public static final int pub_pat_RoundProgressBar_pub_pat_roundColor = 0;
    public static final int pub_pat_RoundProgressBar_pub_pat_roundProgressColor = 1;
    public static final int pub_pat_RoundProgressBar_pub_pat_roundWidth = 2;
    public static final int pub_pat_RoundProgressBar_pub_pat_showStyle = 10;
    public static final int pub_pat_RoundProgressBar_pub_pat_startAngle = 7;
    public static final int pub_pat_RoundProgressBar_pub_pat_style = 9;
    public static final int pub_pat_RoundProgressBar_pub_pat_textColor = 3;
    public static final int pub_pat_RoundProgressBar_pub_pat_textIsDisplayable = 8;
    public static final int pub_pat_RoundProgressBar_pub_pat_textSize = 4;
    public static final int[] pub_pat_RoundProgressBar = { 0x7f0101a5, 0x7f0101a6, 0x7f0101a7, 0x7f0101a8, 0x7f0101a9, 0x7f0101aa, 0x7f0101ab, 0x7f0101ac, 0x7f0101ad, 0x7f0101ae, 0x7f0101af };
    /**
     * Four indexes, 0 to 3: haloRadius is 0, normalColor 1, pressedColor 2 and disabledColor 3,
     * matching 0x7f0101b0 to 0x7f0101b3.
     */
    public static final int pub_pat_SFImageView_pub_pat_disabledColor = 3;
    public static final int pub_pat_SFImageView_pub_pat_haloRadius = 0;
    public static final int pub_pat_SFImageView_pub_pat_normalColor = 1;
    public static final int pub_pat_SFImageView_pub_pat_pressedColor = 2;
    public static final int[] pub_pat_SFImageView = { 0x7f0101b0, 0x7f0101b1, 0x7f0101b2, 0x7f0101b3 };
    /**
     * One entry, at index 0.
     */
    public static final int pub_pat_TabIndicator_pub_pat_tabIndicatorStyle = 0;
    public static final int[] pub_pat_TabIndicator = { 0x7f0101b4 };
    /**
     * Seventeen indexes, 0 to 16, for the array below: thumbDrawable at 0 names 0x7f0101b5, and
     * tintColor at 16 names 0x7f0101c5.
     */
    public static final int pub_react_QSwitchAndroid_pub_react_animationDuration = 15;
    public static final int pub_react_QSwitchAndroid_pub_react_backColor = 12;
    public static final int pub_react_QSwitchAndroid_pub_react_backDrawable = 11;
    public static final int pub_react_QSwitchAndroid_pub_react_backMeasureRatio = 14;
    public static final int pub_react_QSwitchAndroid_pub_react_backRadius = 10;
    public static final int pub_react_QSwitchAndroid_pub_react_fadeBack = 13;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbColor = 1;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbDrawable = 0;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbHeight = 8;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbMargin = 2;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbMarginBottom = 4;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbMarginLeft = 5;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbMarginRight = 6;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbMarginTop = 3;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbRadius = 9;
    public static final int pub_react_QSwitchAndroid_pub_react_thumbWidth = 7;
    public static final int pub_react_QSwitchAndroid_pub_react_tintColor = 16;
    public static final int[] pub_react_QSwitchAndroid = { 0x7f0101b5, 0x7f0101b6, 0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba, 0x7f0101bb, 0x7f0101bc, 0x7f0101bd, 0x7f0101be, 0x7f0101bf, 0x7f0101c0, 0x7f0101c1, 0x7f0101c2, 0x7f0101c3, 0x7f0101c4, 0x7f0101c5 };
    /**
     * Five indexes, 0 to 4: gravity at 0 names 0x7f0101c6, and dividerColor at 4 names 0x7f0101ca.
     */
    public static final int pub_react_wheelview_pub_react_dividerColor = 4;
    public static final int pub_react_wheelview_pub_react_gravity = 0;
    public static final int pub_react_wheelview_pub_react_textColorCenter = 3;
    public static final int pub_react_wheelview_pub_react_textColorOut = 2;
    public static final int pub_react_wheelview_pub_react_textSize = 1;
    public static final int[] pub_react_wheelview = { 0x7f0101c6, 0x7f0101c7, 0x7f0101c8, 0x7f0101c9, 0x7f0101ca };
    /**
     * This set uses a public_ prefix instead of pub_. maxHeight reads entry 0 and maxWidth reads
     * entry 1, and the last entry, 0x7f0101cc, ends the contiguous run that started at 0x7f010146.
     */
    public static final int public_react_limitedSizeLinearLayout_public_react_maxHeight = 0;
    public static final int public_react_limitedSizeLinearLayout_public_react_maxWidth = 1;
    public static final int[] public_react_limitedSizeLinearLayout = { 0x7f0101cb, 0x7f0101cc };
}
