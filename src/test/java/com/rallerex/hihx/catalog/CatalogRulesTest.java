package com.rallerex.hihx.catalog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.ui.activity.CategoryActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.rallerex.hihx.catalog.CatalogJobsTest.addEvaluation;
import static com.rallerex.hihx.catalog.CatalogJobsTest.listIntent;
import static com.rallerex.hihx.catalog.CatalogJobsTest.popup;
import static com.rallerex.hihx.catalog.CatalogJobsTest.recycler;
import static com.rallerex.hihx.catalog.CatalogJobsTest.started;
import static com.rallerex.hihx.catalog.CatalogJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks and error paths the catalogue jobs rest on. */
public class CatalogRulesTest extends AppTest {

    @Test
    public void homeOfflineRetriesAndNoMessageDotLoggedOut() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, null);
        View error = main.findViewById(R.id.home_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        click(error.findViewById(R.id.btn_retry));
        assertEquals("请联网后重试!", toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(error.findViewById(R.id.btn_retry));
        settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(5, ((ListView) main.findViewById(R.id.news_list)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.iv_is_new_message).getVisibility());
    }

    @Test
    public void productListEmptyResultAndProvinceFilter() {
        CategoryActivity none = start(CategoryActivity.class, listIntent("ProductName", "\"无此商品\""));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_category_null).getVisibility());

        CategoryActivity list = start(CategoryActivity.class, listIntent("ProductName", "\"纯棉\""));
        final RecyclerView rows = recycler(list.findViewById(R.id.srecyclerview));
        assertEquals(2, rows.getAdapter().getItemCount());
        click(list.findViewById(R.id.tv_saixuan));
        click(list.findViewById(R.id.tv_screen_province));
        settle();
        ListView provinces = (ListView) popup().getContentView();
        // the top node of /Category_All, the whole tree, is the one name
        assertEquals("全部分类", provinces.getAdapter().getItem(0));
        provinces.performItemClick(null, 0, 0);
        assertEquals("全部分类", text(list, R.id.tv_screen_province));
        click(list.findViewById(R.id.tv_screen_ok));
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        click(list.findViewById(R.id.tv_screen_reset));
        assertEquals(list.getString(R.string.tv_screen_province_hini), text(list, R.id.tv_screen_province));
        // logged out, the cart button asks for a login
        click(list.findViewById(R.id.ib_xq_gwc));
        assertEquals(LoginActivity.class.getName(), started(list).getComponent().getClassName());
    }

    @Test
    public void productDetailNeedsLoginAndLoadedGoods() {
        ProductDetailsActivity missing = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 99));
        click(missing.findViewById(R.id.tv_xq_jrgwc));
        click(missing.findViewById(R.id.iv_pr_share));
        assertNull(shadowOf(missing).getNextStartedActivity());

        for (int i = 0; i < 9; i++) addEvaluation(5, "1", "评价" + i);
        final ProductDetailsActivity detail = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 5));
        waitUntil(() -> detail.findViewById(R.id.tv_product_details_collection) != null);
        for (int id : new int[]{R.id.tv_xq_jrgwc, R.id.tv_xq_ljgm, R.id.iv_pr_share, R.id.tv_product_details_collection}) {
            click(detail.findViewById(id));
            assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
        }
        // customer service before its rules have come back
        detail.findViewById(R.id.tv_xq_kf).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_mail).performClick();
        assertEquals("正在获取联系方式,请稍后重试", toast());

        // comments come in pages of eight, then the end
        final RecyclerView comments = recycler(detail.findViewById(R.id.srv_comment_content));
        assertEquals(8, comments.getAdapter().getItemCount());
        comments.scrollBy(0, 100000);
        waitUntil(() -> comments.getAdapter().getItemCount() == 9);
        comments.scrollBy(0, 100000);
        waitUntil(() -> "没有更多评论了".equals(toast()));
        assertEquals(10, comments.getAdapter().getItemCount()); // the "no more" footer
    }
}
