/*
 * Drives the app end to end under Robolectric, which records started activities without launching
 * them, so the tests pop each recorded intent and build the next screen by hand. Flows go category
 * card, grid tap, image screen through open, then check paging, ads, saving, sharing and cropping
 * against shadows of the main looper, toasts, permission requests and WallpaperManager. The static
 * CategoryActivity.mInterstitialAd and MainActivity fields carry state from step to step within a
 * test, so the order of clicks matters.
 */
package com.telvivik.pubgwallpaperhd;

import static com.telvivik.pubgwallpaperhd.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.google.android.gms.ads.InterstitialAd;
import com.telvivik.pubgwallpaperhd.activity.*;
import com.telvivik.pubgwallpaperhd.utils.CustomViewPager;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test method, so each test starts with its own resumed
     * CategoryActivity.
     */
    private final Activity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
    private ImageActivity image;

    private static void idle() {
        // Runs everything queued on the main looper, including the stub ads' posted loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /* ButterKnife waits for the main looper between clicks. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Pops the last started intent and builds the activity it names with that intent; if nothing
     * was started, the null intent throws a NullPointerException.
     */
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps a category card, then grid item position, and leaves the resulting ImageActivity in
     * image; each call replaces the previous one.
     */
    private void open(int card, int position) throws Exception {
        click(category, card);
        MainActivity main = next(category);
        ((GridView) main.findViewById(grid_main)).performItemClick(null, position, 0);
        image = next(main);
    }

    private int page() {
        return ((CustomViewPager) image.findViewById(viewpager)).getCurrentItem();
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(header_text_left_2)).getText().toString();
    }

    private void toast(int text) {
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsCategoriesAndAds() throws Exception {
        assertEquals("Category", text(category));
        ImageView card = (ImageView) category.findViewById(img_3_category);
        // Glide decodes off the main thread, so this polls up to 99 times, 20 ms apart (about 2
        // s), idling the looper each time so the result can be delivered.
        for (int i = 0; i < 99 && card.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(card.getDrawable());
        assertTrue(category.findViewById(adView_category).isShown());
        // Relies on the looper having already run the stub's posted load.
        assertTrue(CategoryActivity.mInterstitialAd.isLoaded());
    }

    @Test
    public void eachCategoryListsItsOwnTenWallpapers() throws Exception {
        // Card c must list wallpaper_c_1 to wallpaper_c_10, e.g. card_2_category gives
        // wallpaper_2_1 first; imageList always holds the most recently created grid.
        int[] cards = {card_1_category, card_2_category, card_3_category};
        for (int c = 1; c <= 3; c++) {
            click(category, cards[c - 1]);
            MainActivity main = next(category);
            assertEquals(10, ((GridView) main.findViewById(grid_main)).getCount());
            for (int i = 0; i < 10; i++) {
                assertEquals("wallpaper_" + c + "_" + (i + 1),
                        app.getResources().getResourceEntryName(MainActivity.imageList.get(i)));
            }
        }
    }

    @Test
    public void tapOpensThatWallpaperAndBackClosesIt() throws Exception {
        open(card_2_category, 4);
        // Grid position 4 should open the pager on page 4.
        assertEquals(4, page());
        assertEquals("Wallpaper", text(image));
        assertNotNull(((ImageView) image.findViewById(header_img_right_2)).getDrawable());
        click(image, header_frame_left_1);
        assertTrue(image.isFinishing());
    }

    @Test
    public void stepsStopAtTheEndsAndLoadAds() throws Exception {
        open(card_1_category, 8);
        // A fresh, unloaded interstitial, so that a load request caused by the next click can be
        // observed.
        CategoryActivity.mInterstitialAd = new InterstitialAd(app);
        // From position 8 the first next should reach 9 and request an ad load, which click's
        // idle() completes; a second next at the last index, 9, must stay there.
        click(image, btn_next_image);
        assertTrue(CategoryActivity.mInterstitialAd.isLoaded());
        click(image, btn_next_image);
        assertEquals(9, page());
        click(image, btn_prev_image);
        assertEquals(8, page());
        // Reopens at position 0, where prev must not go below the first page.
        open(card_1_category, 0);
        click(image, btn_prev_image);
        assertEquals(0, page());
        // Action 0 is ACTION_DOWN at (9, 9); returning false means the pager ignores touches, so
        // swiping cannot turn pages.
        assertFalse(image.findViewById(viewpager).onTouchEvent(MotionEvent.obtain(0, 0, 0, 9, 9, 0)));
    }

    /**
     * Opens category 3, position 2 (wallpaper_3_3), taps save and answers the recorded permission
     * request with grant: 0 is PERMISSION_GRANTED, -1 PERMISSION_DENIED.
     */
    private void save(int grant) throws Exception {
        open(card_3_category, 2);
        click(image, header_frame_right_1);
        ShadowActivity.PermissionsRequest request = shadowOf(image).getLastRequestedPermission();
        image.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
    }

    @Test
    public void grantedSaveWritesDownloadAndShowsAd() throws Exception {
        save(0);
        assertEquals(180, BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/wallpaper_3_3.png").getWidth());
        toast(R.string.save_image);
        // The save should have shown and used up the ad and queued a new load, which only idle()
        // completes.
        assertFalse(CategoryActivity.mInterstitialAd.isLoaded());
        idle();
        assertTrue(CategoryActivity.mInterstitialAd.isLoaded());
        // A second save with no interstitial must still get through without the ad.
        CategoryActivity.mInterstitialAd = null;
        save(0);
    }

    @Test
    public void deniedSaveOpensAppSettings() throws Exception {
        save(-1);
        toast(R.string.allow_permission);
        // Denial should open the app's own settings page, whose data is package:<name>.
        assertEquals("package:" + app.getPackageName(), shadowOf(image).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsImageThroughChooser() throws Exception {
        // Granting storage up front lets the share go ahead without a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(card_2_category, 1);
        click(image, header_frame_right_2);
        // The started intent is the chooser; the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves the FileProvider URI resolves to the written
        // PNG.
        assertEquals(180, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)).getWidth());
    }

    private Activity crop() throws Exception {
        click(image, btn_set_wallpaper_image);
        return next(image);
    }

    private Bitmap wallpaper(Activity cropper) {
        ShadowActivity shadow = shadowOf(cropper);
        // Delivers the cropper's result to the image screen as onActivityResult would, then reads
        // the system wallpaper that WallpaperManager's shadow holds.
        shadowOf(image).receiveResult(cropper.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void croppedWallpaperIsSetAndCancelChangesNothing() throws Exception {
        open(card_1_category, 1);
        Activity cropper = crop();
        // Back finishes without setResult, so the result stays RESULT_CANCELED and no wallpaper or
        // toast may follow.
        cropper.onBackPressed();
        assertNull(wallpaper(cropper));
        assertEquals(0, ShadowToast.shownToastCount());
        cropper = crop();
        // The cropper must receive the drawable for position 1, wallpaper_1_2, as an
        // android.resource URI.
        assertEquals("android.resource://com.telvivik.pubgwallpaperhd/drawable/wallpaper_1_2",
                cropper.getIntent().getDataString());
        ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(1).performClick();
        Uri cropped = CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
        // With Robolectric's default 320x470 screen, the stub keeps the width at 180 and cuts the
        // height to 180 * 470 / 320 = 264.
        assertEquals(180 * 470 / 320, BitmapFactory.decodeFile(cropped.getPath()).getHeight());
        // The host's getBitmap gives a bitmap of its own.
        assertNotNull(wallpaper(cropper));
        toast(R.string.wallpaper_set);
    }
}
