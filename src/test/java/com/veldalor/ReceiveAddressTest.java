/*
 * Tests shipping addresses against the test backend: user registers a fresh user, posts its
 * addresses straight to the server and signs in through the login screen, and the tests then drive
 * MainActivity's address tab, ReceiveAddressAddActivity and AddressListActivity. Checks compare
 * the rows shown, the latest toast and the records saved reads back with the token user stored, so
 * user runs first in each test. settle is used where requests and their callbacks must finish,
 * answered where the callbacks must still wait.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.activity.AddressListActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.ReceiveAddressAddActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ReceiveAddressTest extends ServerTest {
    /**
     * Static so that each test's user gets its own name and phone across the instances of this
     * class.
     */
    private static int users;
    private String token;

    /** A new user, logged in, with these addresses (name, phone, province, city, detail) on the server. */
    private void user(String... addresses) throws Exception {
        // The pre-increment makes the first user buyer1, with a phone ending in 1.
        String name = "buyer" + ++users;
        token = register(name, "1380000000" + users).getString("token");
        // Arguments come in groups of five; only the group at i == 0 is posted as default, so with
        // two groups the first is "true" and the second "false".
        for (int i = 0; i < addresses.length; i += 5) {
            api("POST", "user/receiveAddress", new JSONObject().put("receiverName", addresses[i])
                    .put("phone", addresses[i + 1]).put("province", addresses[i + 2]).put("city", addresses[i + 3])
                    .put("detailAddress", addresses[i + 4]).put("isDefaulted", String.valueOf(i == 0)).toString(), token);
        }
        signIn(name);
    }

    private JSONArray saved() throws Exception {
        return api("GET", "user/receiveAddress", null, token).getJSONArray("records");
    }

    /** The row the list shows at this position. */
    private static View row(Activity activity, int position) {
        // findViewByPosition answers null for a position that is not laid out.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean isDefault(View row) {
        // A row counts as default here when its checkbox view is visible.
        return row.findViewById(R.id.cb_is_defualt).getVisibility() == View.VISIBLE;
    }

    /** Opens the add/edit screen with this intent, fills it in, picks the area when given, saves. */
    private static ReceiveAddressAddActivity save(Intent intent, String name, String phone, boolean isDefault, int... area) {
        ReceiveAddressAddActivity add = Robolectric.buildActivity(ReceiveAddressAddActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.edittxt_consignee)).setText(name);
        ((EditText) add.findViewById(R.id.edittxt_phone)).setText(phone);
        if (area.length > 0) {
            pick(add.findViewById(R.id.txt_address), area);
        }
        ((CheckBox) add.findViewById(R.id.checkbox_is_defualt)).setChecked(isDefault);
        add.findViewById(R.id.btn_saveaddress).performClick();
        settle();
        return add;
    }

    /** MainActivity on its address tab, reloaded. */
    private static ActivityController<MainActivity> addressTab(ActivityController<MainActivity> main) {
        // Only a new screen is switched to the address tab by its tag; an existing one is reused,
        // and the pause and resume make it load its list again.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("地址");
        }
        main.pause().resume();
        settle();
        return main;
    }

    @Test
    public void addTwoThroughThePickerThenMakeTheFirstDefault() throws Exception {
        user();
        ActivityController<MainActivity> main = addressTab(null);
        main.get().findViewById(R.id.btn_addaddress).performClick();
        // Rows 0, 0, 0 pick the first entry of each column.
        ReceiveAddressAddActivity add = save(shadowOf(main.get()).getNextStartedActivity(), "张三", "13900000001", false, 0, 0, 0);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        addressTab(main).get().findViewById(R.id.btn_addaddress).performClick();
        // 宁波市's areas come from province.json, where it stands at another index than in province_data.json
        save(shadowOf(main.get()).getNextStartedActivity(), "李四", "13900000002", true, 2, 1, 0);
        // Both rows are now shown, and only the second, saved as default, carries the default
        // mark.
        addressTab(main);
        assertEquals("北京市北京市东城区", text(row(main.get(), 0), R.id.txt_address));
        assertEquals("浙江省宁波市海曙区", text(row(main.get(), 1), R.id.txt_address));
        assertTrue(!isDefault(row(main.get(), 0)) && isDefault(row(main.get(), 1)));

        // Tapping a row on this tab makes it the default, and the server's record for the other
        // address then reads "false".
        row(main.get(), 0).performClick();
        settle();
        assertEquals("默认地址修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(isDefault(row(main.get(), 0)) && !isDefault(row(main.get(), 1)));
        assertEquals("false", saved().getJSONObject(1).getString("isDefaulted"));
    }

    @Test
    public void editThePhoneDeleteTheDefaultAndPickAnother() throws Exception {
        user("张三", "13900000001", "北京市", "北京市", "东城区", "李四", "13900000002", "上海市", "上海市", "黄浦区");
        ActivityController<MainActivity> main = addressTab(null);
        // Editing the first, default address with the box ticked reports a default change, and the
        // list shows the new phone after it reloads.
        row(main.get(), 0).findViewById(R.id.txt_edit).performClick();
        save(shadowOf(main.get()).getNextStartedActivity(), "张三", "13911111111", true);
        assertEquals("默认地址修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13911111111", text(row(addressTab(main).get(), 0), R.id.txt_phone));

        row(main.get(), 0).findViewById(R.id.txt_del).performClick(); // the default
        settle();
        // After the default is deleted one row remains; tapping it makes that address the default
        // on the server.
        assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) main.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        row(main.get(), 0).performClick();
        settle();
        assertEquals("李四 true", saved().getJSONObject(0).getString("receiverName") + " " + saved().getJSONObject(0).getString("isDefaulted"));
    }

    /** Waits until the app's requests are answered, leaving their callbacks on the main looper. */
    private static void answered() throws InterruptedException {
        // Unlike settle, this never idles the main looper, so replies reach the app but their
        // callbacks stay queued until the next settle.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aRowTappedWhileTheListReloadsIsTheRowShown() throws Exception {
        user("张三", "13900000001", "北京市", "北京市", "东城区", "李四", "13900000002", "上海市", "上海市", "黄浦区");
        ActivityController<MainActivity> main = addressTab(null);
        Intent intent = new Intent(ShipmanageApplication.getInstance(), AddressListActivity.class).putExtra("from", "createorder");
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
        settle();
        // The second address is removed on the server while both screens still show it.
        api("DELETE", "user/receiveAddress/" + saved().getJSONObject(1).getString("id"), null, token); // on another phone
        // The same steps run on the address tab and on the list opened for an order.
        for (ActivityController<?> screen : new ActivityController<?>[]{main, list}) {
            screen.pause().resume();
            answered(); // the reloaded list is in, the screen still shows the old one
            // Position 1 is the deleted address still on screen; tapping it fails with the
            // asserted toast, and the list then holds the one address left.
            row(screen.get(), 1).performClick();
            settle();
            assertEquals("默认地址修改失败", ShadowToast.getTextOfLatestToast());
            assertEquals(1, ((RecyclerView) screen.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }

    @Test
    public void savingWithoutConsigneeOrPhoneIsRefused() throws Exception {
        user();
        Intent intent = new Intent().putExtra("addressSize", 0).setClass(ShipmanageApplication.getInstance(), ReceiveAddressAddActivity.class);
        // An empty consignee is refused with the first asserted toast.
        ReceiveAddressAddActivity add = save(intent, "", "13900000001", true);
        assertEquals("收件人为空,请检查", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edittxt_consignee)).setText("张三");
        ((EditText) add.findViewById(R.id.edittxt_phone)).setText("");
        tapToolbar(add, false); // the toolbar's save
        assertEquals("联系电话为空,请检查", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server, which holds no addresses.
        assertEquals(0, saved().length());
    }

    @Test
    public void theOrderPicksAnAddressFromTheList() throws Exception {
        user("张三", "13900000001", "北京市", "北京市", "东城区", "李四", "13900000002", "上海市", "上海市", "黄浦区");
        Intent intent = new Intent(ShipmanageApplication.getInstance(), AddressListActivity.class).putExtra("from", "createorder");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        settle();
        // When opened for an order, the add button still starts ReceiveAddressAddActivity.
        list.findViewById(R.id.btn_addaddress).performClick();
        assertEquals(ReceiveAddressAddActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Tapping row 1 closes the list and makes that address the default on the server, taking
        // the mark off the first.
        row(list, 1).performClick();
        settle();
        assertTrue(list.isFinishing());
        assertEquals("true", saved().getJSONObject(1).getString("isDefaulted"));
        assertEquals("false", saved().getJSONObject(0).getString("isDefaulted"));

        // A new list for the same intent: its default-address button also closes it.
        list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        list.findViewById(R.id.btn_defaultaddress).performClick();
        assertTrue(list.isFinishing());
    }
}
