package com.va.learntodrawpokemon;

import static com.va.learntodrawpokemon.ArtServerRule.openWithRows;
import static com.va.learntodrawpokemon.ArtServerRule.rows;
import static com.va.learntodrawpokemon.ArtServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.va.learntodrawpokemon.Activity.HomePage;
import com.va.learntodrawpokemon.Activity.ImageGallery;
import com.va.learntodrawpokemon.Model.applicationobj;
import com.va.learntodrawpokemon.Share.share;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private static final String OWN_LINK = "https://play.google.com/store/apps/details?id=com.va.learntodrawpokemon&rdid=com.va.learntodrawpokemon";

    @Rule
    public final ArtServerRule server = new ArtServerRule();

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.isShown() ? view.getText().toString() : null;
    }

    private NetworkInfo network;

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    @Test
    public void onlineShowsOneRowPerCategoryAndCachesTheJson() throws Exception {
        HomePage home = openWithRows(3);
        String[][] expected = {{"Circle", "2 Steps", "Easy"}, {"Square", "3 Steps", "Medium"}, {"Triangle", "2 Steps", "Hard"}};
        int[] marks = {R.id.ll_easy, R.id.ll_normal, R.id.ll_hard};
        for (int i = 0; i < 3; i++) {
            View row = rows(home).getChildAt(i);
            assertEquals(expected[i][0], text(row, R.id.tv_title));
            assertEquals(expected[i][1], text(row, R.id.tv_description));
            assertEquals(expected[i][2], text(row, R.id.tv_type));
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j, row.findViewById(marks[j]).isShown());
            }
        }
        String cached = home.getPreferences(Context.MODE_PRIVATE).getString("ImageObject", "");
        assertTrue(cached, cached.contains("\"category\":\"Square\"") && cached.contains("\"image\":\"square_3.png\""));
    }

    @Test
    public void aResponseAfterTheScreenIsDestroyedIsOnlyCached() throws Exception {
        // create and destroy run no queued task, so the response comes after the screen is gone.
        HomePage home = Robolectric.buildActivity(HomePage.class).create().destroy().get();
        waitFor(() -> home.getPreferences(Context.MODE_PRIVATE).contains("ImageObject"));
        assertEquals(0, rows(home).getChildCount());
    }

    @Test
    public void offlineRebuildsTheRowsFromTheCacheWithoutTheHeader() throws Exception {
        openWithRows(3);
        share.applicationlist.add(app("Other app", "http://apps.example/other", "Draws more"));
        setOnline(false);
        HomePage home = openWithRows(4);
        assertEquals("Triangle", text(rows(home).getChildAt(2), R.id.tv_title));
        assertEquals("Other app", text(rows(home).getChildAt(3), R.id.tv_title));
    }

    @Test
    public void offlineWithoutCacheShowsTheDialogUntilOnline() throws Exception {
        setOnline(false);
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup();
        HomePage first = controller.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Connection", shadowOf(dialog).getTitle());
        assertEquals("Internet not available", shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        setOnline(true);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> controller.get() != first && rows(controller.get()).getChildCount() == 3);
        assertFalse(again.isShowing());
    }

    @Test
    public void aFailedRequestShowsTheToastAndLeavesTheRows() throws Exception {
        assertTrue(server.file("api/apps/9").delete());
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(home).getChildCount());
        assertTrue(share.datalist.isEmpty());
    }

    @Test
    public void theShareIconSendsTheStoreLink() throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.va.learntodrawpokemon"));
    }

    @Test
    public void tappingACategoryOpensItsGallery() throws Exception {
        HomePage home = openWithRows(3);
        rows(home).getChildAt(1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageGallery.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void moreAppsListsOtherAppsUnderTheHeader() throws Exception {
        share.applicationlist.add(app("This app", OWN_LINK, "Skipped"));
        share.applicationlist.add(app("Other app", "http://apps.example/other", "Draws more"));
        HomePage home = openWithRows(5);
        View header = rows(home).getChildAt(3);
        View other = rows(home).getChildAt(4);
        assertEquals("More Apps", text(header, R.id.tv_title));
        assertEquals("Other app", text(other, R.id.tv_title));
        assertEquals("Draws more", text(other, R.id.tv_description));

        header.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        other.performClick();
        Intent view = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://apps.example/other", view.getDataString());
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.not_now).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.in_add).performClick();
        assertEquals("market://details?id=com.va.learntodrawpokemon", shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_no).performClick();
        Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(home.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try now!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomePage.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private static applicationobj app(String name, String link, String description) {
        applicationobj app = new applicationobj();
        app.name = name;
        app.link = link;
        app.short_description = description;
        app.icon = "http://apps.example/icon.png";
        return app;
    }
}
