/*
 * Drives the seller's shop screens against the server that api() and shop() reach. Each test
 * starts from a freshly registered, signed-in seller and a gallery content provider, both set up
 * in seller(). A picture is picked through the sheet that each picture opens, and a small PNG is
 * handed back as the activity result. loaded() then reads back which URL Glide was asked to show.
 * Assertions compare three views of the same data: the user the application holds, the shop record
 * fetched from the server, and what the screens display, including after leaving mid-upload and
 * after signing in again.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.PaymentcodeActivity;
import com.veldalor.activity.QrcodeActivity;
import com.veldalor.activity.SellerPaymentcodeActivity;
import com.veldalor.activity.SetLogoActivity;
import com.veldalor.activity.UserDutyActivity;
import com.veldalor.bean.User;
import com.veldalor.utils.UserLocalData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class ShopProfileTest extends ServerTest {
    /**
     * Static, so the count carries over between the new instances JUnit makes for each test and
     * every seller gets its own name and phone; the first is shop1 with phone 13700000001.
     */
    private static int users;
    private String name;
    /**
     * Registration response of the current seller; shop() takes its shopNumber from here.
     */
    private JSONObject seller;

    /** A new seller, logged in; the gallery holds its pictures and the app may read them. */
    @Before
    public void seller() throws Exception {
        // Pre-increment, so the name and the phone suffix share the same number.
        name = "shop" + ++users;
        seller = register(name, "1370000000" + users);
        signIn(name);
        // Without this grant the app may not read the picked file through the gallery.
        shadowOf(ShipmanageApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the gallery: content://media/<path> has that file path in its DATA column
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{uri.getPath()});
                return cursor;
            }

            // The rest are stubs required by the abstract ContentProvider; they report no type and
            // change no rows.
            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
    }

    /**
     * Reads the shop as the server saved it, found by the shopNumber from registration, so
     * assertions do not depend on the app's cached user.
     */
    private JSONObject shop() throws Exception {
        return api("GET", "shop/getInfoByShopNumber?shopNumber=" + seller.getString("shopNumber"), null, null);
    }

    /**
     * The in-memory user that finished uploads and saves update, as the assertions on its picture
     * fields show.
     */
    private static User user() {
        return ShipmanageApplication.getInstance().getCurrentUser();
    }

    /** Taps this picture, takes the gallery in the sheet and picks a new image file there. */
    private static void choose(Activity activity, int picture) throws Exception {
        picked(activity, picture);
        // Waiting here lets the upload that the delivered result starts finish before the caller
        // checks the stored URL.
        settle();
    }

    /** As choose, without waiting for the upload. */
    private static void picked(Activity activity, int picture) throws Exception {
        // Runs pending main-thread work first, so the picture is ready to take the click after an
        // earlier dialog or result.
        ShadowLooper.idleMainLooper();
        activity.findViewById(picture).performClick();
        // The sheet is the first child of the latest dialog's content frame. The click on its
        // child at index 2 must start an activity for result, or getNextStartedActivityForResult
        // below yields null.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(2).performClick();
        // An 8x8 ARGB PNG is enough for the app to decode and upload; the file stays in the temp
        // directory for the provider to resolve.
        File image = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media" + image.getPath())));
    }

    /** The url this picture was last asked to load. */
    private static Object loaded(Activity activity, int picture) throws Exception {
        // Glide keeps the view's current request under this tag, and the request's private model
        // field holds what was passed to load(). getDeclaredField searches only that exact class,
        // and a view Glide never loaded has no tag, so both fail here.
        Object request = activity.findViewById(picture).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static MainActivity tab(String title) {
        return screen(title).get();
    }

    /** The main screen showing this tab, to be taken through its life. */
    private static ActivityController<MainActivity> screen(String title) {
        // setup() takes the activity through create, start, resume and visible before the tab
        // switch. The controller is returned so a test can pause, stop and destroy the screen
        // itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(title);
        // Lets the chosen tab's fragment finish loading before the caller reads its views.
        settle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paymentCodesAreUploadedAndShownToTheBuyer() throws Exception {
        MainActivity main = tab("收款码");
        // The header image already has a drawable before any picture is chosen.
        assertTrue(((ImageView) main.findViewById(R.id.img_head)).getDrawable() != null);
        choose(main, R.id.img_addalipayimg);
        choose(main, R.id.img_addotherpayimg);
        choose(main, R.id.img_addwxpayimg);
        String ali = user().getAliQrcode(), wx = user().getWxQrcode(), other = user().getOtherQrcode();
        // The picked file is a PNG, yet every stored name ends in .jpg. wx differing from other
        // shows that the two slots got separate uploads.
        assertTrue(ali.endsWith(".jpg") && wx.endsWith(".jpg") && other.endsWith(".jpg") && !wx.equals(other));
        assertEquals(wx, loaded(main, R.id.img_addwxpayimg));
        main.findViewById(R.id.submit_shopinfo).performClick();
        settle();
        assertEquals("信息添加成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the wx and other codes in one tenQrcode field, joined by a fixed
        // separator: wx a.jpg and other b.jpg become a.jpgsbsbsbotherb.jpg.
        assertEquals(wx + "sbsbsbother" + other, shop().getString("tenQrcode"));
        assertEquals(ali, shop().getString("aliQrcode"));

        // The seller's own payment code screen loads the other code from the saved user.
        Activity mine = Robolectric.buildActivity(PaymentcodeActivity.class).setup().get();
        assertEquals(other, loaded(mine, R.id.img_addotherpayimg));
        // the order's buyer view hands over the seller's shop as it reads it from the server
        User shop = new Gson().fromJson(shop().toString(), User.class), sellerUser = new User();
        // Only the two server fields are copied, so the buyer screen itself must split tenQrcode
        // back into the wx and other codes.
        sellerUser.setAliQrcode(shop.getAliQrcode());
        sellerUser.setTenQrcode(shop.getTenQrcode());
        Activity buyer = Robolectric.buildActivity(SellerPaymentcodeActivity.class,
                new Intent(main, SellerPaymentcodeActivity.class).putExtra("selleruser", sellerUser)).setup().get();
        // The empty string makes this string concatenation of the three loaded Objects, which is
        // compared with ali + wx + other.
        assertEquals(ali + wx + other, loaded(buyer, R.id.img_addalipayimg) + "" + loaded(buyer, R.id.img_addwxpayimg)
                + loaded(buyer, R.id.img_addotherpayimg));
        // Each picture must also have been drawn, not only requested.
        for (int picture : new int[]{R.id.img_addalipayimg, R.id.img_addwxpayimg, R.id.img_addotherpayimg}) {
            assertNotNull(shown((ImageView) buyer.findViewById(picture)));
        }
    }

    @Test
    public void leavingWhileAPictureUploadsOrACodeIsSubmittedKeepsIt() throws Exception {
        ActivityController<MainActivity> main = screen("收款码");
        // No settle, so the upload is still in flight when the screen is destroyed; once settle
        // runs, the result must still reach the current user.
        picked(main.get(), R.id.img_addalipayimg);
        main.pause().stop().destroy();
        settle();
        assertTrue(user().getAliQrcode().endsWith(".jpg"));

        // A fresh screen submits and is torn down before settle runs, and the save must still end
        // with the success toast.
        main = screen("收款码");
        main.get().findViewById(R.id.submit_shopinfo).performClick();
        main.pause().stop().destroy();
        settle();
        assertEquals("信息添加成功", ShadowToast.getTextOfLatestToast());

        // The same holds for the standalone payment code screen and the logo screen, each writing
        // a different user field.
        ActivityController<PaymentcodeActivity> mine = Robolectric.buildActivity(PaymentcodeActivity.class).setup();
        picked(mine.get(), R.id.img_addwxpayimg);
        mine.pause().stop().destroy();
        settle();
        assertTrue(user().getWxQrcode().endsWith(".jpg"));

        ActivityController<SetLogoActivity> profile = Robolectric.buildActivity(SetLogoActivity.class).setup();
        picked(profile.get(), R.id.img_addpic);
        profile.pause().stop().destroy();
        settle();
        assertTrue(user().getIcon().endsWith(".jpg"));
    }

    @Test
    public void theShopProfileIsSavedAndShownAfterLoggingInAgain() throws Exception {
        MainActivity main = tab("店铺");
        // Tapping the header opens the shop's QR code screen.
        main.findViewById(R.id.img_head).performClick();
        assertEquals(QrcodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Runs posted work so the following click is taken.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.setlogo_managertext).performClick();
        // The manager link opens the duty screen with dutytype manager.
        Intent manager = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDutyActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("manager", manager.getStringExtra("dutytype"));

        choose(main, R.id.img_addpic);
        choose(main, R.id.img_addbgimg);
        ((EditText) main.findViewById(R.id.edit_companyname)).setText("茶舍");
        ((EditText) main.findViewById(R.id.edit_introduction)).setText("明前龙井，手工炒制");
        // pick moves the address picker through positions 2, 0 and 2. The detailed address field
        // then shows 西湖区, which the next line replaces with a street.
        pick(main.findViewById(R.id.txt_address), 2, 0, 2);
        assertEquals("西湖区", text(main, R.id.edittxt_add));
        ((EditText) main.findViewById(R.id.edittxt_add)).setText("龙井路1号");
        main.findViewById(R.id.submit_shopinfo).performClick();
        settle();
        assertEquals("信息添加成功", ShadowToast.getTextOfLatestToast());
        // The user copy stored on the device carries the new shop name as well.
        assertEquals("茶舍", UserLocalData.getUser(main).getShopName());
        String icon = user().getIcon(), background = user().getBackground();
        // Icon and background must be separate uploads, not one URL reused.
        assertTrue(icon.endsWith(".jpg") && background.endsWith(".jpg") && !icon.equals(background));
        assertEquals(background, shop().getString("background"));

        // After signing in again, the tab must fill itself from the saved profile.
        signIn(name);
        main = tab("店铺");
        assertEquals("茶舍", text(main, R.id.edit_companyname));
        assertEquals("明前龙井，手工炒制", text(main, R.id.edit_introduction));
        // txt_address holds the province and city from the picker, and edittxt_add holds the
        // street; the two are checked as one string.
        assertEquals("浙江省杭州市龙井路1号", text(main, R.id.txt_address) + text(main, R.id.edittxt_add));
        assertEquals(icon, loaded(main, R.id.img_addpic));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("首页");
        settle();
        // The 首页 tab shows the same name, introduction and background as the editor saved.
        assertEquals("茶舍", text(main, R.id.main_tv_title));
        assertEquals("明前龙井，手工炒制", text(main, R.id.main_text_shopinfo));
        assertEquals(background, loaded(main, R.id.main_bgimg));
        assertNotNull(shown((ImageView) main.findViewById(R.id.main_bgimg)));
    }

    @Test
    public void afterSignUpTheProfileIsSavedOnlyWithAShortIntroduction() throws Exception {
        // The logo screen opens with no pictures chosen, so the background slot is still empty.
        SetLogoActivity setLogo = Robolectric.buildActivity(SetLogoActivity.class).setup().get();
        assertNotNull("the empty slot keeps its placeholder", ((ImageView) setLogo.findViewById(R.id.img_addbgimg)).getDrawable());
        choose(setLogo, R.id.img_addpic);
        assertEquals(user().getIcon(), loaded(setLogo, R.id.img_addpic));
        ((EditText) setLogo.findViewById(R.id.edit_companyname)).setText("茶舍");
        ((EditText) setLogo.findViewById(R.id.edit_introduction)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        // Four runs of ten characters plus one make 41, which the toast rejects against its limit
        // of 40.
        setLogo.findViewById(R.id.submit_shopinfo).performClick();
        settle();
        assertEquals("公司/店铺说明需要小于40字当前41", ShadowToast.getTextOfLatestToast());
        // The rejected submit saved nothing: the server still holds the registration name as
        // shopName.
        assertEquals(name, shop().getString("shopName"));

        ((EditText) setLogo.findViewById(R.id.edit_introduction)).setText("明前龙井");
        // With the short introduction the same screen saves.
        setLogo.findViewById(R.id.submit_shopinfo).performClick();
        settle();
        assertEquals("信息添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("茶舍", shop().getString("shopName"));
        assertEquals("明前龙井", shop().getString("shopInfo"));
        // The icon chosen before the rejected submit is still sent with the accepted one.
        assertEquals(user().getIcon(), shop().getString("icon"));
    }
}
