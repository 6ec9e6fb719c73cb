/*
 * Shows a list of text lines and a title taken from two static maps keyed by an integer type. The
 * type comes from the host activity's intent extra "type". Any code can fill the maps beforehand
 * through the static addString and setTitle. onCreateView reads the maps once, when the view is
 * built.
 */
package com.lantalio.hy.debug.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantalio.hy.R;
import com.lantalio.hy.debug.fragment.adapter.DePluginAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeInfoFragment extends DebugBaseFragment {

    public  static final int DE_LOG = 0;

    public static final int DE_MESSAGE = 1;

    public static final String TYPE="type";

    private int mCuPosition;

    private ListView mLvContent;

    private static Map<Integer,List<String>> sMapContent = new HashMap<Integer,List<String>>();

    private static Map<Integer,String> sMapTitle = new HashMap<Integer,String>();

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The default of -1 matches no key unless something was stored under -1, and in that case
        // an empty list is shown.
        mCuPosition = getActivity().getIntent().getIntExtra(TYPE, -1);
        // With attachToRoot set to true, inflate returns rootLinear, so mRootView is the base
        // container and findViewById searches the whole tree.
        mRootView = inflater.inflate(R.layout.pub_hy_fragment_debug_info, rootLinear,true);
        mLvContent = (ListView) mRootView.findViewById(R.id.pub_hy_lv_fra_debug_info);
        initData();
        return mRootView;
    }

    private void initData() {
        if (!TextUtils.isEmpty(sMapTitle.get(mCuPosition)))
            setTitleText(sMapTitle.get(mCuPosition));

        List<String> listContent = sMapContent.get(mCuPosition);
        // An unknown type still gets an adapter, backed by an empty list.
        if (listContent == null)
            listContent = new ArrayList<String>();

        mLvContent.setAdapter(new DePluginAdapter(getActivity(), listContent));
    }

    /**
     * An existing key gets its list appended, then trimmed from the front to at most 200 entries;
     * for example, the 201st add drops index 0. A new key gets a one-element list.
     */
    public static void addString(int key,String content){
        List<String> listContent = new ArrayList<>();
        if (sMapContent.containsKey(key)){
            listContent = sMapContent.get(key);
            listContent.add(content);
            while (listContent.size()>200){
                listContent.remove(0);
            }
        }else {
            listContent.add(content);
            sMapContent.put(key,listContent);
        }
    }

    public static void setTitle(int key,String title){
        // Null or empty titles are ignored, so a title stored earlier for the key is kept.
        if (!TextUtils.isEmpty(title)){
            sMapTitle.put(key,title);
        }
    }
}
