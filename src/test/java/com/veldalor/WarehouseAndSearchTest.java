/*
 * Checks the seller's warehouse, which lists the seller's own goods on sorted tabs. It also checks
 * the search screens for goods in one's own warehouse, in all shops, or in another shop. Goods are
 * created on the server through product(), and screens are opened from the intent the previous
 * screen started, via next(). tab() and rows() read a pager's page by index, while shown() finds
 * the visible page by its hint, which still works after an activity is recreated and its pages
 * restored. Lists must reload after an edit returns, after a new keyword, after load more and
 * after failed loads.
 */
package com.veldalor;

import static com.veldalor.HomeAndHotTabsTest.drag;
import static com.veldalor.HomeAndHotTabsTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veldalor.activity.AllgoodsSearchResultActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldalor.activity.GoodsPublishActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.MyWarehouseActivity;
import com.veldalor.activity.SearchActivity;
import com.veldalor.activity.SearchResultActivity;
import com.veldalor.activity.WarehouseSearchResultActivity;
import com.veldalor.adapter.HotGoodsAdapter;
import com.veldalor.adapter.MineGoodsAdapter;
import com.veldalor.bean.HotGoods;
import com.veldalor.widget.FragmentTabHost;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WarehouseAndSearchTest extends ServerTest {

    /**
     * Shared with other tests. The product is published only when asked, so unpublished goods can
     * be checked for, and the new id is returned so a test can update that product later.
     */
    static String product(String token, String name, String price, String area, boolean publish) throws Exception {
        String id = api("POST", "product/add", new JSONObject().put("productName", name).put("price", price)
                .put("storeArea", area).toString(), token).getString("id");
        if (publish) {
            api("PUT", "product/publish/" + id, "{}", token);
        }
        return id;
    }

    /** The list on tab i of a tabbed screen. */
    static RecyclerView rows(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.good_list_vp);
        // Asks the pager's adapter for page i and reads that fragment's view, so the view must
        // already exist; after recreation, use shown() instead.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recycler_view);
    }

    /** The goods listed on tab i of a tabbed screen, once it is shown. */
    static List<HotGoods.GoodsBean> tab(Activity a, int i) {
        ((ViewPager) a.findViewById(R.id.good_list_vp)).setCurrentItem(i);
        settle();
        // Settling after the page switch lets the page's list load before its data is read.
        RecyclerView.Adapter<?> list = rows(a, i).getAdapter();
        // Takes the data from whichever of the two adapter types the page uses; any other adapter
        // makes the cast fail.
        return list instanceof MineGoodsAdapter ? ((MineGoodsAdapter) list).getDatas() : ((HotGoodsAdapter) list).getDatas();
    }

    /** The list on the page a tabbed screen shows, wherever the pager took that page from. */
    static RecyclerView shown(FragmentActivity a) {
        // Takes the first fragment whose user-visible hint is set, the page the pager shows;
        // returns null when none is.
        for (Fragment page : a.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    static List<String> shownNames(FragmentActivity a) {
        return names(((MineGoodsAdapter) shown(a).getAdapter()).getDatas());
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the next started intent and builds that screen fully set up from it.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static void search(Activity a, String keyword) {
        ((TextView) a.findViewById(R.id.edittxt_search)).setText(keyword);
        a.findViewById(R.id.gosearch).performClick();
        // Lets the screen the search starts, or the list it reloads, finish.
        settle();
    }

    @Test
    public void warehouseListsOwnGoodsSortedSearchesThemAndRefreshesAfterAnEdit() throws Exception {
        String token = register("仓主", "13700000001").getString("token");
        // Green tea stays unpublished and white tea belongs to another shop. The warehouse
        // therefore holds three goods and its search finds two.
        product(token, "green tea", "3000", "B", false);
        String cup = product(token, "cup", "2000", "C", true);
        product(token, "black tea", "1000", "A", true);
        product(register("邻居", "13700000002").getString("token"), "white tea", "500", "A", true);
        signIn("仓主");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_warehouse);
        MyWarehouseActivity warehouse = next(main, MyWarehouseActivity.class);
        settle();

        // The tab 0 order agrees with both rising price and the names.
        assertEquals(List.of("black tea", "cup", "green tea"), names(tab(warehouse, 0)));
        // Tab 3 follows storeArea A, B, C.
        assertEquals(List.of("black tea", "green tea", "cup"), names(tab(warehouse, 3)));
        // Tab 1 runs from the highest price down: 3000, 2000, 1000.
        assertEquals(List.of("green tea", "cup", "black tea"), names(tab(warehouse, 1)));
        // Position 1 on tab 1 is cup, and the editor starts for a result.
        rows(warehouse, 1).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(warehouse).getNextStartedActivityForResult().intent;
        assertEquals(GoodsPublishActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("cup", ((HotGoods.GoodsBean) edit.getSerializableExtra("itemClickGoods")).getProductName());
        // The edit itself is made through the API. The RESULT_OK then makes the warehouse reload,
        // and cup at 9000 moves to the top of tab 1.
        api("PUT", "product/update/" + cup, "{\"price\":\"9000\"}", token);
        shadowOf(warehouse).receiveResult(edit, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(List.of("cup", "green tea", "black tea"), names(tab(warehouse, 1)));

        // This search stays within the owner's goods: it includes the unpublished green tea and
        // leaves out the neighbour's white tea.
        warehouse.findViewById(R.id.tv_search).performClick();
        SearchActivity search = next(warehouse, SearchActivity.class);
        search(search, "tea");
        WarehouseSearchResultActivity found = next(search, WarehouseSearchResultActivity.class);
        settle();
        assertEquals(List.of("green tea", "black tea"), names(tab(found, 0)));
    }

    @Test
    public void warehouseAndItsSearchResultRecreatedStillRefreshAfterAnEditAndSearch() throws Exception {
        JSONObject owner = register("库主", "13700000009");
        String token = owner.getString("token");
        product(token, "green tea", "3000", "B", false);
        String cup = product(token, "cup", "2000", "C", true);
        signIn("库主");
        ActivityController<MyWarehouseActivity> warehouse = Robolectric.buildActivity(MyWarehouseActivity.class).setup();
        settle();
        tab(warehouse.get(), 1);
        // Recreating while tab 1 shows makes the pager restore its pages, so only shown() finds
        // the list. It must still put 3000 before 2000.
        warehouse.recreate();
        settle();
        assertEquals(List.of("green tea", "cup"), shownNames(warehouse.get()));
        shown(warehouse.get()).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(warehouse.get()).getNextStartedActivityForResult().intent;
        api("PUT", "product/update/" + cup, "{\"price\":\"9000\"}", token);
        // The result reaches the recreated activity, which must reload the restored page: 9000 now
        // leads.
        shadowOf(warehouse.get()).receiveResult(edit, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(List.of("cup", "green tea"), shownNames(warehouse.get()));

        // The result screen is opened directly with an empty keyword and the owner's shop id, then
        // recreated before searching, and it must still run a new search.
        ActivityController<WarehouseSearchResultActivity> found = Robolectric.buildActivity(WarehouseSearchResultActivity.class,
                new Intent().putExtra("search", "").putExtra("shopid", owner.getString("shopId"))).setup();
        settle();
        found.recreate();
        settle();
        search(found.get(), "cup");
        assertEquals(List.of("cup"), shownNames(found.get()));
    }

    @Test
    public void searchAllShopsKeepsHistoryReachesEveryTabAndAddsToCart() throws Exception {
        // Oolong tea stays unpublished. Searching tea over all shops therefore finds green tea
        // from this shop and white tea from the buyer's own shop.
        String seller = register("甲店", "13700000003").getString("token");
        product(seller, "green tea", "3000", "B", true);
        product(seller, "cup", "2000", "C", true);
        product(seller, "oolong tea", "800", "A", false);
        String buyer = register("乙店", "13700000004").getString("token");
        product(buyer, "white tea", "500", "A", true);
        signIn("乙店");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Index 1 is the 热卖 tab, whose toolbar opens the search over all shops, marked by shop id
        // -1.
        settle();
        main.getSupportFragmentManager().findFragmentByTag("热卖").getView().findViewById(R.id.toolbar).performClick();
        assertEquals("-1", shadowOf(main).getNextStartedActivity().getStringExtra("shopid"));
        shadowOf(main).clickMenuItem(R.id.menu_search);
        ActivityController<SearchActivity> back = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SearchActivity search = back.get();
        // A keyword of one space counts as empty and is refused with a toast.
        search(search, " ");
        assertEquals("还没输入您想搜索的宝贝呢", ShadowToast.getTextOfLatestToast());
        search(search, "tea");
        ActivityController<AllgoodsSearchResultActivity> all = Robolectric.buildActivity(AllgoodsSearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        AllgoodsSearchResultActivity found = all.get();
        settle();
        assertEquals(List.of("green tea", "white tea"), names(tab(found, 0)));
        // Adding the first row is checked on the server: the first cart record's first item is
        // green tea.
        rows(found, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        settle();
        assertEquals("已添加到购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("green tea", api("GET", "shoppingCart", null, buyer).getJSONArray("records").getJSONObject(0)
                .getJSONArray("shoppingCarts").getJSONObject(0).getString("productName"));

        ((TextView) found.findViewById(R.id.edittxt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result screen's field is still empty, so its search action is refused with its own
        // toast.
        assertEquals("请输入您想要搜索的商品", ShadowToast.getTextOfLatestToast());
        search(found, "cup");
        // A new keyword typed on the result screen reaches tab 2 as well.
        assertEquals(List.of("cup"), names(tab(found, 2)));
        // Resuming the search screen refreshes its history, newest first: cup, then tea; the blank
        // keyword was never stored.
        back.pause().resume();
        assertEquals(List.of("cup", "tea"), ((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.history_search_ry)).getAdapter()).getData());
        // After recreation the search must fill the visible page, found through shown().
        found = all.recreate().get();
        settle();
        search(found, "white");
        assertEquals(List.of("white tea"), names(((HotGoodsAdapter) shown(found).getAdapter()).getDatas()));
    }

    @Test
    public void searchInAnotherShopShowsItsGoodsAfterAnEmptyFirstResultThenANewKeywordAfterLoadMoreAndAfterARotation() throws Exception {
        JSONObject seller = register("丙店", "13700000005");
        register("丁店", "13700000006");
        signIn("丁店");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("shopid", seller.getString("shopId"))).setup().get();
        // The seller has no goods yet, so the first result is empty with a toast. After cake is
        // added, pulling down must show it.
        search(search, "cake");
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        SearchResultActivity found = screen.get();
        settle();
        assertEquals("暂无商品信息", ShadowToast.getTextOfLatestToast());
        product(seller.getString("token"), "cake", "600", "A", true);
        drag(found.findViewById(R.id.refresh_layout), 100, 400);
        assertEquals(List.of("cake"), names(tab(found, 0)));

        // Ten more cakes make eleven matches, plus one pie. After a refresh, scrolling to the end
        // loads past the first page to all eleven cakes.
        for (int i = 0; i < 10; i++) {
            product(seller.getString("token"), "cake", "600", "A", true);
        }
        product(seller.getString("token"), "pie", "700", "A", true);
        drag(found.findViewById(R.id.refresh_layout), 100, 400);
        rows(found, 0).scrollBy(0, 100000);
        settle();
        assertEquals(11, tab(found, 0).size());
        // A new keyword on the same screen replaces every loaded page with pie alone.
        search(found, "pie");
        assertEquals(List.of("pie"), names(tab(found, 0)));
        // After recreation a new search still fills the visible list.
        found = screen.recreate().get();
        settle();
        search(found, "cake");
        assertEquals("cake", names(((HotGoodsAdapter) shown(found).getAdapter()).getDatas()).get(0));
    }

    @Test
    public void searchResultLoadsAgainAfterFailedLoads() throws Exception {
        JSONObject seller = register("戊店", "13700000007");
        product(seller.getString("token"), "cake", "600", "A", true);
        register("己店", "13700000008");
        signIn("己店");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("shopid", seller.getString("shopId"))).setup().get();
        search(search, "cake");
        // The result screen opens offline, and a pull to refresh while still offline fails as
        // well. The pull after going back online must load cake.
        offline(true);
        SearchResultActivity found = next(search, SearchResultActivity.class);
        settle();
        drag(found.findViewById(R.id.refresh_layout), 100, 400);
        offline(false);
        drag(found.findViewById(R.id.refresh_layout), 100, 400);
        assertEquals(List.of("cake"), names(tab(found, 0)));
    }
}
