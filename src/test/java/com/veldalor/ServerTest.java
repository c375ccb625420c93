package com.veldalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import backend.BackendServer;

import com.veldalor.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app against a fresh backend stand-in, which the app reaches through appserver.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("appserver.url", "https://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Stops the notice timer; FileProvider keeps its roots, but each test has other storage dirs. */
    @After
    public void endApp() throws Exception {
        ShipmanageApplication.getInstance().onTerminate();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Waits until the app's requests are answered and their callbacks have run on the main looper. */
    protected static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0, quiet = 0; i < 500 && (i < 5 || quiet < 3); i++) {
            ShadowLooper.idleMainLooper();
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Makes the stand-in unreachable, as a lost network does, or reachable again. */
    protected static void offline(boolean off) {
        System.setProperty("appserver.url", "https://127.0.0.1:" + (off ? 1 : server.port()));
    }

    /** Calls the stand-in directly, to set up what a test starts from; answers the envelope's data. */
    protected static JSONObject api(String method, String path, String json, String token) throws Exception {
        return call(method, path, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json), token)
                .optJSONObject("data");
    }

    /** Uploads an 8x8 picture as the app does; answers the address the stand-in gives it. */
    protected static String upload(String token) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return call("POST", "images/file/oss/images?type=2", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build(), token).getString("data");
    }

    private static JSONObject call(String method, String path, RequestBody body, String token) throws Exception {
        Request.Builder request = new Request.Builder().url("https://127.0.0.1:" + server.port() + "/" + path).method(method, body);
        if (token != null) {
            request.header("access-token", token);
        }
        return new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    /** Waits until this view shows a picture (Glide empties it while it loads one); answers that picture. */
    protected static Drawable shown(ImageView view) {
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            settle();
        }
        return view.getDrawable();
    }

    /** Registers a user with its own shop on the stand-in; answers the user with its token. */
    protected static JSONObject register(String name, String phone) throws Exception {
        api("POST", "smsCode", "{\"phone\":\"" + phone + "\"}", null);
        return api("POST", "user/", new JSONObject().put("name", name).put("password", "abc123")
                .put("phone", phone).put("smsCode", server.smsCode(phone)).toString(), null);
    }

    /** Logs a registered user in through the login screen. */
    protected static void signIn(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittxt_username)).setText(name);
        ((EditText) login.findViewById(R.id.edittxt_pwd)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        settle();
    }

    /** Taps the navigation button of this screen's toolbar, or else its right button, where it shows. */
    protected static void tapToolbar(Activity activity, boolean navigation) {
        Toolbar bar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof ImageButton && v.isShown() && (((ImageButton) v).getDrawable() == bar.getNavigationIcon()) == navigation) {
                v.performClick();
            }
        }
    }

    /** Opens the option picker with this view, once its screen has read the options, and picks these rows. */
    protected static void pick(View opener, int... rows) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            settle();
            opener.performClick();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup columns = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker column = (NumberPicker) columns.getChildAt(i);
            column.setValue(rows[i]);
            Shadows.shadowOf(column).getOnValueChangeListener().onValueChange(column, 0, rows[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
