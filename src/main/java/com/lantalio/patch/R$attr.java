/*
 * Gives each custom attribute name an int identifier, split by prefix into pub_fresco_, pub_fw_
 * and pub_pat_ groups that each fill an unbroken run of values. Fields are listed alphabetically,
 * which is not numeric order, so a group's lowest and highest values must be found by value rather
 * than by position. The same numbers reappear as elements of the arrays in R$styleable, where the
 * index constants point at them by position. A value changed here without the matching array
 * element changed breaks that link.
 */
package com.lantalio.patch;

/**
 * The '$' is an ordinary identifier character, so R$attr is a top-level class; it is also the
 * binary name a member class attr inside R would get, so such a nested class would be written to
 * the same class file name, R$attr.class.
 */
public final class R$attr {
	/**
	 * The 24 pub_fresco_ values run unbroken from 2130772294 (fadeDuration) to 2130772317
	 * (roundingBorderColor); in R$styleable.pub_fresco_GenericDraweeView they take indices 0 to 23
	 * in numeric order, e.g. actualImageScaleType 2130772305 is index 11.
	 */
	public static final int pub_fresco_actualImageScaleType = 2130772305;
	public static final int pub_fresco_backgroundImage = 2130772306;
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
	public static final int pub_fresco_roundingBorderWidth = 2130772316;
	public static final int pub_fresco_viewAspectRatio = 2130772295;
	/**
	 * The 51 pub_fw_ values run unbroken from 2130772319 to 2130772369 and fall into blocks that
	 * match R$styleable arrays: 2130772319–2130772335 PullToRefresh, 2130772336–2130772338
	 * ScrollHelper, 2130772339 SegmentedControl, 2130772340–2130772353 SlidingMenu,
	 * 2130772354–2130772359 SlidingUpPanelLayout, 2130772360–2130772361 WeightedLinearLayout and
	 * 2130772362–2130772369 tabCornerHost.
	 */
	public static final int pub_fw_ScrollHelperBottomView = 2130772337;
	public static final int pub_fw_ScrollHelperPtrlv = 2130772338;
	/**
	 * TopView is 2130772336, one below BottomView's 2130772337 even though it is listed after it,
	 * so in R$styleable.pub_fw_ScrollHelper TopView takes index 0 and BottomView index 1.
	 */
	public static final int pub_fw_ScrollHelperTopView = 2130772336;
	public static final int pub_fw_actionView = 2130772359;
	public static final int pub_fw_behindOffset = 2130772343;
	public static final int pub_fw_behindScrollScale = 2130772345;
	public static final int pub_fw_behindWidth = 2130772344;
	public static final int pub_fw_centerNormalBackground = 2130772368;
	public static final int pub_fw_centerSelectedBackground = 2130772365;
	public static final int pub_fw_collapsedHeight = 2130772354;
	public static final int pub_fw_dragView = 2130772358;
	public static final int pub_fw_fadeColor = 2130772356;
	public static final int pub_fw_fadeDegree = 2130772351;
	public static final int pub_fw_fadeEnabled = 2130772350;
	public static final int pub_fw_flingVelocity = 2130772357;
	public static final int pub_fw_leftNormalBackground = 2130772367;
	public static final int pub_fw_leftSelectedBackground = 2130772364;
	public static final int pub_fw_majorWeight = 2130772360;
	public static final int pub_fw_minorWeight = 2130772361;
	public static final int pub_fw_mode = 2130772340;
	public static final int pub_fw_normalTextColor = 2130772363;
	public static final int pub_fw_prtHeaderStyle = 2130772335;
	public static final int pub_fw_ptrAnimationStyle = 2130772331;
	public static final int pub_fw_ptrDrawable = 2130772325;
	public static final int pub_fw_ptrDrawableEnd = 2130772327;
	public static final int pub_fw_ptrDrawableStart = 2130772326;
	public static final int pub_fw_ptrHeaderBackground = 2130772320;
	public static final int pub_fw_ptrHeaderSubTextColor = 2130772322;
	public static final int pub_fw_ptrHeaderTextAppearance = 2130772329;
	public static final int pub_fw_ptrHeaderTextColor = 2130772321;
	public static final int pub_fw_ptrListViewExtrasEnabled = 2130772333;
	public static final int pub_fw_ptrMode = 2130772323;
	public static final int pub_fw_ptrOverScroll = 2130772328;
	public static final int pub_fw_ptrRefreshableViewBackground = 2130772319;
	public static final int pub_fw_ptrRotateDrawableWhilePulling = 2130772334;
	public static final int pub_fw_ptrScrollingWhileRefreshingEnabled = 2130772332;
	public static final int pub_fw_ptrShowIndicator = 2130772324;
	public static final int pub_fw_ptrSubHeaderTextAppearance = 2130772330;
	public static final int pub_fw_rightNormalBackground = 2130772369;
	public static final int pub_fw_rightSelectedBackground = 2130772366;
	public static final int pub_fw_segmentedNames = 2130772339;
	public static final int pub_fw_selectedTextColor = 2130772362;
	public static final int pub_fw_selectorDrawable = 2130772353;
	public static final int pub_fw_selectorEnabled = 2130772352;
	public static final int pub_fw_shadowDrawable = 2130772348;
	public static final int pub_fw_shadowHeight = 2130772355;
	public static final int pub_fw_shadowWidth = 2130772349;
	public static final int pub_fw_touchModeAbove = 2130772346;
	public static final int pub_fw_touchModeBehind = 2130772347;
	public static final int pub_fw_viewAbove = 2130772341;
	public static final int pub_fw_viewBehind = 2130772342;
	/**
	 * The pub_pat_ values listed from here run unbroken from 2130772370 (minTextSize) to
	 * 2130772404 (tabIndicatorStyle), 35 in all, except pub_pat_autoScaleTextViewStyle, whose
	 * 2130771972 lies far below every other value in this class.
	 */
	public static final int pub_pat_arrow = 2130772383;
	public static final int pub_pat_arrowWeight = 2130772384;
	public static final int pub_pat_autoScaleTextViewStyle = 2130771972;
	public static final int pub_pat_choose_single = 2130772387;
	public static final int pub_pat_cornerRadius = 2130772388;
	public static final int pub_pat_current_progress = 2130772395;
	public static final int pub_pat_disabledColor = 2130772403;
	public static final int pub_pat_haloRadius = 2130772400;
	public static final int pub_pat_heightEqual = 2130772374;
	public static final int pub_pat_icon = 2130772381;
	public static final int pub_pat_iconMargin = 2130772382;
	/**
	 * pub_pat_inputLabel 2130772372 through pub_pat_isPwd 2130772379 make up the custom part of
	 * R$styleable.pub_pat_InputView; because that array starts with two smaller values, inputLabel
	 * lands at index 2, not 0.
	 */
	public static final int pub_pat_inputGravity = 2130772378;
	public static final int pub_pat_inputLabel = 2130772372;
	public static final int pub_pat_isPwd = 2130772379;
	/**
	 * pub_pat_max 2130772394 and pub_pat_current_progress 2130772395 are consecutive and sit at
	 * indices 5 and 6 of R$styleable.pub_pat_RoundProgressBar, which spans 2130772389 to
	 * 2130772399.
	 */
	public static final int pub_pat_max = 2130772394;
	public static final int pub_pat_maxTextSize = 2130772371;
	public static final int pub_pat_minTextSize = 2130772370;
	public static final int pub_pat_normalColor = 2130772401;
	public static final int pub_pat_pressedColor = 2130772402;
	public static final int pub_pat_rightSpaceNum = 2130772377;
	public static final int pub_pat_rightText = 2130772385;
	public static final int pub_pat_rightTextHint = 2130772386;
	public static final int pub_pat_roundColor = 2130772389;
	public static final int pub_pat_roundProgressColor = 2130772390;
	public static final int pub_pat_roundWidth = 2130772391;
	public static final int pub_pat_showStyle = 2130772399;
	public static final int pub_pat_startAngle = 2130772396;
	public static final int pub_pat_style = 2130772398;
	public static final int pub_pat_tabIndicatorStyle = 2130772404;
	public static final int pub_pat_textColor = 2130772392;
	public static final int pub_pat_textHinit = 2130772373;
	public static final int pub_pat_textIsDisplayable = 2130772397;
	public static final int pub_pat_textMaxLength = 2130772376;
	public static final int pub_pat_textSize = 2130772393;
	public static final int pub_pat_titleWeight = 2130772380;
	public static final int pub_pat_widthEqual = 2130772375;
}
