/*
 * Robolectric tests of the followed-shops list, shown both as a tab of the main screen and as its
 * own screen, against the server behind ServerTest's api helper. Follows are seeded with follow
 * before signIn, and then the screen is built. favorites switches to the tab and returns its
 * fragment's list. menu reaches a row's popup by searching the newest window root for its
 * ListView. followed reads the server's copy, so each test can check that remark and unfollow
 * actions reached it. Paging is checked with pages of ten, and a scroll far past the end triggers
 * load-more.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.activity.MainActivity;
import com.veldalor.activity.MyFavoriteActivity;
import com.veldalor.activity.ShopGoodsListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class FollowedShopsTest extends ServerTest {

    /**
     * Follows the shop with an empty remark, acting as the user whose token is given; shop is a
     * registration result that carries shopId.
     */
    private static void follow(String token, JSONObject shop) throws Exception {
        api("POST", "concerns/add", "{\"shopId\":\"" + shop.getString("shopId") + "\",\"remark\":\"\"}", token);
    }

    private static JSONArray followed() throws Exception {
        // Lists up to 20 follows with the token of whoever is signed in, so it only works after
        // signIn.
        return api("GET", "concerns/list?pageSize=20", null, ShipmanageApplication.getInstance().getCurrentUser().getToken()).getJSONArray("records");
    }

    /** Shows the followed-shops tab of the main screen; answers its list. */
    private static RecyclerView favorites(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("关注");
        // Lets the tab's load finish before the list is read. The fragment is found by the same
        // tag that named the tab.
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("关注").getView().findViewById(R.id.recyclerview_wares);
    }

    private static View row(RecyclerView list, int position) {
        // Only works for positions the RecyclerView has laid out; for any other position the view
        // holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a row and picks item i of its popup menu (0 remark, 1 unfollow). */
    private static void menu(RecyclerView list, int position, int i) {
        row(list, position).performLongClick();
        // The popup opens as its own window, so the last registered root is taken as the newest
        // and searched for the menu's ListView.
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView items = find(WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]));
        // Clicks item i, passing i as both its position and its id.
        items.performItemClick(items.getChildAt(i), i, i);
        settle();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when the tree has
     * none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void remark(RecyclerView list, int position, String remark) {
        menu(list, position, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_alert_remark)).setText(remark);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void followedShopsAreListedRemarkedUnfollowedAndOpened() throws Exception {
        JSONObject a = register("丁店", "13600000001"), b = register("戊店", "13600000002");
        String token = register("关注者", "13600000003").getString("token");
        follow(token, a);
        follow(token, b);
        signIn("关注者");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = favorites(main);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 is the shop followed first, so the list shows the newest follow first. Its
        // title is the name, a newline, the shop number, and the remark in parentheses.
        remark(list, 1, "常去");
        TextView title = row(list, 1).findViewById(R.id.text_title);
        assertEquals("丁店\n" + a.getString("shopNumber") + "(常去)", title.getText().toString());
        // Submitting an empty remark leaves the server's remark as it was. Index 1 of the server
        // list is the same shop, so server and screen share one order.
        remark(list, 1, "");
        assertEquals("常去", followed().getJSONObject(1).getString("remark"));

        // Unfollowing the newer shop at position 0 removes it from the screen and from the server.
        // The remaining row then opens that shop's goods with concern "true".
        menu(list, 0, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, followed().length());
        row(list, 0).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopGoodsListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(a.getString("shopId"), shop.getStringExtra("shopid"));
        assertEquals("true", shop.getStringExtra("concern"));
    }

    /** Unfollows every shop through the stand-in, as another phone of the user would. */
    private static void unfollowAll(String token) throws Exception {
        JSONArray shops = followed();
        for (int i = 0; i < shops.length(); i++) {
            // Each follow is deleted by its own record id, not by the shop id.
            api("DELETE", "concerns/del/" + shops.getJSONObject(i).getString("id"), "{}", token);
        }
    }

    @Test
    public void loadMoreAddsTheNextPageAndAnEmptyListShowsEmpty() throws Exception {
        String token = register("关注者二", "13600000004").getString("token");
        // Eleven shops with phone numbers 13610000010 to 13610000020; adding 10 to i keeps every
        // suffix at two digits.
        for (int i = 0; i < 11; i++) {
            follow(token, register("店" + i, "136100000" + (10 + i)));
        }
        signIn("关注者二");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = favorites(main);
        // The first page holds ten rows. Scrolling far past the end loads the eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());

        // Follows are removed on the server, and then the tab is left and entered again so the
        // fragment reloads and shows an empty list.
        unfollowAll(token);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("首页");
        assertEquals(0, favorites(main).getAdapter().getItemCount());
    }

    @Test
    public void favoriteScreenPagesAndReloadsFromPageOneAfterARemarkAnUnfollowOrAResume() throws Exception {
        String token = register("关注者三", "13600000005").getString("token");
        for (int i = 0; i < 12; i++) {
            follow(token, register("铺" + i, "136200000" + (10 + i)));
        }
        signIn("关注者三");
        ActivityController<MyFavoriteActivity> screen = Robolectric.buildActivity(MyFavoriteActivity.class).setup();
        settle();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview_wares);
        // Twelve follows arrive as a page of ten and then a page of two.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // A remark reloads from page one, dropping the list back to ten rows. The next scroll
        // fetches page two again before row 9 is unfollowed, and that unfollow again reloads page
        // one, giving ten rows.
        remark(list, 9, "常去");
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        menu(list, 9, 1);
        assertEquals(10, list.getAdapter().getItemCount());

        unfollowAll(token);
        // Pausing and resuming reloads page one, which is now empty on the server.
        screen.pause().resume();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
