/*
 * Shows a product's HTML details in a WebView without any network request. newInstance stores the
 * Goods in the fragment arguments. onCreateView reads it back, widens images and tables to fit the
 * screen, loads the markup or a placeholder, and hides the progress bar at once. Pause and resume
 * are passed on to the WebView while the view exists.
 */
package com.rallerex.hihx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.utils.StringUtils;

/**
 * 商品详情（图文）：用 WebView 显示 Goods 的 ProductDetails（HTML），数据来自 GetProduct，不再请求
 */
public class ProductDetailsFragment extends BaseFragment {
    /**
     * The key under which the whole Goods object is stored, which requires Goods to be
     * Serializable.
     */
    private static final String KEY_P_ID = "key_p_id";
    private WebView mWebView;

    public static ProductDetailsFragment newInstance(Goods product) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_P_ID, product);
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_details_web, container, false);
        mWebView = (WebView) view.findViewById(R.id.wv_product_details);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//启用支持javascript;
        // Colour 0 is fully transparent, so whatever is behind the WebView shows through.
        mWebView.setBackgroundColor(0);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        settings.setLoadWithOverviewMode(true);
        // Returning true cancels every link navigation, so the page never leaves the loaded
        // details.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // A missing Goods argument or empty details fall back to the placeholder text.
        Goods goods = (Goods) getArguments().getSerializable(KEY_P_ID);
        String html = goods == null ? null : goods.getProductDetails();
        // Each "<img" and "<table" gets an inline max-width of 100% so wide content scales down.
        // For example, "<img src=a>" becomes "<img style='max-width:100%;height:auto;' src=a>".
        // Only the html branch is rewritten, not the placeholder, and the null base URL leaves
        // relative links without a base.
        mWebView.loadDataWithBaseURL(null, StringUtils.isEmpty(html) ? "暂无商品详情" : html
                .replace("<img", "<img style='max-width:100%;height:auto;'")
                .replace("<table", "<table style='max-width:100%;height:auto;'"), "text/html", "utf-8", null);
        // The content comes from memory, so the spinner is hidden straight away rather than when
        // the page finishes loading.
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers calls made before onCreateView or after onDestroyView.
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view be released, and onPause and onResume
        // then skip the WebView.
        mWebView = null;
    }
}
