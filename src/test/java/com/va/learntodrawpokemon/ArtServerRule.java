package com.va.learntodrawpokemon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import android.widget.LinearLayout;

import com.va.learntodrawpokemon.Activity.HomePage;
import com.va.learntodrawpokemon.Share.share;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import artserver.ArtServer;

/**
 * Starts the stand-in art server on a copy of stubs/data, points the app's HTTP clients at it
 * through the proxy settings, and clears the app's static lists.
 */
public class ArtServerRule extends TemporaryFolder {

    public File data;
    private ArtServer server;

    @Override
    protected void before() throws Throwable {
        super.before();
        data = newFolder("data");
        Path from = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!Files.isDirectory(p) && !p.endsWith(ArtServer.RECORDS)) {
                    Path to = data.toPath().resolve(from.relativize(p).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to);
                }
            }
        }
        server = new ArtServer(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        share.datalist = new ArrayList<>();
        share.imagesbitmap = new ArrayList<>();
        share.applicationlist = new ArrayList<>();
        share.all_list = new ArrayList<>();
        share.current_item_position = 0;
        share.position = 0;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        super.after();
    }

    /** The install records that the server received, one query string each. */
    public List<String> records() throws Exception {
        File file = new File(data, ArtServer.RECORDS);
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }

    public File file(String path) {
        return new File(data, "art_work/" + path);
    }

    public static LinearLayout rows(Activity home) {
        return (LinearLayout) home.findViewById(R.id.lv_main);
    }

    /** Starts the home screen and runs it until it shows this many rows. */
    public static HomePage openWithRows(int count) throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        waitFor(() -> rows(home).getChildCount() == count);
        return home;
    }

    /** Runs the main looper until the splash screen has scheduled its start in 500 ms. */
    public static void waitForSplashDelay() throws Exception {
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() == SystemClock.uptimeMillis() + 500);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
