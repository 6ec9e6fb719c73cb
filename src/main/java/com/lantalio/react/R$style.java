/*
 * Holds int identifiers for style entries as public static final constants, one per name, with no
 * methods or state. Each value is a compile-time constant, so Java inlines it into every class
 * that reads it, and a changed number reaches those classes only after they are recompiled. Most
 * values form one gapless run that follows name order; the two theme entries noted below are the
 * exceptions.
 */
package com.lantalio.react;

/**
 * Names are sorted by ASCII code, so uppercase letters come before lowercase ones. For example,
 * pub_fw_Theme_Float precedes pub_fw_theme_ButtonWhite, and pub_pat_SubmitBtn precedes
 * pub_pat_ios7Style_BlueBigText.
 */
public final class R$style {
    /**
     * The main run starts here at 2131296611 and rises by one per entry to 2131296746 on the last
     * line. It skips only the two out-of-sequence theme lines, so 136 entries cover 136
     * consecutive values.
     */
    public static final int pub_fw_BlueNormalText = 2131296611;
    public static final int pub_fw_ButtonHolo = 2131296612;
    public static final int pub_fw_DialogWindowTitle = 2131296613;
    public static final int pub_fw_TextAppearanceDialogWindowTitle = 2131296614;
    /**
     * This value is out of sequence: 2131296290 is lower than its neighbours 2131296614 and
     * 2131296615. An entry's position in the listing therefore does not predict its value.
     */
    public static final int pub_fw_Theme_App = 2131296290;
    public static final int pub_fw_Theme_Dialog_Alert = 2131296615;
    public static final int pub_fw_Theme_Dialog_Router = 2131296616;
    /**
     * This is the second out-of-sequence value, 2131296291, one above pub_fw_Theme_App, so the two
     * theme entries form their own consecutive pair. The main run resumes on the next line at
     * 2131296617, one above pub_fw_Theme_Dialog_Router at 2131296616.
     */
    public static final int pub_fw_Theme_Float = 2131296291;
    public static final int pub_fw_theme_ButtonWhite = 2131296617;
    public static final int pub_fw_theme_StyleCheckBox = 2131296618;
    public static final int pub_fw_theme_StyleEditText = 2131296619;
    public static final int pub_fw_theme_StyleListView = 2131296620;
    public static final int pub_fw_theme_StyleTextView = 2131296621;
    /**
     * This is the only entry with this prefix. Numbering passes straight through it, from
     * 2131296621 at the last pub_fw entry to 2131296623 at the first pub_pat entry, so prefixes
     * mark no separate range.
     */
    public static final int pub_hy_FlymeAppTheme = 2131296622;
    public static final int pub_pat_ButtonBlue = 2131296623;
    public static final int pub_pat_ButtonBlue2 = 2131296624;
    public static final int pub_pat_ButtonRed = 2131296625;
    public static final int pub_pat_ButtonWhite = 2131296626;
    public static final int pub_pat_ButtonWhite2 = 2131296627;
    /**
     * The divider names sort H before V, so every horizontal entry (2131296628 to 2131296634)
     * comes before every vertical one (2131296635 to 2131296637). Dashed sorts before
     * DashedNoMargin because a name that is a prefix of another comes first.
     */
    public static final int pub_pat_DivideLineH_Black = 2131296628;
    public static final int pub_pat_DivideLineH_Dashed = 2131296629;
    public static final int pub_pat_DivideLineH_DashedNoMargin = 2131296630;
    public static final int pub_pat_DivideLineH_Gray = 2131296631;
    public static final int pub_pat_DivideLineH_LightGray = 2131296632;
    public static final int pub_pat_DivideLineH_Orange = 2131296633;
    public static final int pub_pat_DivideLineH_White = 2131296634;
    public static final int pub_pat_DivideLineV_Black = 2131296635;
    public static final int pub_pat_DivideLineV_Dashed = 2131296636;
    public static final int pub_pat_DivideLineV_Gray = 2131296637;
    public static final int pub_pat_FunctionBigBtn = 2131296638;
    public static final int pub_pat_FunctionBtn = 2131296639;
    public static final int pub_pat_FunctionBtn16 = 2131296640;
    public static final int pub_pat_FunctionBtnSmall = 2131296641;
    public static final int pub_pat_FunctionNormalBtn = 2131296642;
    public static final int pub_pat_SubmitBtn = 2131296643;
    /**
     * These entries follow SubmitBtn because lowercase i sorts after uppercase S. Within the
     * group, the lightGray names come after TabRight for the same reason.
     */
    public static final int pub_pat_ios7Style_BlueBigText = 2131296644;
    public static final int pub_pat_ios7Style_BlueContentTitleText = 2131296645;
    public static final int pub_pat_ios7Style_BlueHugeText = 2131296646;
    public static final int pub_pat_ios7Style_BlueNormalText = 2131296647;
    public static final int pub_pat_ios7Style_BlueSmallText = 2131296648;
    public static final int pub_pat_ios7Style_BlueTinyText = 2131296649;
    public static final int pub_pat_ios7Style_SegLeft = 2131296650;
    public static final int pub_pat_ios7Style_SegRight = 2131296651;
    public static final int pub_pat_ios7Style_TabCenter = 2131296652;
    public static final int pub_pat_ios7Style_TabLeft = 2131296653;
    public static final int pub_pat_ios7Style_TabRight = 2131296654;
    public static final int pub_pat_ios7Style_lightGrayBigText = 2131296655;
    public static final int pub_pat_ios7Style_lightGrayNormalText = 2131296656;
    /**
     * Entries of this kind group by colour word and then order size words by ASCII. Big,
     * ContentTitle, Huge, Normal and Small keep that order, Most forms fall between Huge and
     * Normal, and Super and Tiny forms come last. For example, the Black set spans 2131296657 to
     * 2131296665.
     */
    public static final int pub_pat_myStyle_BlackBigText = 2131296657;
    public static final int pub_pat_myStyle_BlackContentTitleText = 2131296658;
    public static final int pub_pat_myStyle_BlackHugeText = 2131296659;
    public static final int pub_pat_myStyle_BlackNormalText = 2131296660;
    public static final int pub_pat_myStyle_BlackSmallText = 2131296661;
    public static final int pub_pat_myStyle_BlackSuperBigText = 2131296662;
    /**
     * SuperHuge1Text sorts before SuperHugeText because the digit 1 has a lower ASCII code than T,
     * which gives 2131296663 and then 2131296664.
     */
    public static final int pub_pat_myStyle_BlackSuperHuge1Text = 2131296663;
    public static final int pub_pat_myStyle_BlackSuperHugeText = 2131296664;
    public static final int pub_pat_myStyle_BlackSuperLargeHugeText = 2131296665;
    public static final int pub_pat_myStyle_BlueBigText = 2131296666;
    public static final int pub_pat_myStyle_BlueContentTitleText = 2131296667;
    public static final int pub_pat_myStyle_BlueHugeText = 2131296668;
    public static final int pub_pat_myStyle_BlueNormalText = 2131296669;
    public static final int pub_pat_myStyle_BlueSmallText = 2131296670;
    public static final int pub_pat_myStyle_DeepBlueBigText = 2131296671;
    public static final int pub_pat_myStyle_DeepBlueContentTitleText = 2131296672;
    public static final int pub_pat_myStyle_DeepBlueHugeText = 2131296673;
    public static final int pub_pat_myStyle_DeepBlueMostHugeText = 2131296674;
    public static final int pub_pat_myStyle_DeepBlueNormalText = 2131296675;
    public static final int pub_pat_myStyle_DeepBlueSmallText = 2131296676;
    public static final int pub_pat_myStyle_DeepBlueSuperHugeText = 2131296677;
    public static final int pub_pat_myStyle_DeepGrayBigText = 2131296678;
    public static final int pub_pat_myStyle_DeepGrayContentTitleText = 2131296679;
    public static final int pub_pat_myStyle_DeepGrayHugeText = 2131296680;
    public static final int pub_pat_myStyle_DeepGrayNormalText = 2131296681;
    public static final int pub_pat_myStyle_DeepGraySmallText = 2131296682;
    public static final int pub_pat_myStyle_DeepGraySuperHugeText = 2131296683;
    public static final int pub_pat_myStyle_DeepOrangeBigText = 2131296684;
    public static final int pub_pat_myStyle_DeepOrangeContentTitleText = 2131296685;
    public static final int pub_pat_myStyle_DeepOrangeHugeText = 2131296686;
    public static final int pub_pat_myStyle_DeepOrangeNormalText = 2131296687;
    public static final int pub_pat_myStyle_DeepOrangeSmallText = 2131296688;
    public static final int pub_pat_myStyle_DeepOrangeTinyText = 2131296689;
    /**
     * GBRed sorts before Gray because uppercase B has a lower code than lowercase r, so this pair
     * (2131296690, 2131296691) sits between the DeepOrange and Gray sets.
     */
    public static final int pub_pat_myStyle_GBRedHugeText = 2131296690;
    public static final int pub_pat_myStyle_GBRedMostHugeText = 2131296691;
    public static final int pub_pat_myStyle_GrayBigText = 2131296692;
    public static final int pub_pat_myStyle_GrayContentTitleText = 2131296693;
    public static final int pub_pat_myStyle_GrayHugeText = 2131296694;
    public static final int pub_pat_myStyle_GrayNormalText = 2131296695;
    public static final int pub_pat_myStyle_GraySmallText = 2131296696;
    public static final int pub_pat_myStyle_GraySuperHugeText = 2131296697;
    public static final int pub_pat_myStyle_GrayTinyText = 2131296698;
    public static final int pub_pat_myStyle_GreenBigText = 2131296699;
    public static final int pub_pat_myStyle_GreenContentTitleText = 2131296700;
    public static final int pub_pat_myStyle_GreenHugeText = 2131296701;
    public static final int pub_pat_myStyle_GreenNormalText = 2131296702;
    public static final int pub_pat_myStyle_GreenSmallText = 2131296703;
    public static final int pub_pat_myStyle_NewBlueBigText = 2131296704;
    public static final int pub_pat_myStyle_OliveBigText = 2131296705;
    public static final int pub_pat_myStyle_OliveHugeText = 2131296706;
    public static final int pub_pat_myStyle_OliveNormalText = 2131296707;
    public static final int pub_pat_myStyle_OliveSmallText = 2131296708;
    public static final int pub_pat_myStyle_OrangeBigText = 2131296709;
    public static final int pub_pat_myStyle_OrangeContentTitleText = 2131296710;
    public static final int pub_pat_myStyle_OrangeHugeText = 2131296711;
    public static final int pub_pat_myStyle_OrangeNormalText = 2131296712;
    public static final int pub_pat_myStyle_OrangeSmallText = 2131296713;
    public static final int pub_pat_myStyle_OrangeSuperBigText = 2131296714;
    public static final int pub_pat_myStyle_OrangeSuperHugeText = 2131296715;
    public static final int pub_pat_myStyle_RedBigText = 2131296716;
    public static final int pub_pat_myStyle_RedContentTitleText = 2131296717;
    public static final int pub_pat_myStyle_RedHugeText = 2131296718;
    public static final int pub_pat_myStyle_RedMostHugeText = 2131296719;
    public static final int pub_pat_myStyle_RedNormalText = 2131296720;
    public static final int pub_pat_myStyle_RedSmallText = 2131296721;
    public static final int pub_pat_myStyle_RedSuperHugeText = 2131296722;
    public static final int pub_pat_myStyle_RedTinyText = 2131296723;
    public static final int pub_pat_myStyle_WhiteBigText = 2131296724;
    public static final int pub_pat_myStyle_WhiteContentTitleText = 2131296725;
    public static final int pub_pat_myStyle_WhiteHugeText = 2131296726;
    public static final int pub_pat_myStyle_WhiteNormalText = 2131296727;
    public static final int pub_pat_myStyle_WhiteSmallText = 2131296728;
    public static final int pub_pat_myStyle_WhiteSuperHugeText = 2131296729;
    public static final int pub_pat_myStyle_WhiteSuperLargeHugeText = 2131296730;
    /**
     * The pub_react group starts at 2131296731, directly after 2131296730 at the last pub_pat
     * entry. AlertViewStyle precedes the AlertView_ names because S has a lower ASCII code than
     * the underscore.
     */
    public static final int pub_react_AlertViewStyle = 2131296731;
    public static final int pub_react_AlertView_Buttom_Animationtern = 2131296732;
    public static final int pub_react_AlertView_Center_Animationtern = 2131296733;
    public static final int pub_react_Animation = 2131296734;
    /**
     * Animation, Animation_Catalyst and Animation_Catalyst_RedBox run 2131296734 to 2131296736
     * because a name that is a prefix of another sorts first. The Theme triple below follows the
     * same pattern.
     */
    public static final int pub_react_Animation_Catalyst = 2131296735;
    public static final int pub_react_Animation_Catalyst_RedBox = 2131296736;
    public static final int pub_react_DevButton = 2131296737;
    public static final int pub_react_DevEditText = 2131296738;
    public static final int pub_react_DevTextView = 2131296739;
    public static final int pub_react_IOSStyleEditText = 2131296740;
    public static final int pub_react_Theme = 2131296741;
    public static final int pub_react_Theme_Catalyst = 2131296742;
    public static final int pub_react_Theme_Catalyst_RedBox = 2131296743;
    /**
     * This entry follows the Theme entries because lowercase d sorts after uppercase T. The ios7
     * entries come next for the same reason and close the run at 2131296746.
     */
    public static final int pub_react_de_translucent = 2131296744;
    public static final int pub_react_ios7_BlackBigText = 2131296745;
    public static final int pub_react_ios7_GrayNormalText = 2131296746;
}
