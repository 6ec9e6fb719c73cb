/*
 * Groups attribute identifiers, mostly from R$attr plus a few numbers that are not, into int
 * arrays, one per styled element, and gives each attribute an index constant equal to its position
 * in that array. Every array is in ascending numeric order, so an attribute's index is the count
 * of smaller values in its array; the index constants are listed alphabetically and so not in
 * index order. The constants stay correct only while array order stays the same: inserting or
 * removing an element shifts every later position and the constants after it must be renumbered.
 */
package com.lantalio.patch;

/**
 * Unlike the index constants, the arrays are not compile-time constants: final fixes only the
 * array reference, so the arrays are built when the class initialises and their elements are not
 * copied into other classes the way the int constants are.
 */
public final class R$styleable {
	/**
	 * Holds 2130772294 onwards in steps of one, so each index is the value minus 2130772294:
	 * fadeDuration 2130772294 is index 0 and actualImageScaleType 2130772305 is index 11.
	 */
	public static final int[] pub_fresco_GenericDraweeView = new int[] { 2130772294, 2130772295, 2130772296,
			2130772297, 2130772298, 2130772299, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304,
			2130772305, 2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313,
			2130772314, 2130772315, 2130772316, 2130772317, 2130772318 };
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
	/**
	 * roundBottomRight has index 19 and roundBottomLeft index 20 because their R$attr values are
	 * 2130772313 and 2130772314; index order follows value, not name.
	 */
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundBottomLeft = 20;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundBottomRight = 19;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundTopLeft = 17;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundTopRight = 18;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundWithOverlayColor = 21;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundedCornerRadius = 16;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderColor = 23;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_roundingBorderWidth = 22;
	public static final int pub_fresco_GenericDraweeView_pub_fresco_viewAspectRatio = 1;
	/**
	 * Starts at 2130772319, so pub_fw_ptrRefreshableViewBackground is index 0 and
	 * pub_fw_prtHeaderStyle, the last value 2130772335, is index 16; prtHeaderStyle is listed
	 * first among the constants only because prt sorts before ptr.
	 */
	public static final int[] pub_fw_PullToRefresh = new int[] { 2130772319, 2130772320, 2130772321, 2130772322,
			2130772323, 2130772324, 2130772325, 2130772326, 2130772327, 2130772328, 2130772329, 2130772330, 2130772331,
			2130772332, 2130772333, 2130772334, 2130772335 };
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
	public static final int[] pub_fw_ScrollHelper = new int[] { 2130772336, 2130772337, 2130772338 };
	public static final int pub_fw_ScrollHelper_pub_fw_ScrollHelperBottomView = 1;
	public static final int pub_fw_ScrollHelper_pub_fw_ScrollHelperPtrlv = 2;
	public static final int pub_fw_ScrollHelper_pub_fw_ScrollHelperTopView = 0;
	public static final int[] pub_fw_SegmentedControl = new int[] { 2130772339 };
	public static final int pub_fw_SegmentedControl_pub_fw_segmentedNames = 0;
	/**
	 * Fourteen values from 2130772340 to 2130772353; e.g. behindOffset is 2130772343, three above
	 * the first element, so its index is 3.
	 */
	public static final int[] pub_fw_SlidingMenu = new int[] { 2130772340, 2130772341, 2130772342, 2130772343,
			2130772344, 2130772345, 2130772346, 2130772347, 2130772348, 2130772349, 2130772350, 2130772351, 2130772352,
			2130772353 };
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
	/**
	 * collapsedHeight 2130772354 is the smallest value and therefore index 0; actionView
	 * 2130772359 is the largest and index 5.
	 */
	public static final int[] pub_fw_SlidingUpPanelLayout = new int[] { 2130772354, 2130772355, 2130772356,
			2130772357, 2130772358, 2130772359 };
	public static final int pub_fw_SlidingUpPanelLayout_pub_fw_actionView = 5;
	public static final int pub_fw_SlidingUpPanelLayout_pub_fw_collapsedHeight = 0;
	public static final int pub_fw_SlidingUpPanelLayout_pub_fw_dragView = 4;
	public static final int pub_fw_SlidingUpPanelLayout_pub_fw_fadeColor = 2;
	public static final int pub_fw_SlidingUpPanelLayout_pub_fw_flingVelocity = 3;
	public static final int pub_fw_SlidingUpPanelLayout_pub_fw_shadowHeight = 1;
	public static final int[] pub_fw_WeightedLinearLayout = new int[] { 2130772360, 2130772361 };
	public static final int pub_fw_WeightedLinearLayout_pub_fw_majorWeight = 0;
	public static final int pub_fw_WeightedLinearLayout_pub_fw_minorWeight = 1;
	/**
	 * Index 0 holds 16842901, a value outside R$attr and smaller than every custom value here, so
	 * it comes first; its constant names it android_textSize, and the eight pub_fw_ values take
	 * indices 1 to 8, e.g. centerNormalBackground 2130772368 is index 7.
	 */
	public static final int[] pub_fw_tabCornerHost = new int[] { 16842901, 2130772362, 2130772363, 2130772364,
			2130772365, 2130772366, 2130772367, 2130772368, 2130772369 };
	public static final int pub_fw_tabCornerHost_android_textSize = 0;
	public static final int pub_fw_tabCornerHost_pub_fw_centerNormalBackground = 7;
	public static final int pub_fw_tabCornerHost_pub_fw_centerSelectedBackground = 4;
	public static final int pub_fw_tabCornerHost_pub_fw_leftNormalBackground = 6;
	public static final int pub_fw_tabCornerHost_pub_fw_leftSelectedBackground = 3;
	public static final int pub_fw_tabCornerHost_pub_fw_normalTextColor = 2;
	public static final int pub_fw_tabCornerHost_pub_fw_rightNormalBackground = 8;
	public static final int pub_fw_tabCornerHost_pub_fw_rightSelectedBackground = 5;
	public static final int pub_fw_tabCornerHost_pub_fw_selectedTextColor = 1;
	public static final int[] pub_pat_AutoScaleTextView = new int[] { 2130772370, 2130772371 };
	public static final int pub_pat_AutoScaleTextView_pub_pat_maxTextSize = 1;
	public static final int pub_pat_AutoScaleTextView_pub_pat_minTextSize = 0;
	/**
	 * Holds only numbers not found in R$attr; in ascending order 16842948 is index 0
	 * (android_orientation) and 16843173 is index 1 (android_color), so the indices follow these
	 * values, not the alphabetical order of the constants below.
	 */
	public static final int[] pub_pat_DashedLine = new int[] { 16842948, 16843173 };
	public static final int pub_pat_DashedLine_android_color = 1;
	public static final int pub_pat_DashedLine_android_orientation = 0;
	/**
	 * Two values outside R$attr, 16843110 (android_digits) and 16843296 (android_inputType), come
	 * before the custom ones, so pub_pat_inputLabel 2130772372 is index 2 and each custom index is
	 * its value minus 2130772370, e.g. isPwd 2130772379 is index 9.
	 */
	public static final int[] pub_pat_InputView = new int[] { 16843110, 16843296, 2130772372, 2130772373, 2130772374,
			2130772375, 2130772376, 2130772377, 2130772378, 2130772379 };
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
	/**
	 * Four values outside R$attr fill indices 0 to 3 before pub_pat_titleWeight 2130772380 at
	 * index 4; this array and pub_fw_tabCornerHost both start with 16842901, and each has its own
	 * android_textSize constant equal to 0.
	 */
	public static final int[] pub_pat_ItemLayout = new int[] { 16842901, 16842904, 16843087, 16843101, 2130772380,
			2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386 };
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
	public static final int[] pub_pat_LeftCheckedItemView = new int[] { 2130772387 };
	public static final int pub_pat_LeftCheckedItemView_pub_pat_choose_single = 0;
	/**
	 * The one element, 16843014, is not an R$attr value; the constant naming it android_checked
	 * gives its index 0.
	 */
	public static final int[] pub_pat_OnOffButton = new int[] { 16843014 };
	public static final int pub_pat_OnOffButton_android_checked = 0;
	public static final int[] pub_pat_RoundCornerImageView = new int[] { 2130772388 };
	public static final int pub_pat_RoundCornerImageView_pub_pat_cornerRadius = 0;
	/**
	 * Holds 2130772389 to 2130772399, so an index is the value minus 2130772389: startAngle
	 * 2130772396 is index 7 and showStyle 2130772399 is index 10.
	 */
	public static final int[] pub_pat_RoundProgressBar = new int[] { 2130772389, 2130772390, 2130772391, 2130772392,
			2130772393, 2130772394, 2130772395, 2130772396, 2130772397, 2130772398, 2130772399 };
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
	/**
	 * haloRadius 2130772400 is the smallest value and index 0; disabledColor 2130772403 is index 3
	 * although its constant is listed first.
	 */
	public static final int[] pub_pat_SFImageView = new int[] { 2130772400, 2130772401, 2130772402, 2130772403 };
	public static final int pub_pat_SFImageView_pub_pat_disabledColor = 3;
	public static final int pub_pat_SFImageView_pub_pat_haloRadius = 0;
	public static final int pub_pat_SFImageView_pub_pat_normalColor = 1;
	public static final int pub_pat_SFImageView_pub_pat_pressedColor = 2;
	public static final int[] pub_pat_TabIndicator = new int[] { 2130772404 };
	public static final int pub_pat_TabIndicator_pub_pat_tabIndicatorStyle = 0;
}
