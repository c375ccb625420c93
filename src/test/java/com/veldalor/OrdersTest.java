/*
 * Runs order flows between a seller and a buyer against the test backend. shop and placeOrder set
 * up the users, a published product and orders by calling the server directly, and fill the
 * seller, buyer and product fields that later steps read, so shop runs first in each test. The
 * tests then sign a user in and drive OrderListActivity's tabs and OrderdetailActivity, calling
 * settle after each action so requests and their callbacks finish before the screen, the latest
 * toast or the server's data is checked.
 */
package com.veldalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.OrderListActivity;
import com.veldalor.activity.OrderdetailActivity;
import com.veldalor.activity.SellerPaymentcodeActivity;
import com.veldalor.bean.RorderDetailBean;
import com.veldalor.bean.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ServerTest {
    /**
     * Static because each test runs on a new instance; it keeps phone numbers distinct across the
     * tests in this class, for example 13800010000 for the first user and 13800010001 for the
     * second.
     */
    private static int users;
    private String seller;
    private String buyer;
    private String product;

    /** Seller s publishes a product at 12.5 yuan, buyer b registers; both on their own phones. */
    private void shop(String s, String b) throws Exception {
        seller = register(s, "138000" + (10000 + users++)).getString("token");
        buyer = register(b, "138000" + (10000 + users++)).getString("token");
        // The price is given in hundredths, so 1250 is the 12.5 yuan that the totals checked below
        // are built on.
        product = api("POST", "product/add", "{\"productName\":\"茶叶\",\"price\":\"1250\",\"productQuantity\":\"50\","
                + "\"productUnit\":\"斤\"}", seller).getString("id");
        // Publishing comes after adding so the buyer can put the product in a cart.
        api("PUT", "product/publish/" + product, "{}", seller);
    }

    /** The buyer orders 2 of the product from the cart; answers the order id. */
    private String placeOrder() throws Exception {
        String cart = api("POST", "shoppingCart", "{\"productId\":\"" + product + "\",\"productQuantity\":\"2\"}",
                buyer).getString("id");
        api("POST", "order/shoppingCart", "{\"shoppingCartIds\":[\"" + cart + "\"],\"receiverName\":\"王\","
                + "\"receiverPhone\":\"13900000000\",\"receiverProvinceName\":\"浙江\",\"receiverCityName\":\"杭州\","
                + "\"receiverDetailAddress\":\"一号\"}", buyer);
        // The id is read from the first record of a one-row page of the buyer's orders and taken
        // as the order just placed.
        return api("GET", "order/status/list?type=1&pageSize=1", null, buyer).getJSONArray("records")
                .getJSONObject(0).getString("id");
    }

    /** Signs the user in and opens its orders from MainActivity's menu. */
    private static OrderListActivity orders(String user, int menu) {
        // Signing in first makes the list load this user's orders.
        signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menu);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return list;
    }

    /** Selects a tab and answers its list. */
    private static RecyclerView tab(OrderListActivity list, int i) {
        ((TabLayout) list.findViewById(R.id.order_list_tablayou)).getTabAt(i).select();
        settle();
        ViewPager vp = list.findViewById(R.id.order_list_vp);
        // The list is found in the fragment the pager adapter gives for the same index; the settle
        // before it lets the tab's load reach that list.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.all_order_rv);
    }

    /** Lays the list out as a frame would, and answers its first row. */
    private static View row(RecyclerView rv) {
        // A RecyclerView makes no row views until it is measured and laid out, so this gives it a
        // 480 by 800 frame; getChildAt(0) is then the top row, or null when the list is empty.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(0);
    }

    /** Opens an order's detail as the new-order notice does, with only its id. */
    private static View detail(Intent intent) {
        View d = Robolectric.buildActivity(OrderdetailActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        settle();
        return d;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        settle();
    }

    /**
     * Needs the dialog opened by the click just before it; the positive button accepts that
     * dialog, and settle waits for what follows.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void ordersMoveThroughTheirStatesFromListsAndDetail() throws Exception {
        shop("s", "b");
        placeOrder();
        OrderListActivity sold = orders("s", R.id.menu_orders_sold);
        // Tab 1 of the seller's sold orders shows the order just placed, in the placed state.
        View row = row(tab(sold, 1));
        assertEquals("已下单", text(row, R.id.order_state_tv));
        row.performClick();
        View d = detail(shadowOf(sold).getNextStartedActivity());
        ((ViewGroup) row(d.findViewById(R.id.recycler_view)).findViewById(R.id.num_control)).getChildAt(2).performClick();
        settle();
        assertEquals("37.5", text(d, R.id.edittext_total));
        click(d, R.id.btn_changeOrder);
        assertEquals("订单修改成功", ShadowToast.getTextOfLatestToast());
        // The total still reads 37.5 once the change has been saved.
        assertEquals("37.5", text(d, R.id.edittext_total));
        // Each confirmed press of the same button moves the order one state on, so two presses
        // take it through the two asserted states.
        click(d, R.id.btn_ensureOrder);
        confirm();
        assertEquals("已接单", text(d, R.id.txt_order_state));
        click(d, R.id.btn_ensureOrder);
        confirm();
        assertEquals("已发货", text(d, R.id.txt_order_state));

        OrderListActivity buy = orders("b", R.id.menu_orders_buy);
        // The buyer acts on the row in tab 2; that tab's list is then empty and the order shows in
        // tab 3 with the asserted state.
        RecyclerView unpaid = tab(buy, 2);
        click(row(unpaid), R.id.do_btn_2);
        assertEquals(0, unpaid.getAdapter().getItemCount());
        row = row(tab(buy, 3));
        assertEquals("已支付，已发货", text(row, R.id.order_state_tv));
        // do_btn moves the order on again, into tab 4.
        click(row, R.id.do_btn);
        assertEquals("已支付，已收货", text(row(tab(buy, 4)), R.id.order_state_tv));

        // A fresh sold-orders screen for the seller, on tab 0, moves the order to its last
        // asserted state with do_btn_2.
        RecyclerView all = tab(orders("s", R.id.menu_orders_sold), 0);
        click(row(all), R.id.do_btn_2);
        assertEquals("已完成", text(row(all), R.id.order_state_tv));
    }

    @Test
    public void theSellersEditsOfAnOrderAreSentWhole() throws Exception {
        shop("s5", "b5");
        // A second product at 1000, that is 10 yuan, gives the order two lines.
        String other = api("POST", "product/add", "{\"productName\":\"红茶\",\"price\":\"1000\",\"productQuantity\":\"50\","
                + "\"productUnit\":\"斤\"}", seller).getString("id");
        // The order is posted with its products listed directly, 2 of each, instead of from cart
        // entries.
        api("POST", "order/shoppingCart", "{\"products\":[{\"productId\":\"" + product + "\",\"productQuantity\":\"2\"},"
                + "{\"productId\":\"" + other + "\",\"productQuantity\":\"2\"}],\"receiverName\":\"王\",\"receiverPhone\":\"13900000000\"}", buyer);
        // Only the id is set, as when the detail is opened from a notice.
        RorderDetailBean order = new RorderDetailBean();
        order.setId(api("GET", "order/status/list?type=1", null, buyer).getJSONArray("records").getJSONObject(0).getString("id"));
        signIn("s5");
        View d = detail(new Intent().putExtra("itemClickorder", order));
        RecyclerView rows = d.findViewById(R.id.recycler_view);
        row(rows);
        ViewGroup first = rows.getChildAt(0).findViewById(R.id.num_control);
        ViewGroup second = rows.getChildAt(1).findViewById(R.id.num_control);
        // The first line goes from 2 to 3; the second goes up and back down to 2, so only the
        // first line differs from the placed order.
        first.getChildAt(2).performClick();
        second.getChildAt(2).performClick();
        second.getChildAt(0).performClick();
        settle();
        // A quantity change brings up the bottom bar that holds the total and the change button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.changeorder_layout_bottom).getVisibility());
        ((TextView) d.findViewById(R.id.edittext_total)).setText("");
        click(d, R.id.btn_changeOrder);
        // An empty total is refused with this toast and nothing is saved.
        assertEquals("请输入订单总金额", ShadowToast.getTextOfLatestToast());
        ((TextView) d.findViewById(R.id.edittext_total)).setText("40");
        // The seller confirms with a total of 40 without saving the change first; the server then
        // holds totalMoney 4000, which is 40 in hundredths, and a quantity of 3 on the first line,
        // so confirming sends the pending edits as a whole.
        click(d, R.id.btn_ensureOrder);
        confirm();
        JSONObject sent = api("GET", "order/" + order.getId(), null, buyer);
        assertEquals("4000", sent.getString("totalMoney"));
        assertEquals(3, sent.getJSONArray("orderProductViewList").getJSONObject(0).getDouble("productQuantity"), 0);
    }

    @Test
    public void newOrderNoticeOpensTheOrderForTheSeller() throws Exception {
        shop("s2", "b2");
        placeOrder();
        signIn("s2");
        // GetNotice is called directly rather than waiting for the application's timer, while the
        // seller is signed in.
        ShipmanageApplication.getInstance().GetNotice();
        settle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the new-order notice.
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(notice).getContentText().toString().startsWith("您有新订单"));
        // noticeid is asserted empty once the notice has been posted.
        assertTrue(ShipmanageApplication.getInstance().noticeid.isEmpty());
        // The notice's content intent carries the saved intent that opens the detail, which shows
        // the placed state and the accept button's text.
        View d = detail(shadowOf(notice.contentIntent).getSavedIntent());
        assertEquals("已下单", text(d, R.id.txt_order_state));
        assertEquals("确认接单", text(d, R.id.btn_ensureOrder));
    }

    @Test
    public void buyerCancelsAndAMoveTheStateNoLongerAllowsIsRefused() throws Exception {
        shop("s3", "b3");
        RorderDetailBean order = new RorderDetailBean();
        order.setId(placeOrder());
        // One intent opens the same order twice: the seller's detail, built while the seller is
        // signed in, stays open while the buyer acts.
        Intent open = new Intent().putExtra("itemClickorder", order);
        signIn("s3");
        View seller = detail(open);
        signIn("b3");
        View d = detail(open);
        // The payment-code button starts SellerPaymentcodeActivity with the seller's user, whose
        // shop name is the name it registered with.
        click(d, R.id.btn_mypaymentcode);
        Intent codes = shadowOf((Activity) d.getContext()).getNextStartedActivity();
        assertEquals(SellerPaymentcodeActivity.class.getName(), codes.getComponent().getClassName());
        assertEquals("s3", ((User) codes.getSerializableExtra("selleruser")).getShopName());
        click(d, R.id.btn_cancleOrder);
        confirm();
        assertEquals("已取消", text(d, R.id.txt_order_state));
        // Cancelling puts the 2 ordered units back into the buyer's cart.
        assertEquals("2", api("GET", "shoppingCart", null, buyer).getJSONArray("records").getJSONObject(0)
                .getJSONArray("shoppingCarts").getJSONObject(0).getString("productQuantity"));

        signIn("s3");
        // The seller's detail still shows the old state; accepting now is refused by the server,
        // its message appears as the toast, and the shown state stays unchanged.
        click(seller, R.id.btn_ensureOrder);
        confirm();
        assertEquals("确认订单失败：订单不是待确认状态，不能接单", ShadowToast.getTextOfLatestToast());
        assertEquals("已下单", text(seller, R.id.txt_order_state));
    }

    @Test
    public void comingBackToAListAfterLoadingMoreDoesNotRepeatRows() throws Exception {
        shop("s4", "b4");
        // Eleven orders are one more than the first page this list loads, as the insert of 1 row
        // at position 10 shows.
        for (int i = 0; i < 11; i++) {
            placeOrder();
        }
        OrderListActivity sold = orders("s4", R.id.menu_orders_sold);
        RecyclerView all = tab(sold, 0);
        row(all);
        // Start and count of the last insert; the -1 stays if nothing was inserted.
        final int[] inserted = {-1, 0};
        all.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        // Scrolling far past the end makes the list load its next page.
        all.scrollBy(0, 10000);
        settle();
        assertEquals(11, all.getAdapter().getItemCount());
        assertArrayEquals(new int[]{10, 1}, inserted);
        // do_btn on the top row takes one order out of this tab, leaving 10.
        click(row(all), R.id.do_btn);
        assertEquals(10, all.getAdapter().getItemCount());
        // Switching away and back reloads the tab without adding the earlier rows again, so the
        // count stays at 10.
        tab(sold, 1);
        tab(sold, 0);
        assertEquals(10, all.getAdapter().getItemCount());

        // After a rotation the tab chosen loads again: the page on screen is the restored one.
        ActivityController<OrderListActivity> turned = Robolectric.buildActivity(OrderListActivity.class, sold.getIntent()).setup();
        settle();
        turned.recreate();
        settle();
        // One placed order is confirmed directly on the server after the screen has loaded.
        String placed = api("GET", "order/status/list?type=2&status=1", null, seller).getJSONArray("records").getJSONObject(0).getString("id");
        api("POST", "order/confirmOrder", "{\"orderId\":" + placed + "}", seller);
        ((TabLayout) turned.get().findViewById(R.id.order_list_tablayou)).getTabAt(1).select();
        settle();
        // The fragment is looked up by the tag FragmentPagerAdapter gives position 1, which is the
        // restored one the screen shows.
        RecyclerView shown = turned.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_list_vp + ":1")
                .getView().findViewById(R.id.all_order_rv);
        // 9 shows the tab loaded again after the server change: 11 orders less the one handled
        // with do_btn and the one confirmed.
        assertEquals(9, shown.getAdapter().getItemCount());
    }
}
