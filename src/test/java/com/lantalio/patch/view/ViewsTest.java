/*
 * Builds this module's custom widgets, drawables and adapters directly in Robolectric activities.
 * It checks that each one reads its XML attributes, reacts to taps and draws what it should.
 * Attributes come from attribute sets built with Robolectric, and clicks are performed on child
 * views. Drawing goes to a Canvas subclass whose overridden calls each append a short string, so
 * the order and values of all drawing can be compared as one list.
 */
package com.lantalio.patch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.ad.AdUtils;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.view.LoadingView;
import com.lantalio.framework.view.SegmentedControl;
import com.lantalio.framework.view.TabCornerHost;
import com.lantalio.framework.view.TabCornerHost$QOnSelectedItemListener;
import com.lantalio.framework.view.TabCornerHost$TabItem;
import com.lantalio.framework.view.WeightedLinearLayout;
import com.lantalio.patch.QLoopPagerAdapter;
import com.lantalio.patch.AdAdapterWrapper;
import com.lantalio.patch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class ViewsTest {

    @Test
    public void viewsTakeTheAttributesTheCodeReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet inputAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pub_pat_inputLabel, "@string/pub_pat_list")
                .addAttribute(R.attr.pub_pat_textMaxLength, "4").build();
        InputView input = new InputView(activity, inputAttrs);
        // A pub_pat_textMaxLength of 4 keeps only the first four of the six characters.
        input.setInput("123456");
        assertEquals("1234", input.getInput());

        AttributeSet itemAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pat_text, "出发城市").build();
        assertEquals("出发城市", new ItemLayout(activity, itemAttrs).getText().toString());

        AttributeSet onAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pat_oob_isOn, "true").build();
        OnOffButton onOff = new OnOffButton(activity, onAttrs);
        assertTrue(onOff.isChecked());
        final List<Boolean> changes = new ArrayList<Boolean>();
        onOff.setOnCheckedChangeListener(new OnOffButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(OnOffButton button, boolean isChecked) {
                changes.add(isChecked);
            }
        });
        // toggle flips the state and reports it to the listener exactly once.
        onOff.toggle();
        assertFalse(onOff.isChecked());
        assertEquals("[false]", changes.toString());

        AdAdapterWrapper ads = new AdAdapterWrapper(new ArrayAdapter<String>(activity, 0, Arrays.asList("a", "b", "c")),
                activity, AdUtils.AdType.LIST, "PEK", "SHA");
        // Wrapping a three-row adapter with these arguments gives a count of three, so no extra ad
        // row is counted here.
        assertEquals(3, ads.getCount());
    }

    @Test
    public void segmentedControlChecksTheTappedButtonAndDropsAQuickSecondTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SegmentedControl control = new SegmentedControl(activity);
        control.setTabArray(new String[]{"单程", "往返", "多程"});
        final List<Integer> checked = new ArrayList<Integer>();
        control.setOnCheckedChangeListener(new SegmentedControl.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LinearLayout segmentedControl, int checkedId) {
                checked.add(checkedId);
            }
        });
        // The 600 ms sleeps move the clock past the time between taps that the control guards
        // against. The second click on button 1 comes with no sleep, and the two clicks produce a
        // single 1 in the list.
        SystemClock.sleep(600);
        control.getButtons().get(1).performClick();
        control.getButtons().get(1).performClick();
        assertEquals(1, control.getCheckedIndex());
        SystemClock.sleep(600);
        control.getButtons().get(2).performClick();
        assertEquals("[1, 2]", checked.toString());
        assertFalse(control.getButtons().get(2).isEnabled());
    }

    @Test
    public void tabHostSelectsTheTappedTabAndTheTipDialogShowsItsTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabCornerHost tabs = new TabCornerHost(activity);
        final List<Integer> selected = new ArrayList<Integer>();
        tabs.setSelectedListener(new TabCornerHost$QOnSelectedItemListener() {
            @Override
            public void onItemSelected(View itemView, int id) {
                selected.add(id);
            }
        });
        // Each item carries a title, a tag and an id. The listener receives the id, 22, not the
        // index 1.
        tabs.addItem(new TabCornerHost$TabItem("国内", "dom", 11));
        tabs.addItem(new TabCornerHost$TabItem("国际", "intl", 22));
        SystemClock.sleep(600);
        tabs.getChildAt(1).performClick();
        assertEquals(1, tabs.getCurrentIndex());
        assertEquals("[22]", selected.toString());

        // Stopping animations on a LoadingView built with null attributes must complete without
        // throwing.
        new LoadingView(activity, null).stopAnimations();
        QTipDialog tip = new QTipDialog(activity, "退改签", "说明", "起飞前2小时可退", "", null);
        tip.show();
        assertEquals("起飞前2小时可退", ((TextView) tip.findViewById(R.id.pub_pat_content)).getText().toString());
    }

    @Test
    public void loopPagerWrapsAroundAndRowsAndLayoutsFollowTheirAttributes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QLoopViewPager pager = new QLoopViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        QLoopPagerAdapter<String> adapter = new QLoopPagerAdapter<String>(activity.getSupportFragmentManager(),
                new ArrayList<String>(Arrays.asList("北京", "上海", "广州")), true) {
            @Override
            public Fragment newItem(String city) {
                Fragment page = new Fragment();
                page.setArguments(new Bundle());
                page.getArguments().putString("city", city);
                return page;
            }
        };
        pager.setAdapter(adapter);
        // With looping on, three cities take five positions: a copy of the last city at 0 and a
        // copy of the first at 4. So position 4 holds 北京.
        assertEquals(5, adapter.getCount());
        assertEquals(0, pager.getRealPosition());
        assertEquals("北京", adapter.getItem(4).getArguments().getString("city"));
        pager.setCurrentItem(4, false);
        // Calling the pager's own listener with SCROLL_STATE_IDLE moves it from an edge copy to
        // the matching real page: 4 jumps to 1, and 0 jumps to 3.
        pager.onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        pager.onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(3, pager.getCurrentItem());
        // The outer listener gets real positions. The move to 4 and the jump to 1 both report 0,
        // and the move to 0 and the jump to 3 both report 2, after the 0 from the initial page.
        assertEquals("[0, 0, 0, 2, 2]", selected.toString());

        LeftCheckedItemView row = new LeftCheckedItemView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.pat_single_choice, "true").build());
        View icon = row.findViewById(R.id.pub_pat_iv1);
        // In single-choice mode the left icon stays invisible until toggle checks the row.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        row.toggle();
        assertEquals(View.VISIBLE, icon.getVisibility());

        WeightedLinearLayout layout = new WeightedLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pub_fw_majorWeight, "0.9").addAttribute(R.attr.pub_fw_minorWeight, "0.5").build());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // With the screen width as the AT_MOST limit, the layout measures to half the screen
        // width, which matches the 0.5 minor weight.
        assertEquals(width / 2, layout.getMeasuredWidth());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawnViewsUseTheirAttributesAndPopViewsShowTheirData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> drawn = new ArrayList<String>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add("round " + rx + " " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add("text " + text + " " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add("mask " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + (paint.getXfermode() != null));
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                // Records a path by its bounds. A vertical dashed line in a 10 by 200 view has
                // zero width and a height of 200.
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                drawn.add("path " + (int) bounds.width() + "x" + (int) bounds.height() + " " + Integer.toHexString(paint.getColor()));
            }
        };
        TextDrawable badge = new TextDrawable(0xff0000ff, "直飞", 30, Color.WHITE);
        badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
        badge.draw(canvas);
        DashedLine line = new DashedLine(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical").addAttribute(android.R.attr.color, "#ff0000").build());
        line.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 10, 200);
        line.draw(canvas);
        RoundCornerImageView photo = new RoundCornerImageView(activity);
        photo.setImageDrawable(new ColorDrawable(Color.GRAY));
        photo.setPadding(10, 10, 10, 10);
        photo.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        photo.layout(0, 0, 100, 60);
        photo.draw(canvas);
        // The badge draws a rounded rectangle in its colour and then its text in white. The red
        // dashed line comes next, then the image mask: 80x40 is the 100x60 view less 10 px of
        // padding on each side, drawn with a transfer mode set.
        assertEquals("[round 8.0 ff0000ff, text 直飞 ffffffff, path 0x200 ffff0000, mask 80x40 true]", drawn.toString());

        TextDrawable stop = new TextDrawable(0xff0000ff, "经停", 30, Color.WHITE);
        ConnectorDrawable pair = new ConnectorDrawable(badge, stop);
        pair.setDividePadding(6);
        pair.draw(canvas);
        // Drawing the connector places the second drawable after the first plus the 6 px gap. Its
        // intrinsic width is the two widths plus that gap.
        assertEquals(badge.getIntrinsicWidth() + 6, stop.getBounds().left);
        assertEquals(badge.getIntrinsicWidth() + 6 + stop.getIntrinsicWidth(), pair.getIntrinsicWidth());

        SFImageView icon = new SFImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pub_pat_normalColor, "#00ff00").addAttribute(R.attr.pub_pat_pressedColor, "#ff0000").build());
        icon.setImageDrawable(new ColorDrawable(Color.GRAY));
        icon.setPressed(true);
        icon.draw(canvas);
        // While pressed, the drawable is tinted with the pressedColor attribute, red, using
        // SRC_ATOP. When released, it goes back to normalColor, green.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), icon.getDrawable().getColorFilter());
        icon.setPressed(false);
        icon.draw(canvas);
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP), icon.getDrawable().getColorFilter());

        LandmarkPopView pop = new LandmarkPopView(activity);
        pop.setData("首都国际机场T3航站楼国内出发", "1.2公里", "");
        // The long name is cut to 12 characters and an ellipsis. The empty score string hides the
        // score view.
        assertEquals("首都国际机场T3航站楼国…", ((TextView) pop.findViewById(R.id.pub_pat_tv_name)).getText().toString());
        assertEquals(View.GONE, pop.findViewById(R.id.pub_pat_tv_score).getVisibility());
        pop.setMapLongPressedData("");
        // An empty argument shows the 目的地 text in the name field and hides button1.
        assertEquals("目的地", ((TextView) pop.findViewById(R.id.pub_pat_tv_name)).getText().toString());
        assertEquals(View.GONE, pop.findViewById(R.id.pub_pat_button1).getVisibility());
        QDescView desc = new QDescView(activity);
        desc.setData("行李额20公斤");
        // The description text is shown unchanged in pub_pat_descTx.
        assertEquals("行李额20公斤", ((TextView) desc.findViewById(R.id.pub_pat_descTx)).getText().toString());
    }
}
