/*
 * Stand-in for the Android device's launcher (the host's part only, not a test): under Robolectric it
 * starts the launcher activity that the manifest names, runs the main looper through the splash,
 * prints the activity on top with the texts it shows, and saves that screen to target/screen.png.
 * -Dappserver.url points the app at the backend stand-in; -Dlaunch.user=name/password first logs
 * that user in there and stores it, as a device that was used before would hold it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.User;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ShipmanageApplication app = (ShipmanageApplication) RuntimeEnvironment.getApplication();
        String login = System.getProperty("launch.user");
        if (login != null) {
            String[] np = login.split("/", 2);
            String body = new JSONObject().put("name", np[0]).put("password", np[1]).toString();
            Request request = new Request.Builder().url(System.getProperty("appserver.url") + "/user/login")
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
            JSONObject json = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
            User user = new Gson().fromJson(json.getJSONObject("data").toString(), User.class);
            user.setPwd(np[1]);
            app.putUser(user, user.getToken(), "", "");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity top = start(name, intent);
        for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
            top = start(next.getComponent().getClassName(), next);
        }
        StringBuilder texts = new StringBuilder();
        View decor = top.getWindow().getDecorView();
        collect(decor, texts);
        System.out.println("On top: " + top.getClass().getSimpleName() + "\nTexts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    /** Starts the activity and runs the main looper until its timers and network answers are in. */
    private static Activity start(String name, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Unlike a running device, time stops after this loop: the main looper's clock moves on
        // about ten seconds in all, so timers due later never fire.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
