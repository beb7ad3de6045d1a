/*
 * Runs the main screen under Robolectric against a chosen media folder and records what a user
 * would see. It points external storage at the folder from the media system property and grants
 * whatever permissions the activity asked for. It waits until the loading view hides, then lays
 * the window out at 360 by 640 pixels. Finally it prints the title and the visible texts and saves
 * a rendering as a PNG.
 */
package com.dranenex.vidtecplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranenex.vidtecplayer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * Starts the app as a user would, on the media folder given by -Dmedia: prints the screen's texts and writes
 * target/screen.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        // Without the property, target/media is used, and a relative path is made absolute.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("media", "target/media")).toAbsolutePath());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // Granting alone does not tell the activity, so the result is delivered by hand with
        // request code 200; a new int array is all zeros, which is PERMISSION_GRANTED for each
        // entry.
        activity.onRequestPermissionsResult(200, permissions, new int[permissions.length]);
        View loading = activity.findViewById(R.id.loading);
        // Sleeps and drains the main looper until the loading view stops being visible; there is
        // no timeout.
        while (loading.getVisibility() == View.VISIBLE) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 360, 640);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Prints a shown text view that has text; any view group is searched depth first through
        // all its children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
