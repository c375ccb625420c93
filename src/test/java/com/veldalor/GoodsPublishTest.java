/*
 * Robolectric tests of the goods form: publishing a new product with album or camera photos,
 * editing an existing product, refusals of invalid input, and the offline cache that is uploaded
 * later. Picked photos live in the static Bimp fields, which noPhotosPicked resets before each
 * test, and photosLoaded waits for Bimp.max to reach the expected count. Album picks go through
 * the Media provider, whose rows list pictures written by picture. The form is paused and stopped
 * while AlbumActivity is in front and restarted afterwards, as on a device. Results on the server
 * are checked through ServerTest's api helper.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldalor.activity.AlbumActivity;
import com.veldalor.activity.GoodsPublishActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.PhotoActivity;
import com.veldalor.adapter.ShopGoodsAdapter;
import com.veldalor.bean.HotGoods;
import com.veldalor.mytest.Bimp;
import com.veldalor.mytest.FileUtils;
import com.veldalor.utils.UserLocalData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class GoodsPublishTest extends ServerTest {

    /** The picked photos and the picture folder live in statics, which a fresh process starts without. */
    @Before
    public void noPhotosPicked() {
        // Bimp.max is the count photosLoaded waits on, so a count left over from another test
        // could let a wait pass too early.
        Bimp.drr.clear();
        Bimp.allbmp.clear();
        Bimp.max = 0;
        // Points SDPATH at a folder under the emulated external storage.
        FileUtils.SDPATH = Environment.getExternalStorageDirectory() + "/shipmanage/";
    }

    /** The device's media store, listing the pictures taken. */
    public static class Media extends ContentProvider {
        /**
         * Set by albumPhotos before the provider is registered. Each row holds a single value, a
         * file path, so a projection with any other number of columns would make addRow throw.
         */
        static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored; each query returns every row in the
            // order given.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a blank 64×48 RGB JPEG to f, creating parent folders first, and returns f so callers
     * can take its path inline.
     */
    static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Takes n pictures with the device, then picks them through the form's album. */
    static void albumPhotos(ActivityController<GoodsPublishActivity> form, int n) throws Exception {
        // Read permission is granted first so the album can list the pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Object[][] rows = new Object[n][];
        for (int i = 0; i < n; i++) {
            // Picture i is saved as i.jpg in the public DCIM folder; for n = 3 that gives 0.jpg,
            // 1.jpg and 2.jpg.
            rows[i] = new Object[]{picture(new File(Environment.getExternalStoragePublicDirectory("DCIM"), i + ".jpg")).getPath()};
        }
        Media.rows = rows;
        // Registered under the authority "media", the one MediaStore URIs use, so the album's
        // queries reach Media.
        Robolectric.setupContentProvider(Media.class, "media");
        ((GridView) form.get().findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // The form is stopped while the album is in front and restarted after Done, so whatever
        // the form does on coming back runs as it would on a device.
        form.pause().stop();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup().get();
        for (int i = 0; i < n; i++) {
            ((GridView) album.findViewById(R.id.gridview)).performItemClick(null, i, i);
        }
        album.findViewById(R.id.txt_done).performClick();
        form.restart().start().resume();
        photosLoaded(n);
    }

    /** Waits for the form's photo grid to have loaded n pictures. */
    static void photosLoaded(int n) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds. Bimp.max changes while the main
        // thread sleeps here, so the loading runs on another thread. The idle at the end runs what
        // that loading posted back.
        for (int i = 0; i < 500 && Bimp.max != n; i++) {
            Thread.sleep(20);
        }
        assertEquals(n, Bimp.max);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the item of the action sheet that shows this text. */
    static void tapText(View v, String text) {
        // Clicks every TextView whose text matches exactly, not just the first one, and keeps
        // descending into groups after a match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            tapText(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** A tap on a ButterKnife-bound view, after the previous tap's debounce has passed. */
    static void click(Activity a, int id) {
        // Runs pending main-thread work before the tap, so the previous tap's effects have
        // finished.
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    /**
     * Confirms the latest dialog with its positive button and runs what the click posted.
     */
    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void publishFromHomeWithAlbumPhotosUnitCategoryAndStoreArea() throws Exception {
        String token = register("茶商", "13900000001").getString("token");
        signIn("茶商");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_empty).getVisibility());
        main.get().findViewById(R.id.tv_gopublish).performClick();
        main.pause().stop();
        ActivityController<GoodsPublishActivity> form = Robolectric.buildActivity(GoodsPublishActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        GoodsPublishActivity publish = form.get();
        // Picks three photos from the album; one is removed next, so two remain, as the server's
        // record confirms.
        albumPhotos(form, 3);
        // The third picture is looked at and removed again.
        ((GridView) publish.findViewById(R.id.noScrollgridview)).performItemClick(null, 2, 2);
        Intent look = shadowOf(publish).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, look).setup().get();
        photo.findViewById(R.id.txt_del).performClick();
        // The delete's result is handed back to the form by hand, since the two activities were
        // built separately.
        shadowOf(publish).receiveResult(look, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        photosLoaded(2);

        type(publish, R.id.edit_productname, "正山小种");
        type(publish, R.id.edit_productunit, "盒");
        type(publish, R.id.edit_storearea, "A-01");
        type(publish, R.id.edittxt_price, "12.5");
        click(publish, R.id.ll_category_picker);
        ((NumberPicker) ((ViewGroup) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).getChildAt(0)).setValue(1);
        ok();
        assertEquals("红茶", text(publish, R.id.txt_add_category));
        click(publish, R.id.text_submit_productinfo);
        settle();
        assertEquals("商品添加成功", ShadowToast.getTextOfLatestToast());
        JSONObject mine = api("GET", "search/listByOwner", null, token);
        JSONObject p = mine.getJSONArray("records").getJSONObject(0);
        // A price typed as 12.5 is stored as 1250, so the server keeps hundredths. The record has
        // the typed name, unit and store area and the two remaining pictures.
        assertEquals("1 正山小种 盒 A-01 2 1250 2", mine.getString("total") + " " + p.getString("productName") + " "
                + p.getString("productUnit") + " " + p.getString("storeArea") + " " + p.getString("categoryId") + " "
                + p.getString("price") + " " + p.getJSONArray("imageUrls").length());
        // The form is cleared for the next product; its unit, category and store area are offered next time.
        assertEquals(" 盒 红茶 A-01", text(publish, R.id.edit_productname) + " " + UserLocalData.getUnit(publish) + " "
                + UserLocalData.getCategory(publish) + " " + UserLocalData.getStorearea(publish));

        // Back closes the form. Restarting the home screen reloads its own goods, and the new
        // product comes first.
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.restart().start().resume();
        settle();
        RecyclerView list = main.get().findViewById(R.id.recyclerview_wares);
        assertEquals("正山小种", ((ShopGoodsAdapter) list.getAdapter()).getDatas().get(0).getProductName());
    }

    @Test
    public void editPriceThenPublishUnpublishAndDelete() throws Exception {
        String token = register("茶铺", "13900000002").getString("token");
        // Created with price 1000 and two uploaded pictures and never published, so the form opens
        // in edit mode showing a price of 10 and its unpublished label.
        JSONObject p = api("POST", "product/add", new JSONObject().put("productName", "龙井").put("price", "1000")
                .put("imageUrls", new JSONArray().put(upload(token)).put(upload(token))).toString(), token);
        String id = "product/owner/" + p.getString("id");
        signIn("茶铺");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GoodsPublishActivity.class)
                .putExtra("itemClickGoods", new Gson().fromJson(p.toString(), HotGoods.GoodsBean.class));
        GoodsPublishActivity publish = Robolectric.buildActivity(GoodsPublishActivity.class, edit).setup().get();
        GridView pictures = publish.findViewById(R.id.noScrollgridview);
        // Settles up to 250 times until both server pictures have loaded next to the add cell.
        for (int i = 0; i < 250 && pictures.getAdapter().getCount() < 3; i++) {
            settle();
        }
        assertEquals(3, pictures.getAdapter().getCount()); // the goods' two pictures and the add-picture cell
        assertEquals("10 上架", text(publish, R.id.edittxt_price) + " " + text(publish, R.id.text_publish_product));

        // 2.35 and 1.17 are stored as 235 and 117. The two pictures are kept through the edit.
        type(publish, R.id.edittxt_price, "2.35");
        type(publish, R.id.edittxt_costprice, "1.17");
        click(publish, R.id.text_submit_productinfo);
        settle();
        p = api("GET", id, null, token);
        assertEquals("商品信息更新成功 235 117 2", ShadowToast.getTextOfLatestToast() + " " + p.getString("price") + " "
                + p.getString("costPrice") + " " + p.getJSONArray("imageUrls").length());

        // The same button toggles. The first tap publishes, making the product appear in the guest
        // search, and the second unpublishes, leaving publishStatus 2.
        click(publish, R.id.text_publish_product);
        settle();
        assertEquals("商品上架成功 下架 龙井", ShadowToast.getTextOfLatestToast() + " " + text(publish, R.id.text_publish_product)
                + " " + api("GET", "search/listByGuest", null, null).getJSONArray("records").getJSONObject(0).getString("productName"));
        click(publish, R.id.text_publish_product);
        settle();
        assertEquals("商品下架成功 上架 2", ShadowToast.getTextOfLatestToast() + " " + text(publish, R.id.text_publish_product)
                + " " + api("GET", id, null, token).getString("publishStatus"));

        // Deletion asks for confirmation first; the short sleep and settle give the delete request
        // time to finish.
        click(publish, R.id.delete_product);
        ok();
        Thread.sleep(200);
        settle();
        assertEquals("商品删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api("GET", "search/listByOwner", null, token).getJSONArray("records").length());
    }

    @Test
    public void editFormKeepsALostPictureAsAnEmptyCellAndLoadsAPhotoTakenMeanwhileOnce() throws Exception {
        String token = register("茶庄", "13900000005").getString("token");
        String picture = upload(token);
        // The second URL is rewritten to a path outside the images folder, so that picture is
        // lost.
        JSONObject p = api("POST", "product/add", new JSONObject().put("productName", "白毫").put("imageUrls",
                new JSONArray().put(picture).put(picture.replace("/images/", "/gone/"))).toString(), token);
        signIn("茶庄");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GoodsPublishActivity.class)
                .putExtra("itemClickGoods", new Gson().fromJson(p.toString(), HotGoods.GoodsBean.class));
        GoodsPublishActivity publish = Robolectric.buildActivity(GoodsPublishActivity.class, edit).setup().get();
        GridView pictures = publish.findViewById(R.id.noScrollgridview);
        // The add cell is tapped at Bimp.allbmp.size(), right after whatever has loaded so far, so
        // the photo is taken while the edit's pictures may still be loading.
        pictures.performItemClick(null, Bimp.allbmp.size(), 0);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(publish).getNextStartedActivity();
        // The picture is written at the app's temp file path before the result arrives, just as
        // the camera would leave it.
        picture(new File(ShipmanageApplication.getInstance().getTemp_file_path()));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && Bimp.max < 3; i++) {
            settle();
        }
        Thread.sleep(200);
        settle();
        // The lost picture stays in the grid as an empty cell. The count of 3 in Bimp.max shows
        // the photo was loaded once, not twice.
        assertEquals("4 3", pictures.getAdapter().getCount() + " " + Bimp.max); // two pictures, the photo, the add cell
    }

    @Test
    public void refusesNoPictureLongRemarkAndEmptyNameKeepingCameraPhotoWithoutReadPermission() throws Exception {
        register("茶园", "13900000003");
        signIn("茶园");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GoodsPublishActivity publish = Robolectric.buildActivity(GoodsPublishActivity.class).setup().get();
        // With no picture chosen, the submit is refused before any request.
        click(publish, R.id.text_submit_productinfo);
        assertEquals("您未选择商品图片！", ShadowToast.getTextOfLatestToast());

        ((GridView) publish.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(publish).getNextStartedActivity();
        // The camera is told to write its output through the app's file provider.
        assertEquals("com.veldalor.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        picture(new File(ShipmanageApplication.getInstance().getTemp_file_path()));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        photosLoaded(1);
        // Camera permission alone was enough to take and load the photo; read permission is only
        // asked for afterwards.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(publish).getLastRequestedPermission().requestedPermissions[0]);

        // 61 characters, one over the limit of 60. The toast reports the current count.
        type(publish, R.id.edit_productinfo, "好".repeat(61));
        click(publish, R.id.text_submit_productinfo);
        assertEquals("商品详情不能超过60字，当前61", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edit_productinfo, "");
        // With an empty detail field the form is sent, and the server's refusal of the empty name
        // follows the form's failure prefix.
        click(publish, R.id.text_submit_productinfo);
        settle();
        assertEquals("商品添加失败:商品名称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineFormIsCachedAndUploadedWhenTheNoticePollOffersIt() throws Exception {
        String token = register("茶馆", "13900000004").getString("token");
        signIn("茶馆");
        ActivityController<GoodsPublishActivity> form = Robolectric.buildActivity(GoodsPublishActivity.class).setup();
        albumPhotos(form, 1);
        type(form.get(), R.id.edit_productname, "普洱");
        // The active network is saved so it can be restored. Setting it to null makes the submit
        // offer caching, and ok accepts the offer.
        ConnectivityManager cm = (ConnectivityManager) form.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(cm);
        network.setActiveNetworkInfo(null);
        click(form.get(), R.id.text_submit_productinfo);
        ok();
        // The cached form is kept in the application's goods list.
        assertEquals("普洱", ShipmanageApplication.getInstance().getGoodslist().get(0).getProductName());

        network.setActiveNetworkInfo(online);
        ShipmanageApplication.getInstance().GetNotice(); // no home tab yet: the next poll offers it
        settle();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ShipmanageApplication.getInstance().GetNotice();
        settle();
        // With the home screen up, the poll asks whether to upload the one cached product.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已有缓存商品1条是否上传？", shadowOf(offer).getTitle().toString());
        ShipmanageApplication.getInstance().GetNotice();
        settle();
        // A later poll adds no second question while this one shows, but a recreated home screen
        // is asked again.
        assertSame("asked once while the question shows", offer, ShadowDialog.getLatestDialog());
        home.recreate();
        ShipmanageApplication.getInstance().GetNotice();
        settle();
        assertNotSame("asked again on the recreated home screen", offer, ShadowDialog.getLatestDialog());
        // Confirming uploads the cache. The loop polls the server up to 100 times until the
        // product appears, and the cache is then empty.
        ok();
        JSONArray mine = new JSONArray();
        for (int i = 0; i < 100 && mine.length() == 0; i++) {
            settle();
            mine = api("GET", "search/listByOwner", null, token).getJSONArray("records");
        }
        assertEquals("普洱 1 0", mine.getJSONObject(0).getString("productName") + " "
                + mine.getJSONObject(0).getJSONArray("imageUrls").length() + " " + ShipmanageApplication.getInstance().getGoodslist().size());

        // A cached form the server refuses is told of.
        albumPhotos(form, 1);
        // This time no name is typed, so uploading the cached form fails with the server's error
        // about the missing name.
        network.setActiveNetworkInfo(null);
        click(form.get(), R.id.text_submit_productinfo);
        ok();
        network.setActiveNetworkInfo(online);
        ShipmanageApplication.getInstance().GetNotice();
        settle();
        ok();
        for (int i = 0; i < 100 && !"商品添加失败:商品名称不能为空".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("商品添加失败:商品名称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
