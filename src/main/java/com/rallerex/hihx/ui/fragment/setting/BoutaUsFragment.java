/*
 * Shows server-supplied HTML in a WebView built in code rather than inflated from a layout.
 * newInstance stores a string key in the arguments, and onCreateView reads it back, configures the
 * WebView and then requests the content with the key sent as Code. The callback loads either the
 * adapted HTML or a no-data message into that same WebView and closes the progress dialog opened
 * before the request. The lifecycle overrides forward pause and resume to the WebView and release
 * it on destroy.
 */
package com.rallerex.hihx.ui.fragment.setting;

import android.graphics.Color;
import android.os.Build;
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
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.AboutUs;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BoutaUsFragment extends BaseFragment {

    private static final String KEY="key";
    private String args;
    private WebView mWebView;
    private AboutUs mAboutUs;

    public static BoutaUsFragment newInstance(String key) {
        Bundle args = new Bundle();
        // Stored as Serializable but read back with getString, which works because the value is a
        // String.
        args.putSerializable(KEY,key);
        BoutaUsFragment fragment = new BoutaUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing key yields an empty string, so the request below still runs, with an empty
        // Code.
        args = getArguments().getString(KEY,"");
        initView();
        initData();

        // The WebView is the fragment's whole root view, so initView must run before this return.
        return mWebView;
    }

    private void initView() {
        mWebView = new WebView(getContext());
        // These padding values are raw pixels, not dp.
        mWebView.setPadding(50, 50, 50, 50);
        WebSettings settings = mWebView.getSettings();      //获取webView的对应的设置
        settings.setJavaScriptEnabled(true);        //让webView支持JS
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);//设置localStorage/sessionStorage存储内容
        /**
         * 长按图片不让保存到本地
         */
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //不做任何处理屏蔽长按
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理点击WebView所加载的网页上的某些链接的点击状态
                view.loadUrl(url);	//在当前WebView中加载链接
                // Returning true after loading the url here keeps the link from being handed to
                // another app.
                return true;
            }
        });

    }

    private void initData() {
        showPgDialog(R.string.loading);

        MyApiClient myApiClient = new MyApiClient();
        // The body is built by concatenation, so args lands verbatim between the quotes: key abc
        // gives {Code:"abc"}.
        myApiClient.about_us("{Code:\""+args+"\"}", new Callback<ReturnVo<List<AboutUs>>>() {
            @Override
            public void success(ReturnVo<List<AboutUs>> aboutUsReturnVo, Response response) {
                if (aboutUsReturnVo.getResult() != null && aboutUsReturnVo.getResult().equals("200")) {
                    //成功
                    if (aboutUsReturnVo.getData() != null) {
                        // Only the first AboutUs in the returned list is shown.
                        mAboutUs = aboutUsReturnVo.getData().get(0);
                        // The HTML string is rendered directly with a null base URL, with no
                        // second request.
                        mWebView.loadDataWithBaseURL(null, getNewContent(mAboutUs.getContent()), "text/html", "utf-8", null);
                    }
                } else if (aboutUsReturnVo.getResult()!=null&&aboutUsReturnVo.getResult().equals("209")){
                    // A 209 result and any other non-200 result show the same no-data text; only
                    // the last case also logs the network-error string.
                    mWebView.loadDataWithBaseURL(null, "暂无相关数据!", "text/html", "utf-8", null);
                } else {
                    LogUtils.d(UIUtils.getString(R.string.net_error));
                    mWebView.loadDataWithBaseURL(null, "暂无相关数据!", "text/html", "utf-8", null);
                }
                // Reached on every success path, including a 200 with null data.
                dissMissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.d(UIUtils.getString(R.string.net_error));
                // On failure the WebView stays empty; only logging and dialog dismissal happen.
                dissMissDialog();
            }
        });
    }

    /**
     * 获取适配后的Html文本
     * @param htmltext
     * @return
     */
    private String getNewContent(String htmltext){
        // Example: <img src=a> becomes <img style='max-width:100%;height:auto;' src=a>, and tables
        // get the same style, after a head that adds 8px side padding.
        String htmlTextpadding="<html><head><style type=\"text/css\">body{padding-left: 8px;padding-right: 8px;}</style></head>";
        // 限制图片和表格的宽度以适配屏幕
        return htmlTextpadding + htmltext.replace("<img", "<img style='max-width:100%;height:auto;'")
                .replace("<table", "<table style='max-width:100%;height:auto;'");
    }

    @Override
    public void onPause() {
        super.onPause();
        // mWebView is null before onCreateView and after onDestroy, hence the checks.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Passing true also deletes the disk cache files, not just the memory cache.
            mWebView.clearCache(true);
            // Child views are removed only from API 21 up; on older versions the reference is just
            // dropped.
            if (Build.VERSION.SDK_INT >= 21) {
                mWebView.removeAllViews();
            }
            mWebView = null;
        }
    }
}
