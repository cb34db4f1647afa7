/*
 * Shows one news article. setCreateView, the BaseActivity hook that returns the content view,
 * reads the news id from the launching intent, binds views with ButterKnife and configures the
 * WebView. When the id is non-zero it posts the id to the server and, on a usable reply, fills the
 * title, the byline and the WebView with the article HTML. The WebView is paused and resumed with
 * the activity and released in onDestroy, which also nulls mWebView so a late network reply is
 * ignored.
 */
package com.rallerex.hihx.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.News;
import com.rallerex.hihx.utils.DateUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_new_details_title)
    TextView tv_new_details_title;
    @BindView(R.id.tv_new_details_des)
    TextView tv_new_details_des;
    @BindView(R.id.wv_new_details)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_new_details_title)
    RelativeLayout rl_new_details_title;
    private News mNews;
    private int newsId;
    /**
     * Extra key under which callers must put the news id as an int.
     */
    public static final String Intent_key = "om.txxc.testdemo.ui.activity.NewsDetailsActivity";

    @Override
    protected View setCreateView() {
        // 0 is the default when the extra is absent; in that case no request is made and the views
        // stay empty.
        newsId = getIntent().getIntExtra(Intent_key, 0);
        View view = UIUtils.inflate(R.layout.activity_new_details);
        // Binding must come before initView, which uses mWebView.
        ButterKnife.bind(this, view);
        initView();
        if (newsId != 0) {
            initData();
        }
        return view;
    }

    @JavascriptInterface
    private void initView() {
        tv_bs_return.setVisibility(View.VISIBLE);
        et_bs_search.setVisibility(View.GONE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//启用支持javascript;
        mWebView.setBackgroundColor(0);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        settings.setLoadWithOverviewMode(true);//如果页面的内容大于控件的尺寸是是否自动缩放页面
        settings.setDomStorageEnabled(true);
        //长按点击事件
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    private void initData() {
        getGet_NewsModel(newsId);
    }

    private void getGet_NewsModel(int id) {
        progressBar.setVisibility(View.VISIBLE);
        MyApiClient client = new MyApiClient();
        // The request body is built as text; for id 42 it is "{NewsID:42}".
        client.getGet_NewsModel("{NewsID:" + id + "}", new Callback<ReturnVo<List<News>>>() {
            @Override
            public void success(ReturnVo<List<News>> newsReturnVo, Response response) {
                // Only result "200" with at least one item refreshes the page, and only the first
                // item is used. Any other response leaves the progress bar showing. A reply after
                // the screen closed (mWebView nulled in onDestroy) is dropped.
                if (mWebView != null && newsReturnVo.getResult() != null && newsReturnVo.getResult().equals("200") && newsReturnVo.getData() != null && newsReturnVo.getData().size() > 0) {
                    mNews = newsReturnVo.getData().get(0);
                    LogUtils.d("获取来的数据" + mNews.toString());
                    refreshUI();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failure only toasts and logs; the progress bar stays visible.
                ToastUtils.showNetError();
                LogUtils.d(retrofitError.getUrl());
                LogUtils.d(retrofitError.getMessage());
            }
        });
    }

    @JavascriptInterface
    private void refreshUI() {
        tv_new_details_title.setText(mNews.getNewsTitle() == null ? "" : mNews.getNewsTitle());
        String author = mNews.getUserName() == null ? "" : "作者:" + mNews.getUserName();
        author += StringUtils.isEmpty(author) ? "" : "/";
        String time = mNews.getPublishTime() == null ? "" : "时间:" + DateUtils.Time2String(mNews.getPublishTime());
        time += StringUtils.isEmpty(time) ? "" : "/";
        String hits = mNews.getHits() == 0 ? "" : "浏览数:" + mNews.getHits();
        tv_new_details_des.setText(author + time + hits);
        // A null body shows a fixed "article deleted" message instead of HTML; with a null base
        // URL, relative links in the content have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, mNews.getNewsContent() == null ? "此文章已被删除!" : getNewContent(mNews.getNewsContent()), "text/html", "utf-8", null);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * String.replace changes every occurrence, so "<img src=a>" becomes "<img
     * style='max-width:100%;height:auto;' src=a>", keeping images and tables within the screen
     * width.
     */
    private String getNewContent(String htmltext) {
        return htmltext
                .replace("<img", "<img style='max-width:100%;height:auto;'")
                .replace("<table", "<table style='max-width:100%;height:auto;'");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // clearCache(true) also deletes cached files on disk; nulling mWebView afterwards is what
        // the success callback and onPause and onResume check.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // Lollipop
                mWebView.removeAllViews();
            }
            mWebView = null;
        }
    }
}
