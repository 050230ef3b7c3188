package com.va.learntodrawpokemon;

import static com.va.learntodrawpokemon.ArtServerRule.openWithRows;
import static com.va.learntodrawpokemon.ArtServerRule.rows;
import static com.va.learntodrawpokemon.ArtServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.va.learntodrawpokemon.Activity.HomePage;
import com.va.learntodrawpokemon.Activity.ImageGallery;
import com.va.learntodrawpokemon.Activity.ZoomImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

    @Rule
    public final ArtServerRule server = new ArtServerRule();

    @Before
    public void deviceWithNoImagesLoaded() {
        // A device has an ANDROID_ID, which the gallery hashes for its ad request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** Opens the gallery as the home screen's tap on category row k does. */
    private static ImageGallery open(int k) throws Exception {
        HomePage home = openWithRows(3);
        rows(home).getChildAt(k).performClick();
        return Robolectric.buildActivity(ImageGallery.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static View page(ImageGallery gallery, int id) {
        return gallery.findViewById(R.id.view_pager).findViewById(id);
    }

    private static void waitForImage(ImageGallery gallery) throws Exception {
        waitFor(() -> page(gallery, R.id.iv_gallery_image).getVisibility() == View.VISIBLE);
    }

    /** Taps a page button, then runs the frames that scroll the pager for a second. */
    private static void turn(ImageGallery gallery, int button) {
        gallery.findViewById(button).performClick();
        View pager = gallery.findViewById(R.id.view_pager);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void galleryPagesTheFirstStepsImages() throws Exception {
        ImageGallery gallery = open(1);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        TextView number = (TextView) gallery.findViewById(R.id.tv_gallery_pagenumber);
        assertEquals("Square", ((TextView) gallery.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        waitForImage(gallery);
        assertEquals(View.GONE, page(gallery, R.id.progress).getVisibility());

        turn(gallery, R.id.iv_gallery_next);
        assertEquals("2 / 3", number.getText().toString());
        turn(gallery, R.id.iv_gallery_prev);
        assertEquals("1 / 3", number.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        turn(gallery, R.id.iv_gallery_next);
        turn(gallery, R.id.iv_gallery_next);
        waitFor(() -> !ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals("3 / 3", number.getText().toString());
        assertEquals("show stand-in-interstitial", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        String testDevice = ShadowLog.getLogsForTag("TAG").get(0).msg;
        assertTrue(testDevice, testDevice.endsWith(" false"));

        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aMissingImageCanBeTriedAgain() throws Exception {
        File image = server.file("assets/images/sub_category/triangle_1.png");
        byte[] png = Files.readAllBytes(image.toPath());
        assertTrue(image.delete());
        ImageGallery gallery = open(2);
        View retry = page(gallery, R.id.btn_tryagain);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(gallery, R.id.iv_gallery_image).getVisibility());

        Files.write(image.toPath(), png);
        retry.performClick();
        waitForImage(gallery);
        assertEquals(View.GONE, retry.getVisibility());
    }

    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(ZoomImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void aPinchZoomsTheStepImageAndADragPansIt() throws Exception {
        ImageGallery gallery = open(0);
        waitForImage(gallery);
        ZoomImageView zoom = (ZoomImageView) page(gallery, R.id.iv_gallery_image);
        float[] fitted = values(zoom);
        int pointer2Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointer2Up = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        touch(zoom, MotionEvent.ACTION_DOWN, 60, 200);
        touch(zoom, pointer2Down, 60, 200, 260, 200);
        touch(zoom, MotionEvent.ACTION_MOVE, 40, 200, 280, 200);
        touch(zoom, MotionEvent.ACTION_MOVE, 20, 200, 300, 200);
        touch(zoom, pointer2Up, 20, 200, 300, 200);
        float[] zoomed = values(zoom);
        assertEquals(fitted[Matrix.MSCALE_X] * 280 / 240, zoomed[Matrix.MSCALE_X], 0.01f);

        touch(zoom, MotionEvent.ACTION_MOVE, 0, 200);
        assertEquals(zoomed[Matrix.MTRANS_X] - 20, values(zoom)[Matrix.MTRANS_X], 0.01f);

        touch(zoom, MotionEvent.ACTION_DOWN, 20, 200);
        touch(zoom, pointer2Down, 20, 200, 300, 200);
        touch(zoom, MotionEvent.ACTION_MOVE, 40, 200, 280, 200);
        touch(zoom, MotionEvent.ACTION_MOVE, 60, 200, 260, 200);
        assertArrayEquals(fitted, values(zoom), 0.01f);
    }

    @Test
    public void shareSendsTheCurrentImageAsAPng() throws Exception {
        ImageGallery gallery = open(0);
        waitForImage(gallery);
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent send = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.va.learntodrawpokemon"));
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(gallery.getExternalCacheDir(), png.getParentFile());
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(magic));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, magic);
    }

    @Test
    public void shareOfAMissingImageSaysSo() throws Exception {
        assertTrue(server.file("assets/images/sub_category/circle_1.png").delete());
        ImageGallery gallery = open(0);
        waitFor(() -> page(gallery, R.id.btn_tryagain).getVisibility() == View.VISIBLE);
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        waitFor(() -> "Image Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }
}
