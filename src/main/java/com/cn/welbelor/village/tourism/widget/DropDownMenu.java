package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容区上方弹出对应的菜单view，再次点击或点击遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    private static final String ARROW_DOWN = " ▼";
    private static final String ARROW_UP = " ▲";

    private int textSelectedColor = Color.parseColor("#49C6D8");
    private int textUnselectedColor = Color.parseColor("#333333");
    private int maskColor = Color.parseColor("#88888888");

    //顶部标签栏
    private LinearLayout tabMenuView;
    //内容、遮罩和弹出菜单的容器
    private FrameLayout containerView;
    //弹出菜单的容器
    private FrameLayout popupMenuViews;
    private View maskView;

    private String[] tabTexts;
    //当前展开的标签，-1表示没有展开
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        super(context);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化菜单
     * @param tabTexts   标签文字，与popupViews一一对应
     * @param popupViews 每个标签弹出的菜单view
     * @param contentView 标签下方的内容view
     */
    public void setDropDownMenu(List<?> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        current_tab_position = -1;

        this.tabTexts = new String[tabTexts.size()];
        for (int i = 0; i < tabTexts.size(); i++) {
            this.tabTexts[i] = String.valueOf(tabTexts.get(i));
            addTab(i);
        }

        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            ViewGroup parent = (ViewGroup) popupView.getParent();
            if (parent != null) {
                parent.removeView(popupView);
            }
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setText(tabTexts[index] + ARROW_DOWN);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * 点击标签：已展开的标签收起，否则展开该标签的菜单
     */
    private void switchMenu(int index) {
        if (current_tab_position == index) {
            closeMenu();
            return;
        }
        if (current_tab_position != -1) {
            setTabSelected(current_tab_position, false);
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current_tab_position = index;
        setTabSelected(index, true);
    }

    private void setTabSelected(int index, boolean selected) {
        TextView tab = (TextView) tabMenuView.getChildAt(index);
        tab.setTextColor(selected ? textSelectedColor : textUnselectedColor);
        tab.setText(tabTexts[index] + (selected ? ARROW_UP : ARROW_DOWN));
    }

    /**
     * 改变当前展开的标签的文字
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            tabTexts[current_tab_position] = text;
            setTabSelected(current_tab_position, true);
        }
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        if (current_tab_position != -1) {
            setTabSelected(current_tab_position, false);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
