/*
 * These tests cover the company onboarding path: picking and uploading a licence image, filling in
 * business details with an industry chosen from SelTypeActivity, and logging out from the "mine"
 * tab. Pickers are answered by hand with shadowOf(...).receiveResult, passing the intent that was
 * captured with getNextStartedActivityForResult. Each submit is tried once with backend.failing
 * set, expecting the NO_NETWORK toast, then again with failing back at null. After success the
 * tests check what the backend account and the shared preferences hold.
 */
package com.lf.zxld.aty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.lf.zxld.R;
import com.lf.zxld.ScreenTest;
import com.lf.zxld.frag.FragMain3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Licence upload, business info and log out. */
public class OnboardingTest extends ScreenTest {

    @Test
    public void licencePickedFromGalleryIsUploaded() throws Exception {
        String phone = loggedIn(false);
        UpCardActivity upCard = Robolectric.buildActivity(UpCardActivity.class).setup().get();
        // Submitting before an image is picked only toasts, and sends no request.
        assertEquals("请选择图片~", toastOf(() -> click(upCard, R.id.ok_upcard)));

        click(upCard, R.id.img_upcard);
        // Clicking the image must start an ACTION_PICK for a result; the test answers it with a
        // file URI pointing to a 40×30 PNG it writes to a temporary file.
        Intent pick = shadowOf(upCard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("licence", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(upCard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Picasso hands its decoded images on in batches, 200 ms apart: the clock moves on while waiting.
        await(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Both checks are needed: the activity's bitmap field feeds the upload, and the
            // ImageView drawable shows the preview.
            return upCard.bitmap != null && ((ImageView) upCard.findViewById(R.id.img_upcard)).getDrawable() instanceof BitmapDrawable;
        });

        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        assertEquals(NO_NETWORK, toastOf(() -> click(upCard, R.id.ok_upcard)));
        backend.failing = null;
        click(upCard, R.id.ok_upcard);
        // The upload must start FinishBessniActivity with the phone as "id"; the backend stores
        // the file's exact bytes, and the "getBusiness_license" preference matches the account's
        // businessLicense.
        Intent next = awaitStarted(upCard, FinishBessniActivity.class);
        assertEquals(phone, next.getStringExtra("id"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.account(phone).licenceFile);
        assertEquals(backend.account(phone).businessLicense, prefs().getString("getBusiness_license", null));
    }

    @Test
    public void businessInfoWithChosenIndustryIsStored() throws Exception {
        String phone = loggedIn(false);
        // FinishBessniActivity takes the account key from the "id" extra.
        Intent start = new Intent().putExtra("id", phone);
        FinishBessniActivity finish = Robolectric.buildActivity(FinishBessniActivity.class, start).setup().get();
        type(finish, R.id.content_finishbess, "好运餐厅");
        type(finish, R.id.content2_finishbess, "张三");
        type(finish, R.id.content3_finishbess, phone);
        type(finish, R.id.conten5_finishbess, "中山路1号");
        // With conten6 still empty and no industry chosen, submitting toasts "请完善商家信息~".
        assertEquals("请完善商家信息~", toastOf(() -> click(finish, R.id.ok_finishbess)));
        type(finish, R.id.conten6_finishbess, "中餐");

        click(finish, R.id.conten4_finishbess);
        Intent pick = shadowOf(finish).getNextStartedActivityForResult().intent;
        SelTypeActivity sel = Robolectric.buildActivity(SelTypeActivity.class, pick).setup().get();
        ListView types = (ListView) sel.findViewById(R.id.listview_typesel);
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("服装", types.getAdapter().getItem(1));
        // The picker lists three industries; clicking position 1 ("服装") sets result code 2, one
        // more than the position, and that code is later stored as industry "2".
        types.performItemClick(null, 1, 1);
        assertEquals(2, shadowOf(sel).getResultCode());
        shadowOf(finish).receiveResult(pick, shadowOf(sel).getResultCode(), null);
        assertEquals("服装", text(finish, R.id.conten4_finishbess));
        click(finish, R.id.conten4_finishbess);
        // A cancelled second pick leaves the earlier choice in place, which is why "2" still
        // reaches the backend.
        shadowOf(finish).receiveResult(shadowOf(finish).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        assertEquals(NO_NETWORK, toastOf(() -> click(finish, R.id.ok_finishbess)));
        backend.failing = null;
        click(finish, R.id.ok_finishbess);
        awaitStarted(finish, MainActivity.class);
        // A successful save opens MainActivity, writes company_name to the preferences, and stores
        // the industry code and address on the account.
        assertEquals("好运餐厅", prefs().getString("company_name", null));
        assertEquals("2", backend.account(phone).company.get("industry"));
        assertEquals("中山路1号", backend.account(phone).company.get("company_address"));
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogin() throws Exception {
        loggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        FragMain3 mine = (FragMain3) main.getSupportFragmentManager().findFragmentByTag("我的");
        assertEquals("好运餐厅", ((android.widget.TextView) mine.getView().findViewById(R.id.name_fragmain3)).getText().toString());
        mine.getView().findViewById(R.id.loginout_mine).performClick();
        // After logout, reading "token" returns the supplied default "lf", so the key has been
        // removed; LoginActivity is started and MainActivity finishes.
        assertEquals("lf", prefs().getString("token", "lf"));
        assertNotNull(awaitStarted(main, LoginActivity.class));
        assertTrue(main.isFinishing());
    }
}
