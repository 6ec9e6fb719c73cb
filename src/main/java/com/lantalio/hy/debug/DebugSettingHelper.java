/*
 * Holds the hybrid debug switches and binds them to the settings page. Debug on/off, the zip cache
 * flag and the host-to-IP list are read through a new DebugData on the application context at each
 * call. The six other switches are static fields that last only while the process lives. The
 * constructor sets each switch button from its current value and installs a listener that writes
 * back by index. It then hooks four buttons to open the log, message, component and schema debug
 * pages.
 */
package com.lantalio.hy.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.R;
import com.lantalio.hy.debug.fragment.DeInfoFragment;
import com.lantalio.hy.debug.fragment.DebugComponetFragment;
import com.lantalio.hy.debug.fragment.DebugFragment;
import com.lantalio.hy.debug.fragment.DebugSchemaFragment;
import com.lantalio.hy.debug.fragment.util.DebugFragmentUtil;

import java.util.Map;

/**
 * The debug settings: whether debug is on, the offline package log and the host to IP list are
 * kept in DebugData; the other switches last while the process runs. The settings page
 * (pub_hy_debug_setting) turns them and opens the log, message, component and schema pages.
 */
public class DebugSettingHelper {

    private static boolean printMsg;
    private static boolean printLog;
    private static boolean httpsOpen;
    private static boolean qunarDomen;
    private static boolean clearCache;
    private static boolean hostOpen;

    private static DebugData data() {
        return new DebugData(QApplication.getContext());
    }

    public static boolean isDebugOpen() {
        // Without an application context debug reads as off, and DebugData is not built.
        return QApplication.getContext() != null && data().getDebugOpen();
    }

    public static boolean isIsCacheZip() {
        return data().getCache();
    }

    public static boolean isPrintMsg() {
        return printMsg;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static boolean isHttpsOpen() {
        return httpsOpen;
    }

    public static boolean isQunarDomen() {
        return qunarDomen;
    }

    public static boolean isClearCache() {
        return clearCache;
    }

    public static boolean isHostOpen() {
        return hostOpen;
    }

    public static boolean containsHost(String host) {
        // An entry whose IP is null counts as absent.
        return getHostIP(host) != null;
    }

    /** The IP the host is sent to, or null. */
    public static String getHostIP(String host) {
        // A linear scan of the stored entries: if several match, the first found wins. The map
        // keys are not used.
        for (Map.Entry<Integer, HostBean> entry : data().getHosts().entrySet()) {
            if (entry.getValue().host.equals(host)) {
                return entry.getValue().ip;
            }
        }
        return null;
    }

    public DebugSettingHelper(final View view, final DebugFragment fragment) {
        // The last argument is the index the listener switches on. Index 6 goes to the stored zip
        // cache flag rather than to a field.
        toggle(view, R.id.pub_hy_tb_mess_hide, printMsg, 0);
        toggle(view, R.id.pub_hy_tb_log_hide, printLog, 1);
        toggle(view, R.id.pub_hy_tb_https, httpsOpen, 2);
        toggle(view, R.id.pub_hy_tb_domen, qunarDomen, 3);
        toggle(view, R.id.pub_hy_tb_net_next, clearCache, 4);
        toggle(view, R.id.pub_hy_host_on_off, hostOpen, 5);
        toggle(view, R.id.pub_hy_tb_net_cache, isIsCacheZip(), 6);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                Class<?> page;
                // Log and message share DeInfoFragment and are told apart by its TYPE argument.
                if (v.getId() == R.id.pub_hy_setting_log || v.getId() == R.id.pub_hy_setting_message) {
                    args.putInt(DeInfoFragment.TYPE, v.getId() == R.id.pub_hy_setting_log ? DeInfoFragment.DE_LOG : DeInfoFragment.DE_MESSAGE);
                    page = DeInfoFragment.class;
                } else if (v.getId() == R.id.pub_hy_native) {
                    page = DebugComponetFragment.class;
                } else {
                    // Any other id reaching here is pub_hy_schema, which opens the schema page
                    // with the address typed into the page's edit box.
                    args.putString("url", ((EditText) view.findViewById(R.id.pub_hy_de_et_address)).getText().toString());
                    args.putString("title", "schema");
                    page = DebugSchemaFragment.class;
                }
                DebugFragmentUtil.startFragemnt(fragment.getActivity(), page, args);
            }
        };
        // Only these four ids get the listener, which is why the else branch can stand for the
        // schema button.
        for (int id : new int[]{R.id.pub_hy_setting_log, R.id.pub_hy_setting_message, R.id.pub_hy_native, R.id.pub_hy_schema}) {
            view.findViewById(id).setOnClickListener(open);
        }
    }

    private static void toggle(View view, int id, boolean on, final int which) {
        CompoundButton button = (CompoundButton) view.findViewById(id);
        button.setChecked(on);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                // which is fixed per button when the listener is made, and chooses the field to
                // write.
                switch (which) {
                    case 0: printMsg = checked; break;
                    case 1: printLog = checked; break;
                    case 2: httpsOpen = checked; break;
                    case 3: qunarDomen = checked; break;
                    case 4: clearCache = checked; break;
                    case 5: hostOpen = checked; break;
                    // Only index 6 reaches here from the constructor; it persists through
                    // DebugData while the others stay in memory.
                    default: data().setCache(checked);
                }
            }
        });
    }
}
