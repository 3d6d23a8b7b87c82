/*
 * Shows a detail page in a WebView and keeps the content hidden behind a loading view until the
 * page finishes loading. Once loading ends, the fragment reveals the content and runs the
 * image-loading script. loadWebViewUrl depends on onCreateView having run first, because initViews
 * is what assigns webView.
 */
package com.cn.welbelor.village.tourism.frg.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.rural.RuralRecommendAdapter;
import com.cn.welbelor.village.tourism.adapter.rural.Z_RuralDetailAdapter;
import com.cn.welbelor.village.tourism.entity.RuralRecommendBannerEntity;
import com.cn.welbelor.village.tourism.entity.RuralRecommendEntity;
import com.cn.welbelor.village.tourism.util.WebViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailFragment extends BaseFragment {
    private WebView webView = null;
    private Z_RuralDetailAdapter detailAdapter;
    private RuralRecommendAdapter recommendAdapter;
    private ListView detailListView, recommendListView;

    private View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context, so this fails when the fragment has no container.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_special_detail, container, false);
        initViews(view);
        // Assigned after initViews, so onPageFinished checks it for null before using it.
        rootView = view;
        return view;
    }

    private void initViews(View view) {
        recommendListView = (ListView) view.findViewById(R.id.special_recommend_listview);
        webView = (WebView) view.findViewById(R.id.webView);
        WebViewUtil.initWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                XXKApplication.showLog("webView页面加载完成。。。");
                // Skips the reveal once the fragment is detached or before the view is fully set
                // up.
                if (webView != null && rootView != null && !isDetached()) {
                    setHideALL(rootView);//隐藏loading页面

                    //显示正式内容
                    rootView.findViewById(R.id.layout_content).setVisibility(View.VISIBLE);

                    //前端webView加载完成之后，让其自动替换图片
                    WebViewUtil.loadImgJs(view);
                }
            }
        });
    }


    /**
     * Throws if called before onCreateView, because webView is still null then.
     */
    public void loadWebViewUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Builds four recommend entries that all share one list of five empty banner entities, then
     * sets them as the list's adapter.
     */
    private void loadSpecialRecommendInfo() {

        List<RuralRecommendBannerEntity> recommendBanners = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            RuralRecommendBannerEntity ruralBannerEntity = new RuralRecommendBannerEntity();
            recommendBanners.add(ruralBannerEntity);
        }
        List<RuralRecommendEntity> result = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            RuralRecommendEntity rr = new RuralRecommendEntity();
            rr.setRecommendBanners(recommendBanners);
            result.add(rr);
        }

        RuralRecommendAdapter rras = new RuralRecommendAdapter(getContext(), result);
        recommendListView.setAdapter(rras);
    }
}
