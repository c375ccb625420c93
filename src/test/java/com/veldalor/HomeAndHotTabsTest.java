/*
 * Robolectric tests of the main screen's home and hot tabs, against the server behind ServerTest.
 * product seeds goods and can publish them, and drag sends a down, move and up sequence so tests
 * can pull on the refresh layout. The home test covers the shop header, its own goods in pages of
 * ten with the newest first, a load-more that fails, the end-of-data toast, and the marquee lines
 * for location and weather. The hot-tab test checks that a buyer sees only the seller's published
 * goods, newest first.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.activity.GoodsDetailsActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.adapter.HotGoodsAdapter;
import com.veldalor.adapter.ShopGoodsAdapter;
import com.veldalor.bean.HotGoods;
import com.veldalor.widget.FragmentTabHost;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HomeAndHotTabsTest extends ServerTest {

    /** Adds a product to the seller's shop and, when asked, puts it on sale. */
    static void product(String token, String name, boolean publish) throws Exception {
        // Price 1250 is in the server's hundredths, so it means 12.50.
        String id = api("POST", "product/add", new JSONObject().put("productName", name).put("price", "1250")
                .put("productQuantity", "10").toString(), token).getString("id");
        if (publish) {
            api("PUT", "product/publish/" + id, "{}", token);
        }
    }

    /** A finger dragged over the view from y to y, then lifted; settles what it started. */
    static void drag(View view, int from, int to) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share downTime and eventTime 0 and x 100. DOWN is at y = from, and
            // MOVE and UP are at y = to, so dragging from 400 to 100 moves the finger 300 pixels
            // up, which pulls up for more.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
        settle();
    }

    static List<String> names(List<HotGoods.GoodsBean> goods) {
        List<String> names = new ArrayList<>();
        for (HotGoods.GoodsBean g : goods) {
            names.add(g.getProductName());
        }
        return names;
    }

    @Test
    public void homeShowsShopHeaderOwnGoodsPagedAndLocationWeather() throws Exception {
        String token = register("茶农", "13800000001").getString("token");
        api("POST", "user/modifyBaseInfo", "{\"shopInfo\":\"明前龙井\"}", token);
        // Twenty published goods make two pages of ten, and the last one added, 茶20, shows first.
        for (int i = 1; i <= 20; i++) {
            product(token, "茶" + i, true);
        }
        // The marquee's address line is expected to show the address set here; both properties are
        // cleared again at the end.
        System.setProperty("location.city", "北京市");
        System.setProperty("location.address", "北京市东城区东长安街1号");
        signIn("茶农");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();

        assertEquals("茶农", ((TextView) main.findViewById(R.id.main_tv_title)).getText().toString());
        assertEquals("明前龙井", ((TextView) main.findViewById(R.id.main_text_shopinfo)).getText().toString());
        ViewFlipper marquee = main.findViewById(R.id.vf_hotmessage);
        RecyclerView list = main.findViewById(R.id.recyclerview_wares);
        ShopGoodsAdapter goods = (ShopGoodsAdapter) list.getAdapter();
        assertEquals("茶20", goods.getDatas().get(0).getProductName());
        assertEquals(10, goods.getDatas().size());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Goods on one's own home list open their details with myshop "true".
        assertEquals("true", details.getStringExtra("myshop"));
        // A load-more that fails leaves the list as it is, and the next one brings page 2.
        offline(true);
        list.scrollBy(0, 100000);
        settle();
        offline(false);
        assertEquals(10, goods.getDatas().size());
        // The pull-up brings page 2. Page one held 茶20 down to 茶11, so index 10 is 茶10.
        drag(main.findViewById(R.id.refresh_layout), 400, 100);
        assertEquals("茶10", goods.getDatas().get(10).getProductName());
        assertEquals(20, goods.getDatas().size());
        drag(main.findViewById(R.id.refresh_layout), 400, 100);
        // A third page has nothing: a toast says so, the list keeps its 20 items and the empty
        // view stays hidden.
        assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
        // Coming back to the screen after load-more keeps the list as it is.
        controller.pause().resume();
        settle();
        assertEquals(20, goods.getDatas().size());

        assertEquals("您现在位于: 北京市东城区东长安街1号", ((TextView) marquee.getChildAt(0)).getText().toString());
        assertEquals("天气：晴   低温 12℃   高温 25℃", ((TextView) marquee.getChildAt(1)).getText().toString());
        assertEquals("风力: 3-4   风向: 北风", ((TextView) marquee.getChildAt(2)).getText().toString());
        System.clearProperty("location.city");
        System.clearProperty("location.address");
    }

    @Test
    public void homeAsksNothingWithoutLogin() {
        // Without a session, the home screen shows no toast.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotTabShowsOtherShopsPublishedGoodsNewestFirst() throws Exception {
        String seller = register("卖家", "13800000002").getString("token");
        product(seller, "红茶", true);
        // This product is never published, so the hot list must leave it out.
        product(seller, "绿茶", false);
        product(seller, "白茶", true);
        register("买家", "13800000003");
        signIn("买家");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();

        RecyclerView list = main.findViewById(R.id.recyclerview);
        HotGoodsAdapter goods = (HotGoodsAdapter) list.getAdapter();
        // Newest published first: 白茶 was added after 红茶.
        assertEquals(List.of("白茶", "红茶"), names(goods.getDatas()));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Goods from another shop open with myshop "false" and carry the tapped bean under
        // itemClickGoods.
        assertEquals("false", details.getStringExtra("myshop"));
        assertEquals("红茶", ((HotGoods.GoodsBean) details.getSerializableExtra("itemClickGoods")).getProductName());
    }
}
