/*
 * Highlights every occurrence of a substring inside a TextView's text by wrapping each one in a
 * relative-size span and a colour span.
 */
package com.cn.welbelor.village.tourism.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class TextVIewUtil {
    /**
     *
     * @param text_view_temp  textview控件
     * @param textString    全部的字符串
     * @param contextString 想要修改字体的字符串
     * @param color     想要修改的字体颜色
     * @param str_size  字体大小的倍数
     */
    public static void setTextViewFormatString(TextView text_view_temp, String textString,
                                               String contextString, int color, float str_size) {
        // An empty textString means the text already in the view is used; otherwise the view is
        // given textString first.
        if (TextUtils.isEmpty(textString)) {
            textString = text_view_temp.getText().toString();
        } else {
            text_view_temp.setText(textString);
        }
        if (!TextUtils.isEmpty(contextString)) {
            int bStart = textString.indexOf(contextString);
            SpannableStringBuilder builder = new SpannableStringBuilder(textString);
            int itemLength = contextString.length();
            // Each search restarts at the end of the previous match, so matches never overlap: in
            // "a1a1" with "a1", spans cover 0-2 and 2-4. With no match the loop is skipped and the
            // plain text is set again.
            while (bStart >= 0) {
                int mEnd = bStart + itemLength;
                builder.setSpan(new RelativeSizeSpan(str_size), bStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
                builder.setSpan(new ForegroundColorSpan(color), bStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
                bStart = textString.indexOf(contextString, mEnd);
            }
            text_view_temp.setText(builder);
        }
    }
}
