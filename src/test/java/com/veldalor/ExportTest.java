/*
 * Robolectric tests of the Excel export screen, run against the server that ServerTest's helpers
 * talk to. exportScreen reaches the export screen as a user would, through the main screen's
 * export menu item, and builds it from the intent that tap started. The first test seeds three
 * orders through the api helper. It then denies and grants storage read permission and checks that
 * the opened workbook holds only the two orders placed before the screen opened. The second test
 * checks that, for a user whose export type is "all", a start date 91 days back is refused before
 * any progress shows.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.veldalor.activity.DownloadExcelActivity;
import com.veldalor.activity.MainActivity;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ExportTest extends ServerTest {

    /**
     * Builds and sets up the main screen, taps its export menu item, and builds the export
     * activity from the started intent. getNextStartedActivity removes that intent from
     * Robolectric's queue, so a second call would not return it again.
     */
    private static DownloadExcelActivity exportScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_export);
        return Robolectric.buildActivity(DownloadExcelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Places one shopping-cart order of quantity 2 for the product, signed with the token from the
     * buyer's registration result.
     */
    private static void order(JSONObject buyer, String productId) throws Exception {
        api("POST", "order/shoppingCart", "{\"products\":[{\"productId\":\"" + productId + "\",\"productQuantity\":\"2\"}],"
                + "\"receiverName\":\"刘\",\"receiverPhone\":\"13200132000\"}", buyer.getString("token"));
    }

    @Test
    public void exportWritesTheOrdersOfTheSpan() throws Exception {
        JSONObject seller = register("chen", "13100131000"), buyer = register("liu", "13200132000");
        String productId = api("POST", "product/add", "{\"productName\":\"龙井\",\"price\":\"5000\","
                + "\"productQuantity\":\"100\",\"productUnit\":\"斤\"}", seller.getString("token")).getString("id");
        order(buyer, productId);
        order(buyer, productId);
        // Read right after the first two orders, so the first two records are taken to be exactly
        // those orders; their numbers are what the workbook must hold.
        JSONArray records = api("GET", "order/status/list?type=1", null, buyer.getString("token")).getJSONArray("records");
        Set<String> inSpan = new HashSet<>(Arrays.asList(records.getJSONObject(0).getString("orderNo"),
                records.getJSONObject(1).getString("orderNo")));
        signIn("liu");

        // Only write permission is granted at first. The export tap therefore asks for read
        // permission, and while read stays denied nothing is written and the export button stays
        // visible.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadExcelActivity screen = exportScreen();
        screen.findViewById(R.id.ll_writeorder_image).performClick();
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        settle();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "hujiadownload").exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_writeorder_image).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The buyer's session gives the export intent downloadtype "user", and the extra export
        // row stays hidden.
        assertEquals("user", screen.getIntent().getStringExtra("downloadtype"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_write_image).getVisibility());
        // The pause puts the third order at least a second after the screen opened; the workbook
        // checked below must leave that order out.
        Thread.sleep(1100);
        order(buyer, productId);
        screen.findViewById(R.id.ll_writeorder_image).performClick();
        settle();
        // With read granted, the export ends by opening the file with a VIEW intent served by the
        // app's file provider.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.veldalor.fileprovider", open.getData().getAuthority());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_writeorder_image).getVisibility());
        // Turns the provider URI back into a file by dropping its "/external/" path prefix and
        // resolving the rest under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), open.getData().getPath().replace("/external/", ""));
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            // getLastRowNum is zero-based, so 2 means a header row plus two order rows. The rows
            // are compared as a set, so their order does not matter.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals(inSpan, new HashSet<>(Arrays.asList(sheet.getRow(1).getCell(0).getStringCellValue(),
                    sheet.getRow(2).getCell(0).getStringCellValue())));
            // Column 1 of an order row holds the seller's registered name.
            assertEquals("chen", sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }

    @Test
    public void bossSpanOver90DaysIsRefused() throws Exception {
        register("admin", "13300133000");
        signIn("admin");
        DownloadExcelActivity screen = exportScreen();
        // In this session the intent carries downloadtype "all", and the extra export row
        // ll_write_image is visible, unlike in the buyer's session.
        assertEquals("all", screen.getIntent().getStringExtra("downloadtype"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_write_image).getVisibility());

        screen.findViewById(R.id.ll_start_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 91 days in milliseconds: 91 × 24 × 60 × 60 × 1000 = 7,862,400,000, one day over the
        // limit. The long literal 91L keeps the product from overflowing int.
        long start = System.currentTimeMillis() - 91L * 24 * 60 * 60 * 1000;
        // The first ten characters of getStringDate are read as year-month-day. The picker takes a
        // zero-based month, hence the minus one.
        String day = DownloadExcelActivity.getStringDate(start).substring(0, 10);
        DatePicker picker = dialog.findViewById(R.id.datepicker);
        picker.updateDate(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1,
                Integer.parseInt(day.substring(8)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's click, so the start-time label shows the picked
        // day.
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) screen.findViewById(R.id.text_start_time)).getText().toString().startsWith(day));

        // The span is checked before any request starts: a toast refuses it and the progress bar
        // stays gone.
        screen.findViewById(R.id.ll_writeorder_image).performClick();
        assertEquals("时间跨度不可大于90天", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }
}
