/*
 * Turns a single Chinese character into pinyin, and reduces a pinyin string to an upper-case index
 * letter, with '#' for anything else.
 */
package com.cn.welbelor.village.tourism.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {




    /**
     * 汉字转化为汉语拼音
     * 只能是汉字
     * @param chinese
     * @return
     */
    public static String getPinyin(char chinese) {
        String pinyin[] = PinyinHelper.toHanyuPinyinStringArray(chinese);
        // Only the first reading in the array is returned, so a character with several
        // pronunciations yields just one of them.
        return pinyin[0];
    }

    /**
     * 获取首字母
     *
     * @param pinyin
     * @return
     */
    public static String getFirstLetter(String pinyin) {
        String firstLetter = "#";
        //避免报下标越界的error，加上这个if
        if (TextUtils.isEmpty(pinyin)) {
            return firstLetter;
        }
        // Only the first character is tested: "zhang" gives "Z", "1abc" gives "#".
        String preFirstLetter = pinyin.substring(0, 1);
        Pattern p = Pattern.compile("^[A-Za-z]+$");
        //大小写都判断
        if (p.matcher(preFirstLetter).matches()) {
            //转成大写
            firstLetter = preFirstLetter.toUpperCase();
        }
        //其他的都返回#号
        return firstLetter;
    }

    private static ArrayList pinyin;
    static {
        pinyin = new ArrayList(395);
    }

}
