package com.va.learntodrawpokemon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.va.learntodrawpokemon.Activity.HomePage;
import com.va.learntodrawpokemon.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would: the splash screen, then the screen it starts, with the rows
 * from the server that http.proxyHost and http.proxyPort point at. Prints the rows and saves the
 * home screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ArtServerRule.waitForSplashDelay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ArtServerRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(HomePage.class, next).setup().get();
        LinearLayout rows = ArtServerRule.rows(home);
        ArtServerRule.waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder line = new StringBuilder("row:");
            for (int id : new int[]{R.id.tv_title, R.id.tv_description, R.id.tv_type}) {
                TextView text = (TextView) rows.getChildAt(i).findViewById(id);
                if (text.isShown()) {
                    line.append("  ").append(text.getText());
                }
            }
            System.out.println(line);
        }
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/home.png");
    }
}
