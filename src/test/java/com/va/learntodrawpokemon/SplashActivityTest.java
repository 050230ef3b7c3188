package com.va.learntodrawpokemon;

import static com.va.learntodrawpokemon.ArtServerRule.waitFor;
import static com.va.learntodrawpokemon.ArtServerRule.waitForSplashDelay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;

import com.va.learntodrawpokemon.Activity.HomePage;
import com.va.learntodrawpokemon.Activity.SplashActivity;
import com.va.learntodrawpokemon.Share.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final ArtServerRule server = new ArtServerRule();

    @Test
    public void firstLaunchSendsTheInstallRecordThenOpensHome() throws Exception {
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setProduct("Product");
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("first+draw@example.com", "com.google"));
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForSplashDelay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());

        List<String> records = server.records();
        assertEquals(1, records.size());
        String record = records.get(0);
        assertTrue(record, record.contains("&email=first%2Bdraw%40example.com&android_sdk_int=35&"));
        assertTrue(record, record.contains("&product=Product&manufacturer=Maker&"));
        assertTrue(record, record.contains("&app_name=com.va.learntodrawpokemon&"));
        assertEquals("true", SharedPrefs.getString(splash, SharedPrefs.IS_INSTALLTED));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensHomeAfterTheDelayWithoutARecord() throws Exception {
        SharedPrefs.setString(RuntimeEnvironment.getApplication(), SharedPrefs.IS_INSTALLTED, "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForSplashDelay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), started.getComponent().getClassName());
        assertTrue(server.records().isEmpty());
    }
}
