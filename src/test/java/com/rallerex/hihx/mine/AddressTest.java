/*
 * Drives the member's address list and the add/edit screen under Robolectric against the fake
 * server's "addresses" table, which starts each test with one default row. Tests seed extra rows
 * by deep-copying that row, then check what the list shows, what the server stores and which toast
 * appears. addresses() reaches the list from the Mine tab. A test that opens the area picker calls
 * copyAreaDb() first, because the picker reads Areainfo.db from the files directory. pickArea taps
 * the three picker levels, and commit taps save after waiting out the button's tap guard. The
 * Contacts provider answers the phone picker.
 */
package com.rallerex.hihx.mine;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.widget.ToggleView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static com.rallerex.hihx.mine.MineTest.back;
import static com.rallerex.hihx.mine.MineTest.follow;
import static com.rallerex.hihx.mine.MineTest.open;
import static com.rallerex.hihx.mine.MineTest.row;
import static com.rallerex.hihx.mine.MineTest.set;
import static com.rallerex.hihx.mine.MineTest.text;
import static com.rallerex.hihx.mine.MineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address list (type 11) and the add/edit screen (type 206).
 */
@Config(qualifiers = "w360dp-h720dp")
public class AddressTest extends AppTest {

    /**
     * Reuses MineTest's teardown, so each test here ends with the same cleanup as the Mine tests.
     */
    @After
    public void closeAll() {
        new MineTest().closeAll();
    }

    /**
     * Gson returns the element itself, so a test can change a stored row in place (as the
     * pick-mode test does) or read the server's state after a save.
     */
    static JsonObject address(int i) {
        return server.table("addresses").get(i).getAsJsonObject();
    }

    /** Mine row 3, as a logged-in member reaches the list. */
    static ActivityController<Activity> addresses() throws Exception {
        ActivityController<MainActivity> main = MineTest.mineTab();
        click(row((RecyclerView) main.get().findViewById(R.id.recy_mine_operation), 3).findViewById(R.id.ll_recvcle));
        // follow returns the activity that the click on the Mine row started, here the address
        // list.
        return follow(main);
    }

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv_address_content);
    }

    @Test
    public void addressListShowsTheRowsSetsTheDefaultAndDeletes() throws Exception {
        loginAs(1, "13800138000");
        // deepCopy keeps the default row untouched while the copy gets its own id, contact and a
        // false default flag.
        JsonObject second = address(0).deepCopy();
        second.addProperty("AddressID", 2);
        second.addProperty("Contact", "李四");
        second.addProperty("IsDefault", false);
        server.table("addresses").add(second);
        ActivityController<Activity> c = addresses();
        Activity a = c.get();
        assertEquals(2, list(a).getAdapter().getItemCount());
        View first = row(list(a), 0);
        assertEquals("张三", text(first.findViewById(R.id.tv_adress_list_item_username)));
        assertEquals("13800138000", text(first.findViewById(R.id.tv_adress_list_item_phone)));
        assertEquals("广东省广州市天河区天河路100号", text(first.findViewById(R.id.tv_address_list_item_content)));
        // The default row's checkbox shows the "default" label; the other row shows the "set as
        // default" label.
        assertEquals(a.getString(R.string.text_address_default), text(first.findViewById(R.id.cb_address_list_item_select)));
        assertEquals(a.getString(R.string.text_address_default_set), text(row(list(a), 1).findViewById(R.id.cb_address_list_item_select)));

        // Making row 1 the default must clear the flag on the old default, and after the reload
        // the new default moves to the top.
        click(row(list(a), 1).findViewById(R.id.cb_address_list_item_select));
        waitUntil(() -> "设置成功!".equals(toast()));
        assertTrue(address(1).get("IsDefault").getAsBoolean());
        assertFalse(address(0).get("IsDefault").getAsBoolean());
        waitUntil(() -> "李四".equals(text(row(list(a), 0).findViewById(R.id.tv_adress_list_item_username))));

        // After the reorder, row 1 is the former default with AddressID 1, so the row that
        // survives has AddressID 2.
        click(row(list(a), 1).findViewById(R.id.tv_address_list_item_delete));
        waitUntil(() -> list(a).getAdapter().getItemCount() == 1);
        assertEquals(1, server.table("addresses").size());
        assertEquals(2, address(0).get("AddressID").getAsInt());
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheRowAndQuickDeletesRemoveTheirOwnRows() throws Exception {
        loginAs(1, "13800138000");
        String[] names = {"李四", "王五", "赵六"};
        // Seeds AddressIDs 2, 3 and 4 next to the default row 1, giving four rows.
        for (int i = 0; i < names.length; i++) {
            JsonObject other = address(0).deepCopy();
            other.addProperty("AddressID", i + 2);
            other.addProperty("Contact", names[i]);
            other.addProperty("IsDefault", false);
            server.table("addresses").add(other);
        }
        Activity a = addresses().get();
        // With a failure registered for AddressRemove, the delete must show the failure toast,
        // keep all four rows and hide the progress bar again.
        server.failing.put("AddressRemove", "202");
        click(row(list(a), 1).findViewById(R.id.tv_address_list_item_delete));
        waitUntil(() -> "失败".equals(toast()));
        settle();
        assertEquals(4, list(a).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());

        server.failing.remove("AddressRemove");
        // The same view is tapped twice, but only one row goes. The second request ends with the
        // "删除失败" toast, and the list and the server agree on three rows.
        View delete = row(list(a), 1).findViewById(R.id.tv_address_list_item_delete);
        click(delete);
        click(delete);
        waitUntil(() -> "删除失败".equals(toast()));
        settle();
        assertEquals(3, server.table("addresses").size());
        assertEquals(3, list(a).getAdapter().getItemCount());

        // two rows deleted before either answer comes back
        click(row(list(a), 0).findViewById(R.id.tv_address_list_item_delete));
        // Row 1 is tapped before the first delete is answered, so each tap must remove the row it
        // was on. With IDs 1, 3 and 4 left, the taps remove 1 and 3, leaving only 4, the last
        // seeded contact.
        click(row(list(a), 1).findViewById(R.id.tv_address_list_item_delete));
        waitUntil(() -> server.table("addresses").size() == 1);
        settle();
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertEquals("赵六", text(row(list(a), 0).findViewById(R.id.tv_adress_list_item_username)));
    }

    @Test
    public void aTapInPickModeReturnsThatAddressToTheProductPage() throws Exception {
        loginAs(1, "13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra(ProductDetailsActivity.INTENT_KEY, 5);
        ActivityController<ProductDetailsActivity> product = open(ProductDetailsActivity.class, intent);
        // The stored row is changed before the list loads, so the product page's text must come
        // from the row the list returned.
        server.table("addresses").get(0).getAsJsonObject().addProperty("ShippingAddress", "体育西路1号");
        click(product.get().findViewById(R.id.ll_product_location));
        ActivityController<Activity> list = follow(product);
        // In pick mode, tapping a row finishes the list instead of opening the editor.
        click(row(list(list.get()), 0));
        assertTrue(list.get().isFinishing());
        back(list, product);
        // The product page joins the area and the street with a space. The list row at the top of
        // the file joins them with none, as in "…天河区天河路100号".
        assertEquals("广东省广州市天河区 体育西路1号", text(product.get(), R.id.tv_product_location));
    }

    /** As SplashActivity does before any screen reads the area database. */
    static void copyAreaDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getAssets().open("Areainfo.db");
             FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "Areainfo.db"))) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }

    /** Opens the area picker and taps the first province, its first city and the given district. */
    static void pickArea(Activity a, int district) {
        click(a.findViewById(R.id.et_add_address_address));
        // The picker is a PopupWindow, so it is found through the application shadow rather than
        // the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        click(row((RecyclerView) content.findViewById(R.id.lv1), 0));
        click(row((RecyclerView) content.findViewById(R.id.lv2), 0));
        click(row((RecyclerView) content.findViewById(R.id.lv3), district));
        // The popup closing after the third tap is how a completed pick shows.
        assertFalse(popup.isShowing());
    }

    /**
     * Every save in these tests goes through here, so two commits are always at least 850 ms apart
     * and none is dropped by the guard.
     */
    static void commit(Activity a) throws InterruptedException {
        Thread.sleep(850); // the save button ignores a second tap within 800 ms
        click(a.findViewById(R.id.tv_address_commit));
    }

    /** The contacts app's answer to the phone picker: one number with its name. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are whatever projection the screen asks for. addRow needs
            // exactly two values, number then name, so the screen's projection must list those two
            // columns in that order. The spaces in both values let the tests check that the screen
            // strips them.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"139 0013 9000", "王 五"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addAnAddressWithContactAndAreaPickerSavesItOnTheServer() throws Exception {
        loginAs(1, "13800138000");
        copyAreaDb();
        ActivityController<Activity> c = addresses();
        click(c.get().findViewById(R.id.tv_address_add));
        ActivityController<Activity> add = follow(c);
        Activity a = add.get();

        // Tapping the phone-picker view starts an ACTION_GET_CONTENT request for a phone item.
        click(a.findViewById(R.id.tv_product_phone_selet));
        // The provider is registered under "contacts.test" before the result is delivered, so the
        // screen's query on the returned URI reaches it.
        ShadowContentResolver.registerProviderInternal("contacts.test", new Contacts());
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts.test/1")));
        // "王 五" and "139 0013 9000" arrive without their spaces.
        assertEquals("王五", text(a, R.id.et_add_address_consignee));
        assertEquals("13900139000", text(a, R.id.et_add_address_phone));

        set(a, R.id.et_detailed_address, "科技园 1号");
        // Nothing is saved without an area; the only effect is the area toast.
        commit(a);
        assertEquals("请选择所在地区!", toast());
        pickArea(a, 1);
        String area = text(a, R.id.et_add_address_address);
        // The text starts with the first province and first city, and a length over six means a
        // district name was added.
        assertTrue(area, area.startsWith("广东省广州市") && area.length() > 6);
        // The default switch starts off. Tapping its frame turns it on, so the saved row becomes
        // the default and the old row loses the flag.
        assertFalse(((ToggleView) a.findViewById(R.id.toggleView)).getSwitchState());
        click(a.findViewById(R.id.fl_toggle_view));
        commit(a);
        waitUntil(a::isFinishing);
        assertEquals("保存成功!", toast());

        JsonArray stored = server.table("addresses");
        assertEquals(2, stored.size());
        JsonObject added = address(1);
        assertEquals("王五", added.get("Contact").getAsString());
        assertEquals("13900139000", added.get("ContactPhone").getAsString());
        assertEquals(area, added.get("Remark").getAsString());
        assertEquals("科技园1号", added.get("ShippingAddress").getAsString());
        assertTrue(added.get("IsDefault").getAsBoolean());
        assertFalse(address(0).get("IsDefault").getAsBoolean());
        // The save also sends a Latitude field.
        assertTrue(added.has("Latitude"));

        back(add, c);
        // Back on the list, the reload puts the new default row first.
        waitUntil(() -> list(c.get()).getAdapter().getItemCount() == 2);
        assertEquals("王五", text(row(list(c.get()), 0).findViewById(R.id.tv_adress_list_item_username)));
    }

    @Test
    public void editingKeepsTheAddressIdAndTheChecksStopABadSave() throws Exception {
        loginAs(1, "13800138000");
        copyAreaDb();
        ActivityController<Activity> c = addresses();
        click(row(list(c.get()), 0).findViewById(R.id.tv_address_list_item_update));
        Activity a = follow(c).get();
        // An edit opens the same screen with type 206, prefilled from the tapped row.
        assertEquals(206, type(a.getIntent()));
        assertEquals("张三", text(a, R.id.et_add_address_consignee));
        assertEquals("广东省广州市天河区", text(a, R.id.et_add_address_address));

        // Each step is a view id name, the text to set, and the toast expected on save; null means
        // the step only sets the field. The steps fix one field at a time, so at each commit
        // exactly one field is bad. An empty detail, a seven-digit phone and an empty consignee
        // each trip their own check.
        String[][] steps = {{"et_detailed_address", "", "请填写详细地址!"}, {"et_detailed_address", "天河北路5号", null},
                {"et_add_address_phone", "1380013", "请填写正确的手机号码!"}, {"et_add_address_phone", "13700137000", null},
                {"et_add_address_consignee", "", "请填写收货人!"}};
        for (String[] step : steps) {
            set(a, a.getResources().getIdentifier(step[0], "id", a.getPackageName()), step[1]);
            if (step[2] == null) continue;
            commit(a);
            assertEquals(step[2], toast());
        }
        set(a, R.id.et_add_address_consignee, "张三丰");
        pickArea(a, 0);
        commit(a);
        waitUntil(a::isFinishing);
        // An edit updates in place: the table still has one row with AddressID 1, and the default
        // flag stays set.
        assertEquals(1, server.table("addresses").size());
        JsonObject saved = address(0);
        assertEquals(1, saved.get("AddressID").getAsInt());
        assertEquals("张三丰", saved.get("Contact").getAsString());
        assertEquals("13700137000", saved.get("ContactPhone").getAsString());
        assertEquals("天河北路5号", saved.get("ShippingAddress").getAsString());
        assertTrue(saved.get("IsDefault").getAsBoolean());
    }

    /** An area of the database the app reads, as a fuller area list has it. */
    static void addArea(int id, String name, int parent) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Areainfo.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO Areainfo (AreaId, AreaName, ParentId) VALUES (?, ?, ?)", new Object[]{id, name, parent});
        db.close();
    }

    @Test
    public void anEditThatFailsToSaveSaysSoAndAnAreaWithNothingBelowItIsThePick() throws Exception {
        loginAs(1, "13800138000");
        copyAreaDb();
        addArea(32, "东莞市", 2); // a city without districts
        addArea(40, "台湾省", 1); // a province without cities
        ActivityController<Activity> c = addresses();
        click(row(list(c.get()), 0).findViewById(R.id.tv_address_list_item_update));
        ActivityController<Activity> edit = follow(c);
        Activity a = edit.get();

        // Both refused saves must leave the screen open with the progress bar hidden, each with
        // its own toast: the network-error string, then "保存失败!".
        server.failing.put("SavaAdderss", "500");
        commit(a);
        waitUntil(() -> a.getString(R.string.net_error).equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        server.failing.put("SavaAdderss", "201");
        commit(a);
        waitUntil(() -> "保存失败!".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertFalse(a.isFinishing());
        server.failing.remove("SavaAdderss");

        click(a.findViewById(R.id.et_add_address_address));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Row 4 of the first level is the added province with no cities; tapping it leaves the
        // popup open.
        click(row((RecyclerView) content.findViewById(R.id.lv1), 4));
        assertTrue(popup.isShowing());
        click(row((RecyclerView) content.findViewById(R.id.lv1), 0));
        // Row 3 of the second level is the added city with no districts. Tapping it completes the
        // pick with just province and city.
        click(row((RecyclerView) content.findViewById(R.id.lv2), 3));
        assertFalse(popup.isShowing());
        assertEquals("广东省东莞市", text(a, R.id.et_add_address_address));

        commit(a);
        back(edit, c); // the user leaves before the save is answered
        // The save sent just before leaving the screen still lands, with the new area in Remark
        // and the same AddressID.
        waitUntil(() -> "广东省东莞市".equals(address(0).get("Remark").getAsString()));
        settle();
        assertEquals(1, address(0).get("AddressID").getAsInt());
        // A delta of 0 demands exact equality for both coordinates.
        assertEquals(23.13, address(0).get("Latitude").getAsDouble(), 0); // the geocoder here finds nothing
        assertEquals(113.32, address(0).get("Longitude").getAsDouble(), 0);
    }
}
