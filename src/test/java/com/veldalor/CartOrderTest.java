/*
 * Robolectric tests of the cart and order flow. Sellers register and publish products, and the
 * buyer's cart is filled, through the server API. The tests then drive the cart, order, address
 * list and scanner screens and check both the shown text and the server's records. Prices are sent
 * in hundredths, so "1250" shows as ￥12.50. The cart is a RecyclerView of shops, and each shop row
 * holds an inner RecyclerView of lines.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.activity.AddressListActivity;
import com.veldalor.activity.CreateOrderActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.ShopCartActivity;
import com.veldalor.contants.HttpContants;
import com.veldalor.utils.ZxingUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CartOrderTest extends ServerTest {

    /** A seller with one published product per price (hundredths); answers the products' ids. */
    private static String[] products(String name, String phone, String... prices) throws Exception {
        String token = register(name, phone).getString("token");
        String[] ids = new String[prices.length];
        for (int i = 0; i < prices.length; i++) {
            ids[i] = api("POST", "product/add", "{\"productName\":\"" + name + i + "\",\"price\":\"" + prices[i] + "\"}", token)
                    .getString("id");
            api("PUT", "product/publish/" + ids[i], "{}", token);
        }
        return ids;
    }

    /** Signs the buyer in, puts the products in its cart and opens the cart from the main menu. */
    private static Activity cart(String buyer, String phone, String... productIds) throws Exception {
        String token = register(buyer, phone).getString("token");
        for (String id : productIds) {
            api("POST", "shoppingCart", "{\"productId\":\"" + id + "\",\"productQuantity\":\"1\"}", token);
        }
        // Signing in after the API calls makes the buyer the app's current user.
        signIn(buyer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_cart);
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the cart's server load finish before any rows are read.
        settle();
        return cart;
    }

    private static RecyclerView groups(Activity cart) {
        return cart.findViewById(R.id.recycler_view);
    }

    /** The row of one cart line: group (shop) g, line l. */
    private static View line(Activity cart, int g, int l) {
        // The inner list of lines sits in the shop row under the id cart_item_product_iv.
        RecyclerView lines = groups(cart).findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.cart_item_product_iv);
        return lines.findViewHolderForAdapterPosition(l).itemView;
    }

    private static void click(View v) {
        v.performClick();
        settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String token() {
        return ShipmanageApplication.getInstance().getCurrentUser().getToken();
    }

    @Test
    public void checkedLinesBecomeOrdersToThePickedAddress() throws Exception {
        String[] a = products("甲店", "13800000001", "1250", "300");
        String[] b = products("乙店", "13800000002", "800");
        // The cart gets shop 乙's product first, yet the assertions below find shop 甲 in the first
        // row.
        Activity cart = cart("买家", "13800000003", b[0], a[0], a[1]);
        // Addresses are added after the cart opens, and 张三's address is the default.
        api("POST", "user/receiveAddress", "{\"receiverName\":\"张三\",\"phone\":\"13900000001\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"detailAddress\":\"西湖路1号\",\"isDefaulted\":\"true\"}", token());
        api("POST", "user/receiveAddress", "{\"receiverName\":\"李四\",\"phone\":\"13900000002\",\"province\":\"上海市\","
                + "\"city\":\"上海市\",\"detailAddress\":\"南京路2号\",\"isDefaulted\":\"false\"}", token());
        assertEquals(2, groups(cart).getAdapter().getItemCount());
        assertEquals("甲店", ((TextView) groups(cart).getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        click(line(cart, 0, 0).findViewById(R.id.ll_item));
        click(line(cart, 0, 1).findViewById(R.id.ll_item));
        // 12.50 + 3.00 from both of shop 甲's lines.
        assertEquals("合计：￥15.50", text(cart, R.id.txt_total));

        click(cart.findViewById(R.id.btn_order));
        ActivityController<CreateOrderActivity> order = Robolectric.buildActivity(CreateOrderActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup();
        settle();
        assertEquals("张三  13900000001", text(order.get(), R.id.address_name));
        assertEquals("合计：￥15.50", text(order.get(), R.id.txt_total));
        // Tapping the address opens the address list, marked as coming from order creation.
        click(order.get().findViewById(R.id.rl_addr));
        Intent pick = shadowOf(order.get()).getNextStartedActivity();
        assertEquals("createorder", pick.getStringExtra("from"));
        // The order screen is paused while the list is open and resumed afterwards, so the chosen
        // address shows as on a real return.
        order.pause();
        Activity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        settle();
        // The second row is 李四's address.
        click(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1));
        assertTrue(list.isFinishing());
        order.resume();
        settle();
        // Province, city and street are joined without separators.
        assertEquals("上海市上海市南京路2号", text(order.get(), R.id.address_detail));

        click(order.get().findViewById(R.id.btn_createOrder));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.get().isFinishing());
        // Ordered lines leave the cart, so only shop 乙's group remains.
        JSONArray carts = api("GET", "shoppingCart", null, token()).getJSONArray("records");
        assertEquals(1, carts.length());
        assertEquals("乙店", carts.getJSONObject(0).getString("shopName"));
        // Signed in as the seller, whose first listed order has status "1", the picked address's
        // receiver and both lines.
        signIn("甲店");
        JSONObject sold = api("GET", "order/status/list?type=2", null, token()).getJSONArray("records").getJSONObject(0);
        assertEquals("1", sold.getString("status"));
        assertEquals("李四", sold.getString("receiverName"));
        assertEquals(2, sold.getJSONArray("orderProductViewList").length());
    }

    @Test
    public void quantityFollowsIntoTheTotalAndCheckedLinesAreDeleted() throws Exception {
        String[] p = products("丙店", "13800000004", "1250", "300");
        Activity cart = cart("买家二", "13800000005", p[0], p[1]);
        click(cart.findViewById(R.id.btn_order));
        // Ordering with nothing checked is refused.
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());

        // Row 1 holds the 12.50 product, and the server's list also has it second.
        click(line(cart, 0, 1).findViewById(R.id.ll_item));
        assertEquals("合计：￥12.50", text(cart, R.id.txt_total));
        // Child 2 of the amount control is its add button, after the sub button and the field;
        // 12.50 × 2 = 25.00.
        click(((ViewGroup) line(cart, 0, 1).findViewById(R.id.num_control)).getChildAt(2));
        assertEquals("合计：￥25.00", text(cart, R.id.txt_total));
        JSONArray lines = api("GET", "shoppingCart", null, token()).getJSONArray("records").getJSONObject(0).getJSONArray("shoppingCarts");
        // The new amount has already reached the server.
        assertEquals("2", lines.getJSONObject(1).getString("productQuantity"));

        // Deletes only the checked line and leaves the 3.00 product.
        click(cart.findViewById(R.id.btn_del));
        lines = api("GET", "shoppingCart", null, token()).getJSONArray("records").getJSONObject(0).getJSONArray("shoppingCarts");
        assertEquals(1, lines.length());
        assertEquals(p[1], lines.getJSONObject(0).getString("productId"));
        // The inner list has shrunk to one line.
        assertEquals(1, ((RecyclerView) line(cart, 0, 0).getParent()).getAdapter().getItemCount());
    }

    @Test
    public void scanningAShopCodeOpensItsStorefront() throws Exception {
        Activity cart = cart("买家三", "13800000006");
        // An empty cart shows the empty view.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty).getVisibility());
        ViewGroup toolbar = cart.findViewById(R.id.toolbar);
        // The right button has no id, so every ImageButton child that has a click listener is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).hasOnClickListeners()) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowActivity.IntentForResult scan = shadowOf(cart).getNextStartedActivityForResult();
        // The scan is started for a result with the scan request code.
        assertEquals(ZxingUtils.REQUEST_CODE_SCAN, scan.requestCode);
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The scanner's form: the first child is filled with a shop link and the second child is
        // clicked.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(HttpContants.APP_DOWNLOAD + "&hangbangshopid=100009,42");
        form.getChildAt(1).performClick();
        // The scanner's result is handed back to the cart by hand.
        shadowOf(cart).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent shop = shadowOf(cart).getNextStartedActivity();
        // The comma-separated pair appended to the link becomes shopnum 100009 and shopid 42, and
        // concern arrives as the string "false".
        assertEquals("100009", shop.getStringExtra("shopnum"));
        assertEquals("42", shop.getStringExtra("shopid"));
        assertEquals("false", shop.getStringExtra("concern"));
    }
}
