/*
 * Holds a country's English and Chinese names, pinyin and dialing prefix, with a fixed default
 * entry and a matcher that builds a highlighted suggestion item. The matcher tries the Chinese
 * name, then the prefix, then the pinyin, and reports which field matched.
 */
package com.lantalio.framework.db.response;

import android.text.TextUtils;

import com.lantalio.framework.suggestion.SuggestListItem;
import com.lantalio.tools.TextUtil;

import java.io.Serializable;

public class CountryPreNum implements Serializable
{
    /**
     * Prefix given to the default entry by getDefault.
     */
    public static final String PRE_NUM_ZH = "86";
    public static final String TAG = CountryPreNum.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public String ename;
    public String cname;
    public String pinyin;
    public String prenum;

    /**
     * Set through setIshot; only the string "1" makes it true.
     */
    public boolean ishot;

    public static CountryPreNum getDefault()
    {
        CountryPreNum prenum = new CountryPreNum();
        prenum.cname = "中国";
        prenum.ename = "CN";
        prenum.prenum = PRE_NUM_ZH;
        prenum.pinyin = "zhongguo";
        prenum.ishot = false;
        return prenum;
    }

    public CharSequence getDisplay()
    {
        // Joins cname, two spaces and "+prenum", then passes the text to TextUtil.toSize with size
        // 20.
        return TextUtil.toSize(cname, "  +" + prenum, null, 20, true);
    }

    public void setIshot(String stringValue)
    {
        // Calling equals on the literal means a null argument yields false instead of throwing.
        if ("1".equals(stringValue))
        {
            ishot = true;
        }
        else
        {
            ishot = false;
        }
    }

    /**
     * Returns null for an empty key or no match. Fields are lowercased before searching, so the
     * key must already be lowercase to match letters. The highlighted part shows the key itself,
     * so for cname "Japan" and key "ja" the result is "<font color=#0000FF>ja</font>pan" with
     * extra "cname".
     */
    public SuggestListItem<CountryPreNum> like(String key)
    {
        SuggestListItem<CountryPreNum> prenum = null;
        if(!TextUtils.isEmpty(key))
        {
            String style = "<font color=#0000FF>" + key + "</font>";
            if(!TextUtils.isEmpty(cname) && cname.toLowerCase().indexOf(key) != -1)
            {
                prenum = new SuggestListItem<CountryPreNum>();
                int start = cname.toLowerCase().indexOf(key);
                prenum.describe = cname.substring(0, start) + style + cname.substring(start + key.length());
                prenum.extra = "cname";
                prenum.targetField = this;
                return prenum;
            }

            if(!TextUtils.isEmpty(this.prenum) && this.prenum.toLowerCase().indexOf(key) != -1)
            {
                prenum = new SuggestListItem<CountryPreNum>();
                int start = this.prenum.toLowerCase().indexOf(key);
                prenum.describe = this.prenum.substring(0, start) + style + this.prenum.substring(start + key.length());
                prenum.targetField = this;
                prenum.extra = "prenum";
                return prenum;
            }

            if(!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().indexOf(key) != -1)
            {
                // The pinyin is shown in lowercase inside brackets after cname, so pinyin
                // "zhongguo" with key "guo" gives cname + "(zhong<font color=#0000FF>guo</font>)".
                String highlight = pinyin.toLowerCase();
                prenum = new SuggestListItem<CountryPreNum>();
                int start = highlight.indexOf(key);
                prenum.describe = cname + "(" + highlight.substring(0, start) + style
                        + highlight.substring(start + key.length()) + ")";
                prenum.extra = "pinyin";
                prenum.targetField = this;
            }
        }
        // The pinyin branch does not return early, so its item reaches this line, as does null
        // when nothing matched.
        return prenum;
    }
}
