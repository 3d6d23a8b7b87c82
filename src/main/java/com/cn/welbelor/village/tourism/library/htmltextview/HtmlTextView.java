package com.cn.welbelor.village.tourism.library.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示 HTML 文本的 TextView，图片由传入的 ImageGetter 加载，链接可点击
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置 HTML 内容
	 *
	 * @param html        HTML 文本，为空时清空
	 * @param imageGetter 加载 img 标签图片
	 */
	public void setHtml(String html, HtmlHttpImageGetter imageGetter) {
		if (html == null) {
			setText("");
			return;
		}
		setText(Html.fromHtml(html, imageGetter, null));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
