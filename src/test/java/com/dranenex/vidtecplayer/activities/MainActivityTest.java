/*
 * Drives MainActivity under Robolectric over a temporary external storage tree and checks each
 * user path: permissions and their rationale, the bottom tabs, the drawer entries, the lock and
 * hidden screens, sharing, rating, back handling, destroy and ad setup. Each test makes fixture
 * files, starts the activity through start, switches screens through tab or drawer, and reads the
 * newest screen's rows through top and shown. Async tasks run inline and the main looper is
 * drained after each step, so assertions see settled state.
 */
package com.dranenex.vidtecplayer.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.dranenex.vidtecplayer.R;
import com.dranenex.vidtecplayer.lock.FirstActivity;
import com.dranenex.vidtecplayer.song.activity.SongMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The five permissions expected to be requested; the rationale test's result array follows
     * this order, with WRITE_EXTERNAL_STORAGE at index 2.
     */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MODIFY_AUDIO_SETTINGS"};

    /**
     * A fresh storage root per test, deleted afterwards, so files from one test never show in
     * another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        // Four videos in three folders, one with an upper-case extension, plus one song, a video
        // inside a dot-folder that must stay unlisted, and a non-media file.
        files("Movies/b.mp4", "Movies/a.MKV", "apps/c.3gp", "Camera/d.webm", "Music/song.mp3", ".hidden/secret.mp4", "Movies/notes.txt");
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // Async task work runs on the calling thread, so a scan started by the activity finishes
        // before control returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These static fields outlive any one activity, so they are reset to stop results leaking
        // between tests.
        MainActivity.folders = new ArrayList<>();
        MainActivity.videos = new ArrayList<>();
        MainActivity.isClick = false;
    }

    private void files(String... paths) throws IOException {
        for (String path : paths) {
            File file = new File(storage.getRoot(), path);
            // Only names and extensions matter, so empty files are enough once their parent
            // directories exist.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
    }

    private void start(boolean granted) {
        // With true the permissions are held before setup, so media can be listed right after
        // start; with false the test has to answer the request itself.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        idle();
    }

    private void drawer(int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The screen on top of the fragment container. */
    private View top() {
        // Screens are added to this container, so the last child is the newest one.
        ViewGroup container = activity.findViewById(R.id.flyt_show_frag);
        return container.getChildAt(container.getChildCount() - 1);
    }

    private static List<String> shown(View view) {
        ListView list = (ListView) view;
        List<String> items = new ArrayList<>();
        // Items are read through toString, the same text each row shows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i).toString());
        return items;
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void startAsksForPermissionsAndShowsTheSortedFoldersOnceGranted() {
        start(false);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(new HashSet<>(Arrays.asList(PERMISSIONS)), new HashSet<>(Arrays.asList(asked)));
        assertEquals(0, shown(top()).size());

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // new int[5] holds five zeros, meaning each requested permission is granted.
        activity.onRequestPermissionsResult(200, asked, new int[5]);
        idle();
        assertEquals(Arrays.asList("Camera", "Movies", "apps"), shown(top()));
    }

    @Test
    public void aRefusedPermissionShowsTheRationaleWhoseOkAsksAgain() {
        start(false);
        // Only the write-storage permission is marked for a rationale, and the result below denies
        // just that one, at index 2.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(200, PERMISSIONS, new int[]{0, 0, PackageManager.PERMISSION_DENIED, 0, 0});
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to all the permissions", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing may be listed while a permission is refused.
        assertTrue(MainActivity.folders.isEmpty());
        // button1 is the positive button; pressing it must send a new request, seen as a different
        // last-request object.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void videosTabAndDrawerItemListEveryVideo() {
        start(true);
        List<String> all = Arrays.asList("a.MKV", "b.mp4", "c.3gp", "d.webm");
        tab(R.id.menu_video);
        assertEquals(new HashSet<>(all), new HashSet<>(shown(top())));
        assertEquals("Videos", title());
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        assertTrue(navigation.getMenu().findItem(R.id.nav_videos).isChecked());

        // Switching away first makes the drawer path replace another screen rather than find the
        // list already there.
        tab(R.id.menu_folder);
        drawer(R.id.nav_videos);
        assertEquals(new HashSet<>(all), new HashSet<>(shown(top())));
    }

    @Test
    public void songsTabStartsTheSongScreenListingTheSong() {
        start(true);
        tab(R.id.menu_song);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongMainActivity.class.getName(), intent.getComponent().getClassName());

        SongMainActivity songs = Robolectric.buildActivity(SongMainActivity.class, intent).setup().get();
        idle();
        ViewGroup content = songs.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("song.mp3"), shown(content.getChildAt(0)));
    }

    @Test
    public void statusTabListsTheStatusesThenFolderTabReplacesThem() throws IOException {
        start(true);
        tab(R.id.menu_wp_status);
        assertEquals(0, shown(top()).size());

        files("WhatsApp/Media/.Statuses/s1.jpg");
        tab(R.id.menu_wp_status);
        assertEquals(Arrays.asList("s1.jpg"), shown(top()));
        assertEquals("Whatsapp Status", title());

        tab(R.id.menu_folder);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flyt_show_frag)).getChildCount());
        assertEquals(Arrays.asList("Camera", "Movies", "apps"), shown(top()));
        assertEquals("Folder", title());
    }

    @Test
    public void lockNeedsAPinToTurnOn() {
        start(true);
        drawer(R.id.lock);
        assertEquals("Video Lock Settings", title());
        EditText pin = top().findViewById(R.id.pin);
        Switch lock = top().findViewById(R.id.lock_switch);
        lock.performClick();
        assertNotNull(pin.getError());
        assertFalse(lock.isChecked());
        assertFalse(activity.getSharedPreferences("ONOFF", Context.MODE_PRIVATE).getBoolean("Check", false));

        pin.setText("1234");
        lock.performClick();
        // Each default is the opposite of the expected value, so the check fails if the key was
        // never written.
        assertTrue(activity.getSharedPreferences("ONOFF", Context.MODE_PRIVATE).getBoolean("Check", false));
        lock.performClick();
        assertFalse(activity.getSharedPreferences("ONOFF", Context.MODE_PRIVATE).getBoolean("Check", true));
    }

    @Test
    public void hideShowsTheHiddenVideosOnlyAfterTheRightPin() throws IOException {
        files(".HiddenVideos/private.mp4");
        start(true);
        drawer(R.id.hide);
        assertEquals("Lock Setting", title());
        assertNotNull(top().findViewById(R.id.lock_switch));

        // commit writes at once, so the next drawer action sees the saved lock.
        activity.getSharedPreferences("ONOFF", Context.MODE_PRIVATE).edit().putBoolean("Check", true).putString("Pin", "1234").commit();
        drawer(R.id.hide);
        assertEquals("Hidden Videos", title());
        assertEquals(0, shown(top()).size());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), intent.getComponent().getClassName());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        EditText pin = first.findViewById(R.id.pin);
        pin.setText("9999");
        first.findViewById(R.id.ok).performClick();
        assertNotNull(pin.getError());
        assertFalse(first.isFinishing());
        pin.setText("1234");
        first.findViewById(R.id.ok).performClick();
        assertTrue(first.isFinishing());

        // Pausing and resuming runs the hidden fragment's onResume, which reloads the list now
        // that the lock flag is cleared.
        controller.pause().resume();
        assertEquals(Arrays.asList("private.mp4"), shown(top()));
    }

    @Test
    public void rateUsOpensTheStoreElseTheWebPage() {
        start(true);
        // Makes starting an activity fail for intents that nothing resolves, so the outcome
        // depends on which intents are registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.dranenex.vidtecplayer")), browser);
        drawer(R.id.nav_rate_us);
        assertEquals("http", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.dranenex.vidtecplayer")), browser);
        drawer(R.id.nav_rate_us);
        assertEquals("market://details?id=com.dranenex.vidtecplayer", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheMessage() {
        start(true);
        drawer(R.id.nav_share);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // Only part of the shared text is checked: it must contain the app's details query.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.dranenex.vidtecplayer"));
    }

    @Test
    public void backClosesTheDrawerThenFinishes() {
        start(true);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The drawer closes by animation, so the clock is advanced and the scroll computed before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyClearsTheNotifications() {
        start(true);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is arbitrary; only the count after destroy is checked.
        manager.notify(1, new Notification.Builder(activity, "c").setSmallIcon(android.R.drawable.ic_media_play).build());
        controller.destroy();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void startStoresTheAdIds() {
        start(true);
        assertEquals(activity.getString(R.string.app_id),
                activity.getSharedPreferences("DATA", Context.MODE_PRIVATE).getString("app_id", null));
    }
}
