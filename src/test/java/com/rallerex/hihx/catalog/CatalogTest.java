/*
 * Exercises the catalogue screens against the tables the test server holds: home, the market tree,
 * category lists, sorting and filtering of the product list, search history, product detail, the
 * image viewer and news. Tests first edit server tables, or set server.failing so that an endpoint
 * answers with a given code. They then start an activity and use waitUntil or settle until the
 * replies are drawn. The helpers at the bottom find views by id or text, read started intents and
 * move the main looper's clock. Because started consumes each intent, the checks on starts must
 * follow the clicks in order.
 */
package com.rallerex.hihx.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.ui.activity.AllCategoryActivity;
import com.rallerex.hihx.ui.activity.CategoryActivity;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.NewsDetailsActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.ui.activity.ShowImageViewActivity;
import com.rallerex.hihx.ui.fragment.HomeFragment;
import com.rallerex.hihx.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue jobs, each from its start as a user meets it, against the backend stand-in; then their rules. */
public class CatalogTest extends AppTest {

    @Test
    public void homeTabLoadsAndOpensItsEntries() {
        loginAs(1, "13800138000");
        // Logged in, the new-message dot is expected to be visible; the offline test below runs
        // logged out and expects the dot gone.
        MainActivity main = start(MainActivity.class, null);
        GridView grid = (GridView) main.findViewById(R.id.category_gridView);
        ListView discount = (ListView) main.findViewById(R.id.news_list);
        RecyclerView adverts = (RecyclerView) main.findViewById(R.id.rv_advertising);
        // The three lists fill from separate replies, so the wait covers all three adapters before
        // any count is checked.
        waitUntil(() -> grid.getAdapter() != null && discount.getAdapter() != null && adverts.getAdapter() != null);
        // The seeded table has four classes, so the grid shows four cells; a later test shows the
        // grid caps at eight.
        assertEquals(4, grid.getAdapter().getCount());
        String shown = texts(main.findViewById(R.id.sv_home_content));
        assertTrue(shown, shown.contains("水果生鲜") && shown.contains("数码家电") && shown.contains("红富士苹果"));
        assertEquals(5, discount.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_is_new_message).getVisibility());

        // The banner's first child is its ViewPager. Its first page opens a product list keyed on
        // ProductName, with the name in quotes.
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        click(bannerPager.getChildAt(0));
        assertList(started(main), "ProductName", "\"苹果\"");
        // Grid position 1 opens the list for ParentID 2.
        grid.performItemClick(null, 1, 1);
        assertList(started(main), "ParentID", "2");
        click(main, R.id.layout_4);
        // started consumes each intent, so every click here is checked against exactly the one
        // intent it started.
        assertEquals(9, started(main).getIntExtra("intent_key", 0));
        click(adverts.getChildAt(0));
        assertStarted(main, ProductDetailsActivity.class);
        discount.performItemClick(null, 1, 1);
        assertEquals(3, started(main).getIntExtra("intent_key", 0));
        // The read_num view in a discount row adds that row's product to the cart; the server row
        // records product 1 for member 1.
        click(discount.getChildAt(0).findViewById(R.id.read_num));
        waitUntil(() -> server.table("carts").size() == 1);
        JsonObject cart = server.table("carts").get(0).getAsJsonObject();
        assertEquals(1, cart.get("ProductNum").getAsInt());
        assertEquals(1, cart.get("MemberNum").getAsInt());
        waitUntil(() -> "加入购物车成功!".equals(toast()));

        // pull to refresh reloads from the server
        server.table("banners").remove(0);
        // The first banner row is removed before the refresh so the reload is visible: the pager
        // count must drop to 2.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.home_swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) home(main)).onRefresh();
        ViewPager pager = (ViewPager) bannerPager;
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        // Once the reply arrives, the refresh indicator must be cleared.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void homeHotSlotsShowTheirGoodsNames() {
        MainActivity main = start(MainActivity.class, null);
        // Waiting on slot 5 makes sure the reply has been drawn before slot 1 is read.
        waitUntil(() -> "陶瓷餐具套装".equals(text(main, R.id.hot_name5)));
        assertEquals("红富士苹果", text(main, R.id.hot_name1));
    }

    @Test
    public void marketTabShowsTheTreeAndOpensAClass() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.radio_market);
        ListView left = (ListView) main.findViewById(R.id.lv_sc_tj);
        // Waits until the left list has laid-out children, because performItemClick below needs a
        // row view.
        waitUntil(() -> left.getAdapter() != null && left.getChildCount() > 0);
        assertEquals(4, left.getAdapter().getCount());
        RecyclerView right = (RecyclerView) main.findViewById(R.id.rv_market);
        String shown = texts(right);
        // The right list starts with the recommended header and its classes, then the all-classes
        // header and the full class list of the first left entry.
        assertTrue(shown, shown.startsWith("——  推荐  —— | 苹果梨 | 热带水果 | ——  全部分类  —— | 苹果梨 | 柑橘橙柚 | 热带水果"));
        // Choosing the second left entry replaces the right list with that branch's classes only.
        left.performItemClick(left.getChildAt(1), 1, 1);
        settle();
        shown = texts(right);
        assertTrue(shown, shown.contains("男装") && shown.contains("运动鞋") && !shown.contains("苹果梨"));
        // The click goes to the label's parent cell rather than to the label itself.
        click((View) withText(right, "运动鞋").getParent());
        Intent intent = started(main);
        assertList(intent, "ClassifyID", "23");
        // The intent from the class cell is started directly, to check that the list loads class
        // 23's goods.
        CategoryActivity list = start(CategoryActivity.class, intent);
        waitUntil(() -> texts(list.findViewById(R.id.srecyclerview)).contains("轻便跑步鞋"));
    }

    @Test
    public void marketTabOfAShopWithNoClassesYet() {
        // asList().clear() empties the categories table in place, so the market tab must show its
        // empty text and an adapter with zero items.
        server.table("categories").asList().clear();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.radio_market);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_market_content).getVisibility());
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_sc_tj)).getAdapter().getCount());
    }

    @Test
    public void allCategoriesFromTheEighthHomeCell() {
        // Five copies of the first class, with ids and SortNo 5 to 9, bring the table to nine
        // classes.
        for (int i = 5; i <= 9; i++) {
            JsonObject c = server.table("categories").get(0).getAsJsonObject().deepCopy();
            c.addProperty("ClassifyID", i);
            c.addProperty("ClassifyName", "分类" + i);
            c.addProperty("SortNo", i);
            server.table("categories").add(c);
        }
        MainActivity main = start(MainActivity.class, null);
        GridView grid = (GridView) main.findViewById(R.id.category_gridView);
        waitUntil(() -> grid.getAdapter() != null);
        // The grid caps at eight cells: seven classes, here the four seeded ones plus 分类5 to 分类7,
        // then the all-classes cell last.
        assertEquals(8, grid.getAdapter().getCount());
        assertTrue(texts(grid), texts(grid).endsWith("分类7 | 全部分类 | "));
        // Position 7 is that last cell, and the screen it opens lists all nine classes.
        grid.performItemClick(null, 7, 7);
        AllCategoryActivity all = next(main);
        RecyclerView cells = (RecyclerView) all.findViewById(R.id.rv_all_category);
        assertEquals(9, cells.getAdapter().getItemCount());
        click(findRow(cells, "数码家电"));
        CategoryActivity list = next(all);
        waitUntil(() -> texts(list.findViewById(R.id.srecyclerview)).contains("智能手机X1"));
        assertTrue(texts(list.findViewById(R.id.srecyclerview)).contains("无线蓝牙耳机"));
    }

    @Test
    public void productListSortsFiltersAndAddsToCart() {
        // Six copies of the second product, named 梨13 to 梨18 with SalePrice and SortNo 113 to 118,
        // lengthen the list under ParentID 1.
        for (int i = 13; i <= 18; i++) {
            JsonObject p = server.table("products").get(1).getAsJsonObject().deepCopy();
            p.addProperty("ProductID", i);
            p.addProperty("ProductName", "梨" + i);
            p.addProperty("SalePrice", 100 + i);
            p.addProperty("SortNo", 100 + i);
            server.table("products").add(p);
        }
        CategoryActivity list = start(CategoryActivity.class, listIntent("ParentID", "1"));
        RecyclerView rows = recycler(list.findViewById(R.id.srecyclerview));
        // The first page holds eight rows. One scroll to the end loads the rest, ten rows in all,
        // and a further scroll only gives the no-more-data toast.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        rows.scrollBy(0, 100000);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollBy(0, 100000);
        waitUntil(() -> "没更多数据拉!".equals(toast()));

        // The first price click sorts ascending, so 砀山酥梨 at 25.9 comes first. The second click
        // sorts descending, so 梨18 at 100 + 18 = 118.0 comes first.
        click(list, R.id.tv_jiage);
        waitUntil(() -> top(rows).startsWith("砀山酥梨 | ¥25.9"));
        click(list, R.id.tv_jiage);
        waitUntil(() -> top(rows).startsWith("梨18 | ¥118.0"));
        click(list, R.id.tv_xiaoliang);
        waitUntil(() -> top(rows).startsWith("赣南脐橙"));
        // The composite tab opens a popup. Picking new goods puts 梨18 first, and the tab takes
        // that option's label.
        click(list, R.id.tv_zonghe);
        click(popup().getContentView().findViewById(R.id.tv_xinpin));
        waitUntil(() -> top(rows).startsWith("梨18"));
        assertEquals(list.getString(R.string.text_xinping), text(list, R.id.tv_zonghe));

        // the filter drawer: a price range and an attribute chip
        DrawerLayout drawer = (DrawerLayout) list.findViewById(R.id.drawer_layout);
        click(list, R.id.tv_saixuan);
        // animate runs the drawer's slide, so isDrawerOpen reports the end state.
        animate(list);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        RecyclerView attrs = (RecyclerView) list.findViewById(R.id.rv_screen_content);
        waitUntil(() -> attrs.getAdapter() != null && attrs.getChildCount() > 0);
        ((EditText) list.findViewById(R.id.et_screen_low_price)).setText("40");
        ((EditText) list.findViewById(R.id.et_screen_high_price)).setText("20");
        // The range is typed inverted, 40 to 20. After confirming, the low field reads 20.0 and
        // three rows remain, so the test expects the range to be used as 20 to 40.
        click(list, R.id.tv_screen_ok);
        animate(list);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        waitUntil(() -> rows.getAdapter().getItemCount() == 3 && top(rows).contains("砀山酥梨"));
        assertEquals("20.0", text(list, R.id.et_screen_low_price));
        // Adding the 2.5kg chip narrows the list to two rows, none of them 砀山 goods.
        click(withText(attrs, "2.5kg"));
        click(list, R.id.tv_screen_ok);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2 && !texts(rows).contains("砀山"));
        // Reset clears the price range and the chip, which restores the eight-row first page.
        click(list, R.id.tv_screen_reset);
        waitUntil(() -> rows.getAdapter().getItemCount() == 8);

        // quick add: login first, then the server row
        click(rows.getChildAt(0).findViewById(R.id.iv_category_jrgwc));
        // Logged out, quick add only opens login. After loginAs, the same button posts the cart
        // row and the cart badge reads 1.
        assertStarted(list, LoginActivity.class);
        loginAs(1, "13800138000");
        click(rows.getChildAt(0).findViewById(R.id.iv_category_jrgwc));
        waitUntil(() -> server.table("carts").size() == 1 && "加入购物车成功!".equals(toast()));
        assertEquals("1", text(list, R.id.tv_goodcar_paycount));

        click(rows.getChildAt(0));
        assertStarted(list, ProductDetailsActivity.class);
        // The search box opens FragmentFactoryActivity with 207, the same code openSearch uses;
        // the cart button opens MainActivity with the extra product.
        click(list, R.id.et_category_sereen);
        assertEquals(207, started(list).getIntExtra("FragmentFactoryActivity", 0));
        click(list, R.id.ib_xq_gwc);
        assertEquals("product", started(list).getStringExtra("MainActivity"));
    }

    @Test
    public void filterChipStaysCheckedWhenScrolledBackIntoView() {
        JsonObject p = server.table("products").get(0).getAsJsonObject().deepCopy();
        p.addProperty("ProductID", 13);
        com.google.gson.JsonArray groups = new com.google.gson.JsonArray();
        // Twelve attribute groups with one value each make the filter list long enough to scroll
        // the 1kg chip out of view and back.
        for (int k = 0; k < 12; k++) groups.add(com.google.gson.JsonParser.parseString("{AttributesID:" + (100 + k)
                + ",AttributeName:'属性" + k + "',list:[{AttributesDetailID:" + (200 + k) + ",ValueName:'值" + k + "'}]}"));
        p.add("list", groups);
        server.table("products").add(p);
        CategoryActivity list = start(CategoryActivity.class, listIntent("ClassifyID", "11"));
        click(list, R.id.tv_saixuan);
        animate(list);
        RecyclerView attrs = (RecyclerView) list.findViewById(R.id.rv_screen_content);
        waitUntil(() -> attrs.getAdapter() != null && attrs.getChildCount() > 0);
        click(withText(attrs, "1kg"));
        // Scrolling far down and back binds the chip's row again, and the chip must still be
        // checked afterwards.
        attrs.scrollBy(0, 100000);
        settle();
        attrs.scrollBy(0, -100000);
        settle();
        assertTrue(((android.widget.RadioButton) withText(attrs, "1kg")).isChecked());
    }

    @Test
    public void searchKeepsItsHistory() {
        // History is a single preference string with each entry followed by a comma.
        PrefUtils.putString("search_history", "苹果,耳机,");
        ActivityController<FragmentFactoryActivity> c = openSearch();
        RecyclerView history = (RecyclerView) c.get().findViewById(R.id.rv_search_content);
        // The expected strings show texts joining view texts with " | ". Removing the
        // delete-button labels leaves only the entries, in stored order.
        assertEquals("苹果 | 耳机 | ", texts(history).replace("删除 | ", ""));
        click(findRow(history, "耳机").findViewById(R.id.tv_search_delete));
        assertEquals("苹果,", PrefUtils.getString("search_history", ""));
        EditText keyword = (EditText) content(c.get()).findViewById(R.id.et_bs_search);
        keyword.setText(" 梨 ");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key.
        keyword.onEditorAction(3);
        // The keyword is trimmed and appended at the end. The screen then finishes and opens the
        // list for ProductName, with the keyword in quotes.
        assertEquals("苹果,梨,", PrefUtils.getString("search_history", ""));
        assertTrue(c.get().isFinishing());
        assertList(started(c.get()), "ProductName", "\"梨\"");
        // Each controller is destroyed so the next openSearch starts a fresh activity that reads
        // the saved history.
        c.pause().stop().destroy();

        c = openSearch();
        history = (RecyclerView) c.get().findViewById(R.id.rv_search_content);
        click(findRow(history, "苹果"));
        // peek leaves the intent queued, so next can still start that same activity.
        assertList(shadowOf(c.get()).peekNextStartedActivity(), "ProductName", "\"苹果\"");
        CategoryActivity apples = next(c.get());
        waitUntil(() -> texts(apples.findViewById(R.id.srecyclerview)).contains("红富士苹果"));
        c.pause().stop().destroy();

        c = openSearch();
        click(c.get(), R.id.ib_search_delete_all);
        assertEquals("", PrefUtils.getString("search_history", ""));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.tv_search_content_null).getVisibility());
        keyword = (EditText) content(c.get()).findViewById(R.id.et_bs_search);
        // A keyword made only of spaces is refused with a toast, and the screen stays open.
        keyword.setText("  ");
        keyword.onEditorAction(3);
        assertEquals("请输入搜索关键字!", toast());
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** The search screen as the title search box opens it (FragmentFactory keeps one SearchFragment). */
    static ActivityController<FragmentFactoryActivity> openSearch() {
        // setup runs the activity through create, start and resume. 207 selects the search screen,
        // and the unstarted MainActivity only supplies a Context.
        ActivityController<FragmentFactoryActivity> c = Robolectric.buildActivity(FragmentFactoryActivity.class,
                FragmentFactoryActivity.newIntent(Robolectric.buildActivity(MainActivity.class).get(), 207)).setup();
        settle();
        return c;
    }

    @Test
    public void searchHistoryMatchesWholeEntries() {
        // Deleting 苹果 must leave 青苹果, which contains it, and searching 苹果 afterwards appends it
        // again; entries are compared whole, not as substrings.
        PrefUtils.putString("search_history", "青苹果,苹果,");
        ActivityController<FragmentFactoryActivity> c = openSearch();
        RecyclerView history = (RecyclerView) c.get().findViewById(R.id.rv_search_content);
        click(history.getChildAt(1).findViewById(R.id.tv_search_delete));
        assertEquals("青苹果,", PrefUtils.getString("search_history", ""));
        EditText keyword = (EditText) content(c.get()).findViewById(R.id.et_bs_search);
        keyword.setText("苹果");
        keyword.onEditorAction(3);
        assertEquals("青苹果,苹果,", PrefUtils.getString("search_history", ""));
    }

    @Test
    public void productDetailShowsItsPagesAndActions() {
        // Adds one level-3 evaluation for product 5, so the page counts one comment and the level
        // filter below has something to find.
        addEvaluation(5, "3", "很好看");
        loginAs(1, "13800138000");
        ActivityController<ProductDetailsActivity> c = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("intent_key", 5)).setup();
        ProductDetailsActivity detail = c.get();
        // The title view exists only after the detail reply is bound, and the comment text only
        // after the evaluation reply, so both are awaited.
        waitUntil(() -> detail.findViewById(R.id.tv_product_details_title) != null
                && texts(detail.findViewById(R.id.pager)).contains("很好看"));
        String shown = texts(detail.findViewById(R.id.pager));
        assertTrue(shown, shown.contains("纯棉男士T恤") && shown.contains("¥ 69.0") && shown.contains("月销230笔")
                && shown.contains("黑色+M+1pcs") && shown.contains("商品评论(1)") && shown.contains("深圳"));
        // 1/2 marks the first of the product's two pictures.
        assertEquals("1/2", text(detail, R.id.tv_product_images_index));

        // Two clicks toggle the collect: the first adds one collects row and the second removes
        // it.
        click(detail, R.id.tv_product_details_collection);
        waitUntil(() -> "收藏成功!".equals(toast()) && server.table("collects").size() == 1);
        click(detail, R.id.tv_product_details_collection);
        waitUntil(() -> "取消收藏!".equals(toast()) && server.table("collects").size() == 0);

        // ship-to: a pick in the address list
        JsonObject other = server.table("addresses").get(0).getAsJsonObject().deepCopy();
        // A second address that is not the default is added, so picking it in the list is a real
        // change.
        other.addProperty("AddressID", 2);
        other.addProperty("ShippingAddress", "解放路8号");
        other.addProperty("IsDefault", false);
        server.table("addresses").add(other);
        click(detail, R.id.ll_product_location);
        FragmentFactoryActivity addresses = next(detail);
        RecyclerView rows = (RecyclerView) addresses.findViewById(R.id.rv_address_content);
        waitUntil(() -> texts(rows).contains("解放路8号"));
        click(findRow(rows, "解放路8号"));
        assertTrue(addresses.isFinishing());
        // pause and resume let the detail screen read the picked address when it comes back to the
        // front.
        c.pause().resume();
        assertEquals("广东省广州市天河区 解放路8号", text(detail, R.id.tv_product_location));

        // the details page shows the HTML
        android.webkit.WebView web = (android.webkit.WebView) detail.findViewById(R.id.wv_product_details);
        // getLastLoadDataWithBaseURL returns the HTML that was last handed to the WebView.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("纯棉"));
        // comments by level
        RecyclerView comments = recycler(detail.findViewById(R.id.srv_comment_content));
        // One level button gives the empty view, and another lists the seeded comment.
        click(detail, R.id.rb_coupon_2);
        waitUntil(() -> detail.findViewById(R.id.tv_category_null).getVisibility() == View.VISIBLE);
        click(detail, R.id.rb_coupon_4);
        waitUntil(() -> texts(comments).contains("很好看"));

        // the chooser adds to the cart
        click(detail, R.id.tv_xq_jrgwc);
        View pop = popup().getContentView();
        // Picking 白色 in the chooser popup changes both the colour sent with the cart row and the
        // choice line on the screen.
        click(withText(pop, "白色"));
        click(pop, R.id.tv_xq_jrgwc);
        waitUntil(() -> server.table("carts").size() == 1 && "加入购物车成功!".equals(toast()));
        assertEquals("白色", server.table("carts").get(0).getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().get("ValueName").getAsString());
        assertEquals("白色+M+1pcs", text(detail, R.id.tv_product_choice));
        // buy now opens the order with the goods, shipped to the address picked above
        click(detail, R.id.tv_xq_ljgm);
        // Buy now goes through the chooser popup's own buy button, and the intent it starts
        // carries the goods list as a serializable extra.
        click(popup().getContentView().findViewById(R.id.tv_xq_ljgm));
        Intent order = started(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("纯棉男士T恤", ((List<com.rallerex.hihx.javabean.Goods>) order.getSerializableExtra("goods")).get(0).getProductName());
        // Starting that intent shows the address picked earlier, so the pick is carried into the
        // order.
        assertEquals("广东省广州市天河区 解放路8号", text(start(ConfirmOrderActivity.class, order), R.id.tv_confirm_location));

        // customer service: call, from the rules
        click(detail, R.id.tv_xq_kf);
        settle();
        // The phone entry asks for confirmation, and its positive button starts a dial intent with
        // the number from the rules reply.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone));
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:400-800-8000", started(detail).getData().toString());
        // share
        click(detail, R.id.iv_pr_share);
        // Only the ending of the toast is checked, because its text starts with something else.
        assertTrue(toast(), toast().endsWith(" 分享成功!"));
    }

    @Test
    public void chooserRowsBoundAgainKeepTheirOwnButtonsAndChoice() {
        // enough attributes that the chooser's list scrolls and binds its rows again
        com.google.gson.JsonArray attrs = server.table("products").get(4).getAsJsonObject().getAsJsonArray("list");
        // Adds ten copies that alternate between the first two attributes. The asserts below
        // expect two buttons at even positions and three at odd ones.
        for (int i = 0; i < 10; i++) attrs.add(attrs.get(i % 2).deepCopy());
        loginAs(1, "13800138000");
        ProductDetailsActivity detail = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 5));
        waitUntil(() -> detail.findViewById(R.id.tv_product_choice) != null);
        click(detail, R.id.tv_xq_jrgwc);
        RecyclerView rows = (RecyclerView) popup().getContentView().findViewById(R.id.rv_chice_content);
        click(withText(rows.getChildAt(0), "白色"));
        // Scrolling to the end and back binds the rows again. Each row must keep its own number of
        // buttons, and the colour row must keep its choice.
        rows.scrollToPosition(11);
        settle();
        rows.scrollToPosition(0);
        settle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            int values = rows.getChildAdapterPosition(rows.getChildAt(i)) % 2 == 0 ? 2 : 3;
            assertEquals(values, ((ViewGroup) rows.getChildAt(i).findViewById(R.id.rg_item)).getChildCount());
        }
        android.widget.RadioGroup colour = (android.widget.RadioGroup) rows.getChildAt(0).findViewById(R.id.rg_item);
        assertEquals("白色", ((TextView) colour.findViewById(colour.getCheckedRadioButtonId())).getText().toString());
        // The third size button is chosen, so the cart row must hold 白色 and that size, in
        // attribute order.
        TextView size = (TextView) ((ViewGroup) rows.getChildAt(1).findViewById(R.id.rg_item)).getChildAt(2);
        click(size);
        click(popup().getContentView(), R.id.tv_xq_jrgwc);
        waitUntil(() -> server.table("carts").size() == 1);
        com.google.gson.JsonArray chosen = server.table("carts").get(0).getAsJsonObject().getAsJsonArray("list");
        assertEquals("白色", chosen.get(0).getAsJsonObject().get("ValueName").getAsString());
        assertEquals(size.getText().toString(), chosen.get(1).getAsJsonObject().get("ValueName").getAsString());
    }

    @Test
    public void productCollectThatTheShopRefusesEndsTheSpinner() {
        loginAs(1, "13800138000");
        ProductDetailsActivity detail = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 5));
        waitUntil(() -> detail.findViewById(R.id.tv_product_details_collection) != null);
        // The spinner is the progressBar beside the evaluation list, found through their shared
        // parent.
        View spinner = ((View) detail.findViewById(R.id.rv_product_details_evaluation).getParent()).findViewById(R.id.progressBar);
        // A 201 answer to collect must hide the spinner and toast net_error. Once failures are
        // cleared, collect works, and a refused removal leaves the collects row in place.
        server.failing.put("SavaCollect", "201");
        click(detail, R.id.tv_product_details_collection);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(detail.getString(R.string.net_error), toast());
        server.failing.clear();
        click(detail, R.id.tv_product_details_collection);
        waitUntil(() -> "收藏成功!".equals(toast()) && spinner.getVisibility() == View.GONE);
        server.failing.put("CollectRemove", "201");
        click(detail, R.id.tv_product_details_collection);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(1, server.table("collects").size());
    }

    @Test
    public void imageViewerOpensAtTheTappedPicture() {
        ProductDetailsActivity detail = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 1));
        waitUntil(() -> detail.findViewById(R.id.vp_product_images) != null);
        ViewPager images = (ViewPager) detail.findViewById(R.id.vp_product_images);
        // Moving to the second picture sets the index to 2/2, and tapping it opens the viewer at
        // page 1 of 2.
        images.setCurrentItem(1);
        settle();
        assertEquals("2/2", text(detail, R.id.tv_product_images_index));
        click(images.getChildAt(1));
        ShowImageViewActivity viewer = next(detail);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.vp_splash_content);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        View image = pages.getChildAt(1).findViewById(R.id.smoothimageview);
        waitUntil(() -> image.getVisibility() == View.VISIBLE);
        // A single tap closes the viewer; tap waits past the double-tap window so the tap is taken
        // as a single one.
        tap(image);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageViewerComesBackAfterTheProcessWasKilled() throws Exception {
        // The viewer gets the URLs of the first product's pictures, with 1 as the starting index.
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement pic : server.table("products").get(0).getAsJsonObject().getAsJsonArray("piclist")) {
            urls.add(pic.getAsJsonObject().get("PicUrl").getAsString());
        }
        Intent intent = ShowImageViewActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), urls, 1);
        // a new process: the class's static state as at its start
        java.lang.reflect.Field kept = ShowImageViewActivity.class.getDeclaredField("sIntent");
        // sIntent is private and static, so reflection sets it to null on a null receiver; the
        // viewer must then rebuild its pages from the intent alone.
        kept.setAccessible(true);
        kept.set(null, null);
        ShowImageViewActivity viewer = start(ShowImageViewActivity.class, intent);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.vp_splash_content);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void newsFromSeeMore() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.iv_new_image);
        FragmentFactoryActivity news = next(main);
        RecyclerView rows = recycler(news.findViewById(R.id.srv_see_more_content));
        // Waiting for a later item shows the whole page arrived, and the first two items must come
        // first, in order.
        waitUntil(() -> texts(rows).contains("夏季服饰焕新季"));
        assertTrue(texts(rows).startsWith("嗨购商城正式上线 | 新用户注册即可领取优惠券"));
        click(findRow(rows, "应季水果产地直发"));
        NewsDetailsActivity detail = next(news);
        waitUntil(() -> text(detail, R.id.tv_new_details_title).equals("应季水果产地直发"));
        // The description shows the view count, expected here to read 31.
        assertTrue(text(detail, R.id.tv_new_details_des).contains("浏览数:31"));
    }

    @Test
    public void newsClosedBeforeItsReplyComes() {
        ActivityController<NewsDetailsActivity> c;
        synchronized (server) { // the reply waits until the screen is closed
            c = Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra(NewsDetailsActivity.Intent_key, 2)).setup();
            c.pause().stop().destroy();
        }
        // Hits reaching 31 shows the request for news 2 was served. settle then delivers the reply
        // to an activity already destroyed, which must stay destroyed.
        waitUntil(() -> server.table("news").get(1).getAsJsonObject().get("Hits").getAsInt() == 31);
        settle();
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void newsThatFailToLoadEndTheSpinner() {
        // A 500 answer for the news list must clear the spinner and toast net_error.
        server.failing.put("Index_News", "500");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.iv_new_image);
        FragmentFactoryActivity news = next(main);
        waitUntil(() -> news.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(news.getString(R.string.net_error), toast());
    }

    // ---- the checks and error paths the jobs rest on

    @Test
    public void homeOfflineRetriesAndNoMessageDotLoggedOut() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, null);
        View error = home(main).getView().findViewById(R.id.home_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Retry while still offline only toasts. Once the network is restored, retry reloads the
        // page and hides the error view; logged out, the message dot stays gone.
        click(error, R.id.btn_retry);
        assertEquals("请联网后重试!", toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(error, R.id.btn_retry);
        ListView discount = (ListView) main.findViewById(R.id.news_list);
        waitUntil(() -> discount.getAdapter() != null && discount.getAdapter().getCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_is_new_message).getVisibility());
    }

    @Test
    public void productListEmptyResultAndProvinceFilter() {
        // A name that matches nothing shows the empty view right after start.
        CategoryActivity none = start(CategoryActivity.class, listIntent("ProductName", "\"无此商品\""));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_category_null).getVisibility());

        CategoryActivity list = start(CategoryActivity.class, listIntent("ProductName", "\"纯棉\""));
        RecyclerView rows = recycler(list.findViewById(R.id.srecyclerview));
        assertEquals(2, rows.getAdapter().getItemCount());
        click(list, R.id.tv_saixuan);
        click(list, R.id.tv_screen_province);
        settle();
        // The province picker's content view is itself the ListView of choices.
        ListView provinces = (ListView) popup().getContentView();
        // the top node of /Category_All, the whole tree, is the one name
        assertEquals("全部分类", provinces.getAdapter().getItem(0));
        // Choosing the first entry, the whole tree, keeps both rows; reset then brings back the
        // hint text.
        provinces.performItemClick(null, 0, 0);
        assertEquals("全部分类", text(list, R.id.tv_screen_province));
        click(list, R.id.tv_screen_ok);
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        click(list, R.id.tv_screen_reset);
        assertEquals(list.getString(R.string.tv_screen_province_hini), text(list, R.id.tv_screen_province));
        // logged out, the cart button asks for a login
        click(list, R.id.ib_xq_gwc);
        assertStarted(list, LoginActivity.class);
    }

    @Test
    public void productListEmptyPageAndASortTabAfterAnOfflineStart() {
        // a first page of "200" with no rows shows the empty view, not an endless spinner
        server.failing.put("ProductWhere", "200");
        // The failing entry is removed right after this start, so the later start gets real rows.
        CategoryActivity none = start(CategoryActivity.class, listIntent("ParentID", "1"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_category_null).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.progressBar).getVisibility());
        server.failing.remove("ProductWhere");

        // opened offline; once the network is back the sales tab loads the list
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CategoryActivity list = start(CategoryActivity.class, listIntent("ParentID", "1"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.home_error).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the network is back, the sales tab must load rows sorted by sales, with 赣南脐橙 first.
        click(list, R.id.tv_xiaoliang);
        RecyclerView rows = recycler(list.findViewById(R.id.srecyclerview));
        waitUntil(() -> rows.getAdapter() != null && top(rows).startsWith("赣南脐橙"));
    }

    @Test
    public void productDetailNeedsLoginAndLoadedGoods() {
        // Product 99 has no row. Add to cart and share do nothing with no goods loaded, so no
        // activity is started.
        ProductDetailsActivity missing = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 99));
        click(missing, R.id.tv_xq_jrgwc);
        click(missing, R.id.iv_pr_share);
        assertNull(shadowOf(missing).getNextStartedActivity());

        // Nine level-1 evaluations for product 5 fill one page of eight and leave one row for the
        // next page.
        for (int i = 0; i < 9; i++) addEvaluation(5, "1", "评价" + i);
        ProductDetailsActivity detail = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 5));
        waitUntil(() -> detail.findViewById(R.id.tv_product_details_collection) != null);
        // Logged out, each of the four actions starts LoginActivity instead. Because started
        // consumes each intent, the loop checks exactly one start per click.
        for (int id : new int[]{R.id.tv_xq_jrgwc, R.id.tv_xq_ljgm, R.id.iv_pr_share, R.id.tv_product_details_collection}) {
            click(detail.findViewById(id));
            assertStarted(detail, LoginActivity.class);
        }
        // customer service before its rules have come back
        detail.findViewById(R.id.tv_xq_kf).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_mail).performClick();
        assertEquals("正在获取联系方式,请稍后重试", toast());

        // comments come in pages of eight, then the end
        RecyclerView comments = recycler(detail.findViewById(R.id.srv_comment_content));
        assertEquals(8, comments.getAdapter().getItemCount());
        comments.scrollBy(0, 100000);
        waitUntil(() -> comments.getAdapter().getItemCount() == 9);
        comments.scrollBy(0, 100000);
        waitUntil(() -> "没有更多评论了".equals(toast()));
        assertEquals(10, comments.getAdapter().getItemCount()); // the "no more" footer
    }

    @Test
    public void productCommentsThatFailEndTheSpinner() {
        // A 500 answer for comments hides the spinner and toasts net_error. With 201 instead,
        // switching the level must also end the spinner.
        server.failing.put("EvaluateManage", "500");
        ProductDetailsActivity detail = start(ProductDetailsActivity.class, new Intent().putExtra("intent_key", 5));
        waitUntil(() -> detail.findViewById(R.id.srv_comment_content) != null);
        View spinner = ((View) detail.findViewById(R.id.srv_comment_content).getParent()).findViewById(R.id.progressBar);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(detail.getString(R.string.net_error), toast());
        server.failing.put("EvaluateManage", "201");
        click(detail, R.id.rb_coupon_2);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
    }

    // helpers

    static void addEvaluation(int product, String level, String content) {
        // The row is parsed as lenient JSON with single-quoted strings, and the content string is
        // inserted as it is.
        server.table("evaluations").add(com.google.gson.JsonParser.parseString("{ProductID:" + product
                + ",MemberNum:1,MemberName:'测试用户',EvaluateLevel:" + level + ",EvaluateContent:'" + content
                + "',EvaluateTime:'2024-05-12 10:00:00',list:[]}"));
        // Sets EvaluateCount to 1 on the product at index product − 1, however many evaluations
        // exist; for example, product 5 updates row 4.
        server.table("products").get(product - 1).getAsJsonObject().addProperty("EvaluateCount", 1);
    }

    static Intent listIntent(String type, String item) {
        // Targets the app's package by class name and passes the list type and item under literal
        // extra keys, the same keys assertList reads.
        return new Intent().setClassName("com.rallerex.hihx", CategoryActivity.class.getName())
                .putExtra("CategoryActivity.INTENT_KEY_TYPE", type).putExtra("CategoryActivity.INTENT_KEY_ITEM", item);
    }

    static View content(FragmentFactoryActivity a) {
        // Returns the root view of the first fragment the manager lists.
        return a.getSupportFragmentManager().getFragments().get(0).getView();
    }

    static HomeFragment home(MainActivity main) {
        // Throws AssertionError rather than returning null when no HomeFragment is attached.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        throw new AssertionError("no home");
    }

    /** A finger tap, then the double-tap wait. */
    static void tap(View v) {
        // A down and an up at (10,10), 50 ms apart, make one tap. Idling 500 ms then lets the
        // double-tap timeout pass.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts of a list from its first row. */
    static String top(RecyclerView rows) {
        // Scrolling to the top and idling lays out the first rows, so texts starts from row 0.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(rows);
    }

    /** Lets a view's slide run: time goes on and the view is drawn, as the screen would do. */
    static void animate(Activity a) {
        View v = a.getWindow().getDecorView();
        // Twenty steps of 50 ms give one second of clock time. Each draw into an offscreen bitmap
        // lets views that advance while drawing move on.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            v.draw(canvas);
        }
    }

    static PopupWindow popup() {
        // Returns the latest popup window the application has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v, int id) {
        click(v.findViewById(id));
    }

    static void assertStarted(Activity from, Class<?> type) {
        // Compares the class name of the next started intent with the expected type.
        assertEquals(type.getName(), started(from).getComponent().getClassName());
    }

    static Intent started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // a null result fails with "nothing started".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    static void assertList(Intent intent, String type, String item) {
        // Checks that the target is CategoryActivity and that both extras match exactly, quotes in
        // the item included.
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("CategoryActivity.INTENT_KEY_TYPE"));
        assertEquals(item, intent.getStringExtra("CategoryActivity.INTENT_KEY_ITEM"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView recycler(View srv) {
        // Returns the first direct child that is a RecyclerView, since views that wrap a list hold
        // it one level down.
        ViewGroup g = (ViewGroup) srv;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof RecyclerView) return (RecyclerView) g.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    /** The first visible view whose text is the given one. */
    static TextView withText(View view, String text) {
        // Searches depth first. An invisible view hides its whole subtree, and the result is null
        // when nothing matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of a list that shows the given text. */
    static View findRow(RecyclerView list, String text) {
        // Only rows laid out as children are searched, so a row that is off screen is not found;
        // the failure message lists what is shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
