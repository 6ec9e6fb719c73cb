/*
 * Hosts the app's home screen: a drawer whose header reflects the login state in UserSession, a
 * HomeFragment placed in the right content frame, and drawer entries that open the orders,
 * frequent passengers, contact, feedback and settings pages. onCreate wires the views and then
 * fetches holiday and hot-city data, passing the locally stored versions. interceptNetworkError
 * stores successful replies through the DAOs. The header and the entries that need a login open
 * the login page with request code 1, 2 or 3, and onResultReceived resumes the matching action by
 * that code. Back needs two presses within two seconds to finish.
 */
package com.zalvino.flight.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvino.flight.R;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.app.FlightScheme;
import com.zalvino.flight.calendar.HomeFragment;
import com.zalvino.flight.db.HolidayDao;
import com.zalvino.flight.db.HotCitysResult;
import com.zalvino.flight.db.HotCityDao;
import com.zalvino.flight.domain.calendar.HolidaysResult;
import com.zalvino.flight.domain.param.HolidaysParam;
import com.zalvino.flight.domain.param.HotCityParam;
import com.zalvino.flight.domain.prop.LoginProp;
import com.zalvino.flight.domain.prop.OrderDetailProps;
import com.zalvino.flight.domain.prop.PassengerListProp;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.permission.PhonePermissionHelper;
import com.zalvino.flight.react.FRNReactPackage;
import com.zalvino.flight.utils.UserSession;
import com.zalvino.flight.utils.image.ImageLoader2;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.view.IFView;
import com.lantalio.react.QReactNative;
import com.lantalio.react.debug.RnDebugActivity;
import com.lantalio.tools.log.QLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    /**
     * The menu button opens this drawer, and any drawer entry click closes it.
     */
    @InjectView(viewId = R.id.main_drawer)
    DrawerLayout drawerLayout;
    @InjectView(viewId = R.id.titlebar_menu)
    private IFView menuView;
    @InjectView(viewId = R.id.order_list_btn)
    View orderButton;
    @InjectView(viewId = R.id.passenger_list_btn)
    View passengerButton;
    @InjectView(viewId = R.id.contact_btn)
    View contactButton;
    @InjectView(viewId = R.id.feedback_btn)
    View feedbackButton;
    @InjectView(viewId = R.id.setting_btn)
    View settingButton;
    /**
     * Bound to the night_mode_btn view but handled as a debug entry: initMenuClicks hides it, and
     * a click would open RnDebugActivity.
     */
    @InjectView(viewId = R.id.night_mode_btn)
    View debugButton;
    /**
     * These three views are found by id in onCreate rather than injected. Both the menu listener
     * and setupUserHeader write to them, so they must be assigned before setupUserHeader runs.
     */
    CircleImageView avatarView;
    TextView nameText;
    private LinearLayout loginLayout;
    private HomeFragment homeFragment;
    /**
     * Created in loadServerData and used by the contact dialog and by onRequestPermissionsResult,
     * so it stays null until onCreate reaches that call.
     */
    PhonePermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        menuView.setText(R.string.icon_menu);
        // The header is refreshed each time the drawer opens, so a login or logout since the last
        // open shows up. avatarView and nameText are read only at click time, after the
        // findViewById calls below have set them.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.getInstance().isLogin()) {
                    ImageLoader2.getInstance(getActivity()).displayImage(UserSession.getInstance().getAvatarUrl(), avatarView, R.drawable.avatar_default);
                    nameText.setText(UserSession.getInstance().getUserName());
                } else {
                    avatarView.setImageResource(R.drawable.avatar_default_pig);
                    nameText.setText("宝宝你需要先注册或登录");
                }
                drawerLayout.openDrawer(Gravity.START);
                Analytics.onEvent(getActivity(), "my_home");
            }
        });

        nameText = (TextView) this.findViewById(R.id.name_txt);
        loginLayout = (LinearLayout) this.findViewById(R.id.login_layout);
        avatarView = (CircleImageView) this.findViewById(R.id.avatar_imgv);

        // Order matters here: setupUserHeader writes to the views found just above, and
        // loadServerData creates permissionHelper, which later dialog and permission callbacks
        // depend on.
        initMenuClicks();
        initHomeFragment();
        setupUserHeader();
        loadServerData();

        // Registers FRNReactPackage under "flight_app" each time this activity is created.
        QReactNative.registerReactPackage("flight_app", new FRNReactPackage());

    }


    /**
     * Fires two cancelable requests whose replies go to this.handler. Each request carries the
     * version read from its DAO.
     */
    private void loadServerData() {
        //查询节假日与热门城市
        HolidaysParam param = new HolidaysParam();
        param.ver = HolidayDao.getHolidayVersion();
        Request.startRequest(param, FlightServiceMap.HOLIDAY, this.handler,
                Request.RequestFeature.CANCELABLE);

        HotCityParam hotCityparam = new HotCityParam();
        hotCityparam.ver = HotCityDao.getHotCitysVersion();
        Request.startRequest(hotCityparam, FlightServiceMap.HOTCITY_QUERY, this.handler,
                Request.RequestFeature.CANCELABLE);

        permissionHelper = new PhonePermissionHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResultReceived(final int requestCode, int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (UserSession.getInstance().isLogin()) {
                avatarView.setImageResource(R.drawable.avatar_default);
                nameText.setText(UserSession.getInstance().getUserName());
            } else {
                avatarView.setImageResource(R.drawable.avatar_default_pig);
                nameText.setText("宝宝你需要先注册或登录");
            }
        } else if (requestCode == 69905) {
            // data is dereferenced directly, so it must be non-null for this code. It carries the
            // order detail props under the key "props".
            OrderDetailProps props = (OrderDetailProps) data.getSerializableExtra("props");
            FlightScheme.openPage(getActivity(), "orderDetail", props);

        } else if (requestCode == 2) {//登录后进入订单列表
            openActivity(FlightOrderListActivity.class);


        } else if (requestCode == 3) {//登录后进入常旅客
            // Opens the same page with the same fromView as the logged-in passenger entry in
            // initMenuClicks.
            PassengerListProp props = new PassengerListProp();
            props.transparentInfo.fromView = "order_fill";
            FlightScheme.openPage(getActivity(), "passengerList", props);

        }
    }


    /**
     * Sets the header once at startup from the current session. Tapping the login layout opens the
     * login page with request code 1 only while logged out; when logged in, the tap does nothing.
     */
    private void setupUserHeader() {
        if (UserSession.getInstance().isLogin()) {
            ImageLoader2.getInstance(getActivity()).displayImage(UserSession.getInstance().getAvatarUrl(), avatarView, 2130837637);
            nameText.setText(UserSession.getInstance().getUserName());
        } else {
            avatarView.setImageResource(2130837637);
            nameText.setText("宝宝你需要先注册或登录");
        }
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLogin()) {
                    LoginProp props = new LoginProp();
                    props.transparentInfo.fromView = "main";
                    props.transparentInfo.requestCode = 1;
                    FlightScheme.openPage(getActivity(), "login", props);
                    Analytics.onEvent(getActivity(), "login_my");
                }
            }
        });
    }

    private void initHomeFragment() {
        // The null check stops a second call from adding another HomeFragment, and replace swaps
        // out whatever already sits in right_content_frame. The fragment receives this.extras as
        // its arguments.
        if (this.homeFragment == null) {
            this.homeFragment = new HomeFragment();
            this.homeFragment.setArguments(this.extras);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace( R.id.right_content_frame, this.homeFragment);
            transaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to permissionHelper, which issued the call-phone
        // request from the contact dialog.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initMenuClicks() {
        debugButton.setVisibility(View.GONE);

        // One shared listener serves all six drawer entries and tells them apart by view identity.
        // Each click first closes the drawer.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
                // The order and passenger entries check the login first. When logged out, they go
                // to the login page with codes 2 and 3, which onResultReceived turns back into the
                // intended page.
                if (view.equals(orderButton)) {
                    Analytics.onEvent(getActivity(), "order_home");
                    if (UserSession.getInstance().isLogin()) {
                        openActivity(FlightOrderListActivity.class);
                    } else {
                        LoginProp props = new LoginProp();
                        props.transparentInfo.fromView = "main";
                        props.transparentInfo.requestCode = 2;
                        FlightScheme.openPage(getActivity(), "login", props);
                    }

                } else if (view.equals(passengerButton)) {
                    Analytics.onEvent(getActivity(), "passengerlist_my");
                    if (UserSession.getInstance().isLogin()) {
                        PassengerListProp props = new PassengerListProp();
                        props.transparentInfo.fromView = "order_fill";
                        FlightScheme.openPage(getActivity(), "passengerList", props);
                    } else {
                        LoginProp props = new LoginProp();
                        props.transparentInfo.fromView = "main";
                        props.transparentInfo.requestCode = 3;
                        FlightScheme.openPage(getActivity(), "login", props);
                    }
                } else if (view.equals(contactButton)) {
                    Analytics.onEvent(getActivity(), "contactus");
                    // The dialog's negative button (label_contact) asks permissionHelper to place
                    // the call, while the positive button (btn_cancel) only dismisses it.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("客服电话:0100-00000000")
                            .setNegativeButton(R.string.label_contact, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    permissionHelper.requestCallPhone(MainActivity.this, "0100-00000000");
                                }
                            })
                            .setPositiveButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else if (view.equals(feedbackButton)) {
                    Analytics.onEvent(getActivity(), "feedback");
                    FlightScheme.openPageNoProps(getActivity(), "feedback");
                } else if (view.equals(settingButton)) {
                    Analytics.onEvent(getActivity(), "setting");
                    FlightScheme.openPageNoProps(getActivity(), "settings");
                } else if (view.equals(debugButton)) {
                    openActivity(RnDebugActivity.class);
                }
            }
        };
        // debugButton gets the listener too, but it stays hidden because of the call at the top of
        // this method.
        orderButton.setOnClickListener(l);
        passengerButton.setOnClickListener(l);
        contactButton.setOnClickListener(l);
        feedbackButton.setOnClickListener(l);
        settingButton.setOnClickListener(l);
        debugButton.setOnClickListener(l);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays anim_slide_bottom_out on exit, with no enter animation (0) for the screen
        // underneath.
        this.overridePendingTransition(0, R.anim.anim_slide_bottom_out);
    }

    @Override
    public boolean interceptNetworkError(NetworkParam networkParam) {
        if(networkParam.key == FlightServiceMap.HOTCITY_QUERY){
            HotCitysResult result = (HotCitysResult) networkParam.result;
            if(result != null && result.bstatus.code == 0){
                QLog.i("fdb", "❤❤❤❤❤开始更新热门城市");
                HotCityDao.saveHotCitys(result.data);
            }
        }else if(networkParam.key == FlightServiceMap.HOLIDAY){
            HolidaysResult result = (HolidaysResult) networkParam.result;
            if(result != null && result.bstatus.code == 0){
                QLog.i("fdb", "❤❤❤❤❤更新年假");
                HolidayDao.saveHolidays(result.data);
            }
        }
        return super.interceptNetworkError(networkParam);
    }

    /**
     * True for the two seconds after the first back press, and cleared by a Timer thread.
     */
    private boolean exitPending;

    /**
     * Two-press exit: a press at 0 s sets the flag and shows a toast, and a second press at 1.5 s
     * finishes. If the second press comes at 2.5 s, the timer has already cleared the flag, so the
     * toast just shows again. Each first press starts its own Timer.
     */
    public void onBargainTabClick() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior with the two-press exit.
        onBargainTabClick();
    }
}
