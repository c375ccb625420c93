/*
 * Checks how a buyer and the seller see a shop's goods: the storefront screen, goods details,
 * paging of the goods grid, and the QR codes that identify a shop. shop() seeds the server through
 * the API with a seller and published products. storefront() opens that seller's storefront for
 * whoever is signed in, and decode() reads back the QR image a screen draws. The grid's first
 * position is not a product: one product gives two items, so position 1 is the first product.
 */
package com.veldalor;

import static com.veldalor.HomeAndHotTabsTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldalor.activity.GoodsDetailsActivity;
import com.veldalor.activity.GoodsPublishActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.MyqrcodeActivity;
import com.veldalor.activity.QrcodeActivity;
import com.veldalor.activity.ShopGoodsListActivity;
import com.veldalor.bean.HotGoods;
import com.veldalor.bean.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ShopStorefrontTest extends ServerTest {

    /** Registers a seller whose shop has n published products, each with two pictures. */
    private static JSONObject shop(String name, String phone, int n) throws Exception {
        JSONObject seller = register(name, phone);
        String token = seller.getString("token");
        for (int i = 0; i < n; i++) {
            // The price 1250 later shows as ￥12.5, so prices go in hundredths. Each of the two
            // picture URLs comes from its own upload() under the seller's token.
            String id = api("POST", "product/add", new JSONObject().put("productName", "龙井" + i).put("price", "1250")
                    .put("productUnit", "斤").put("specifications", "250g")
                    .put("imageUrls", new JSONArray().put(upload(token)).put(upload(token))).toString(), token).getString("id");
            api("PUT", "product/publish/" + id, "{}", token);
        }
        return seller;
    }

    private static ShopGoodsListActivity storefront(JSONObject seller) throws Exception {
        // The shop is named both by id and by number. concern is passed as the string false, not
        // as a boolean extra.
        Intent intent = new Intent().putExtra("shopid", seller.getString("shopId"))
                .putExtra("shopnum", seller.getString("shopNumber")).putExtra("concern", "false");
        ShopGoodsListActivity a = Robolectric.buildActivity(ShopGoodsListActivity.class, intent).setup().get();
        // Lets the storefront's first load finish before callers count items.
        settle();
        return a;
    }

    @Test
    public void storefrontShowsShopFollowsItAndOpensDetails() throws Exception {
        JSONObject seller = shop("茶铺", "13700000001", 1);
        register("buyer7", "13700000002");
        signIn("buyer7");
        ShopGoodsListActivity a = storefront(seller);
        RecyclerView grid = a.findViewById(R.id.recyclerview_wares);
        // One product gives two grid items.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("茶铺", text(a, R.id.main_tv_title));
        // Only opening the storefront has put this shop first in the buyer's follow list, as the
        // server reports it.
        String token = ShipmanageApplication.getInstance().getCurrentUser().getToken();
        JSONArray followed = api("GET", "concerns/list", null, token).getJSONArray("records");
        assertEquals(seller.getString("shopId"), followed.getJSONObject(0).getString("id"));

        // Position 1 is the product; the details screen is told the goods are not the viewer's
        // own.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals("false", details.getStringExtra("myshop"));
        GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class, details).setup().get();
        RecyclerView pictures = d.findViewById(R.id.recycler_view);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertNotNull(shown((ImageView) pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image)));
        // The price 1250 with unit 斤 appears as ￥12.5/斤, that is 1250 divided by 100.
        assertEquals("￥12.5/斤", text(d, R.id.text_price));
        d.findViewById(R.id.btn_add).performClick();
        settle();
        assertEquals("已添加到购物车", ShadowToast.getTextOfLatestToast());
        // The server's cart now has exactly one record.
        assertEquals(1, api("GET", "shoppingCart", null, token).getJSONArray("records").length());
    }

    @Test
    public void ownGoodsDetailsOpenTheEditor() throws Exception {
        shop("自家铺", "13700000007", 1);
        signIn("自家铺");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView grid = main.findViewById(R.id.recyclerview_wares);
        // The seller's home grid lists its own goods, and position 1 is again the first product.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class, details).setup().get();
        TextView edit = d.findViewById(R.id.btn_add);
        // On one's own goods the add button reads 编辑商品 and opens the editor with the goods instead
        // of adding them to a cart.
        assertEquals("编辑商品", edit.getText().toString());
        edit.performClick();
        settle(); // ButterKnife takes the next click only after the looper has run
        Intent editor = shadowOf(d).getNextStartedActivity();
        assertEquals(GoodsPublishActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("龙井0", ((HotGoods.GoodsBean) editor.getSerializableExtra("itemClickGoods")).getProductName());
    }

    @Test
    public void loadMoreStopsAfterAnExactlyFullPage() throws Exception {
        // Ten products give eleven grid items. Scrolling to the end asks for more, gets none, and
        // the count stays at eleven.
        JSONObject seller = shop("满铺", "13700000005", 10);
        register("buyer9", "13700000006");
        signIn("buyer9");
        RecyclerView grid = storefront(seller).findViewById(R.id.recyclerview_wares);
        assertEquals(11, grid.getAdapter().getItemCount());
        // Scrolling far past the end reaches the bottom whatever the item heights, which starts
        // loading more.
        grid.scrollBy(0, 100000);
        settle();
        assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());
        assertEquals(11, grid.getAdapter().getItemCount());
    }

    @Test
    public void storefrontLoadsAgainAfterFailedLoads() throws Exception {
        // Eleven products: the first load shows ten of them (eleven items), so a second load is
        // needed for the last one.
        JSONObject seller = shop("断网铺", "13700000008", 11);
        register("buyer10", "13700000009");
        signIn("buyer10");
        // The storefront's first load runs offline and fails. Back online, a downward drag from
        // 100 to 400 refreshes it.
        offline(true);
        ShopGoodsListActivity a = storefront(seller);
        offline(false);
        drag(a.findViewById(R.id.refresh_layout), 100, 400);
        RecyclerView grid = a.findViewById(R.id.recyclerview_wares);
        assertEquals(11, grid.getAdapter().getItemCount());
        // Loading more fails while offline. The upward drag from 400 to 100 then brings in the
        // eleventh product, giving twelve items.
        offline(true);
        grid.scrollBy(0, 100000);
        settle();
        offline(false);
        drag(a.findViewById(R.id.refresh_layout), 400, 100);
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void shopQrCodesCarryShopNumberAndId() throws Exception {
        // A shop with no products is enough here; only its QR code is checked.
        JSONObject seller = shop("码铺", "13700000003", 0);
        register("buyer8", "13700000004");
        signIn("buyer8");
        ShopGoodsListActivity a = storefront(seller);
        a.findViewById(R.id.main_icon).performClick();
        Activity qr = Robolectric.buildActivity(QrcodeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("码铺", text(qr, R.id.text_name));
        // Only the end of the encoded text is compared, so whatever comes before hangbangshopid=
        // is left open.
        assertTrue(decode(qr).endsWith("hangbangshopid=" + seller.getString("shopNumber") + "," + seller.getString("shopId")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The signed-in buyer's own code comes from the main menu. It is labelled name(phone) and
        // carries the buyer's own shop number and id.
        shadowOf(main).clickMenuItem(R.id.menu_myqrcode);
        Activity mine = Robolectric.buildActivity(MyqrcodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        User me = ShipmanageApplication.getInstance().getCurrentUser();
        assertEquals("buyer8(13700000004)", text(mine, R.id.text_name));
        assertTrue(decode(mine).endsWith("hangbangshopid=" + me.getShopNumber() + "," + me.getShopId()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String decode(Activity a) throws Exception {
        // The drawable must be a BitmapDrawable. getPixels fills px row by row with stride w, the
        // layout RGBLuminanceSource expects.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_head)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells ZXing that the image holds only the code, so it reads the code
        // without locating it first.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
