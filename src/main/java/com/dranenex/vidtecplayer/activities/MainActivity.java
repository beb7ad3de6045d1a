/*
 * Runs the app's main screen, where a navigation drawer and a bottom navigation bar swap fragments
 * in the flyt_show_frag frame or start other activities. A background task fills the static
 * videos, folders and songs lists. onCreate starts that task at once below Android M, or when all
 * five permissions are already granted. Otherwise it starts only after onRequestPermissionsResult
 * sees all five granted. onCreate also shows FoldersFragment straight away and initialises mobile
 * ads with an app id read from preferences. When loading finishes, the task swaps in a new
 * FoldersFragment unless it was told the folders screen is already showing.
 */
package com.dranenex.vidtecplayer.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.dranenex.vidtecplayer.R;
import com.dranenex.vidtecplayer.Utils.Constants;
import com.dranenex.vidtecplayer.Utils.NotifiactionRemove;
import com.dranenex.vidtecplayer.Utils.VideosAndFoldersUtility;
import com.dranenex.vidtecplayer.fragments.FoldersFragment;
import com.dranenex.vidtecplayer.fragments.SongsListFragment;
import com.dranenex.vidtecplayer.fragments.VideosListFragment;
import com.dranenex.vidtecplayer.hidden.HiddenFragment;
import com.dranenex.vidtecplayer.lock.Constant;
import com.dranenex.vidtecplayer.lock.FirstActivity;
import com.dranenex.vidtecplayer.lock.LockSettingFragment;
import com.dranenex.vidtecplayer.models.Folder;
import com.dranenex.vidtecplayer.models.Song;
import com.dranenex.vidtecplayer.models.Video;
import com.dranenex.vidtecplayer.song.activity.SongMainActivity;
import com.dranenex.vidtecplayer.status.BaseActivity;
import com.dranenex.vidtecplayer.status.StatusFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the drawer listener and the callback interfaces of three fragments; a single
 * onFragmentInteraction serves all three.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, Constants, LockSettingFragment.OnFragmentInteractionListener, HiddenFragment.OnFragmentInteractionListener, SongsListFragment.OnFragmentInteractionListener {

    /**
     * Static, so it outlives this activity and is reachable from other classes; doInBackground
     * replaces it with a new list sorted by folder name.
     */
    public static List<Folder> folders = new ArrayList<>();
    /**
     * Set true when the folder, video or status screens open and false when the lock or hidden
     * screens open.
     */
    public static boolean isFolderList = true;
    /**
     * Set true only on the path that shows the hidden screen, just before FirstActivity is
     * started.
     */
    public static boolean isClick = false;
    /**
     * Replaced in the background by the full video list from VideosAndFoldersUtility.
     */
    public static List<Video> videos = new ArrayList<>();
    /**
     * Replaced in the background by the full song list, at the same time as videos and folders.
     */
    public static List<Song> song = new ArrayList<>();
    private Toolbar toolbar;
    private NavigationView navigationView;
    private ProgressBar prgsLoading;
    private BottomNavigationView bottom_navigation;
    /**
     * Each of the four bottom items opens its screen and then sets the toolbar title; returning
     * true marks the item as selected, and any other id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_folder:
                    OpenFolder();
                    toolbar.setTitle("Folder");
                    return true;
                case R.id.menu_video:
                    OpenVideos();
                    toolbar.setTitle("Videos");
                    return true;
                // The songs item starts a separate activity, yet the title is still set on this
                // activity's toolbar.
                case R.id.menu_song:
                    OpenSongs();
                    toolbar.setTitle("Songs");
                    return true;
                case R.id.menu_wp_status:
                    // OpenWpStatus sets its own title first, so the literal title on the next line
                    // is the one left showing.
                    OpenWpStatus();
                    toolbar.setTitle("Whatsapp Status");
                    return true;
            }
            return false;
        }
    };


    /**
     * Returns true only when all five permissions are granted; if any one is missing, onCreate
     * requests all five again.
     */
    private boolean checkPermission() {
        int NetwrokState = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_NETWORK_STATE);
        int modifyaudio = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int Internet = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.INTERNET);
        int WriteExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ReadExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return NetwrokState == PackageManager.PERMISSION_GRANTED && modifyaudio == PackageManager.PERMISSION_GRANTED && Internet == PackageManager.PERMISSION_GRANTED && WriteExternalStorage == PackageManager.PERMISSION_GRANTED && ReadExternalStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 200 is the one onRequestPermissionsResult checks, and the order of this array
     * fixes the grantResults indexes read there.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS
        }, 200);
    }

    /**
     * The toolbar must be set as the action bar before the toggle is built on it; syncState then
     * draws the drawer icon to match the drawer's current open or closed state.
     */
    private void setupActionBarAndNavigationDrawer() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(MainActivity.this);

    }

    /**
     * Cancel has no listener, so it only closes the dialog; OK runs the given listener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();

    }


    /**
     * Maps a fragment tag to a drawer position: "videos" gives 1 and checks the first drawer menu
     * item. "folders" gives 0 and leaves the checked item alone, and any other tag keeps -1 and
     * changes nothing.
     */
    public void checkNavigationDrawerItem(String fragmentTag) {

        int position = -1;
        switch (fragmentTag) {

            case "folders":
                position = 0;
                break;

            case "videos":
                position = 1;
                break;
        }

        switch (position) {

            case 0:
                break;
            case 1:

                navigationView.setCheckedItem(navigationView.getMenu().getItem(0).getItemId());

                break;
            case 2:
                navigationView.setCheckedItem(navigationView.getMenu().getItem(1).getItemId());
                break;
        }

    }

    /**
     * Starts loading videos, folders and songs in the background.
     *
     * @param ifFoldersFragment to check if folders fragment is already being displayed.
     */
    public void loadVideosAndFoldersList(boolean ifFoldersFragment) {
        // The flag reaches doInBackground as params[0]; onPostExecute swaps in a new
        // FoldersFragment only when it is false.
        new AsyncLoadVideosAndFolder(this).execute(ifFoldersFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifiactionRemove.NotiRemove(this);
    }

    /**
     * The drawer is closed first if open. After that, an empty back stack of the framework
     * fragment manager finishes the activity. None of the transactions in this class add to the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        int count = getFragmentManager().getBackStackEntryCount();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (count == 0) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Builds a borderless, non-cancelable dialog, so only its two buttons close it: cancel just
     * dismisses, and OK also finishes the activity.
     */
    private void displayspinDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.paidspindialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        LinearLayout nativeAd = dialog.findViewById(R.id.native_ad_container);
        // The native ad is loaded into the container only for a non-null context.
        if (context != null) {
            Constant.loadnative(context, nativeAd);
        }
        TextView paid_exit_btn_cancle = dialog
                .findViewById(R.id.txtcancle);
        TextView txtok = dialog.findViewById(R.id.txtok);
        paid_exit_btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        txtok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                finish();
            }

        });
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        dialog.show();

    }

    /**
     * Creates the fragment by reflection, which needs a public no-argument constructor. If
     * creation fails, the error is printed and the current fragment stays.
     */
    private void OpenFolder() {
        Class fragmentClass;
        Fragment fragment;
        isFolderList = true;
        try {
            fragmentClass = FoldersFragment.class;
            fragment = (Fragment) fragmentClass.newInstance();
            android.app.FragmentManager fragmentManager = getFragmentManager();
            // The "folders" tag is the same tag checkNavigationDrawerItem recognises.
            fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as OpenFolder, but with the "videos" tag; isFolderList is still set true here.
     */
    private void OpenVideos() {
        Class fragmentClass;
        Fragment fragment;
        try {
            isFolderList = true;
            fragmentClass = VideosListFragment.class;
            fragment = (Fragment) fragmentClass.newInstance();
            android.app.FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private void OpenSongs() {
        Intent intent = new Intent(getApplicationContext(), SongMainActivity.class);
        startActivity(intent);
    }

    private void OpenWpStatus() {
        isFolderList = true;
        android.app.FragmentManager fragmentManager = getFragmentManager();
        StatusFragment fragment = new StatusFragment();
        // Added without a tag, so the status screen cannot be found by tag later.
        fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment).commit();
        setActionBarTitle(getResources().getString(R.string.all_status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before the bottom navigation is wired, because that listener writes to the
        // toolbar field set here.
        setupActionBarAndNavigationDrawer();

        prgsLoading = findViewById(R.id.loading);
        bottom_navigation = findViewById(R.id.bottom_navigation);
        bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // The progress bar stays hidden until the load task's onPreExecute shows it.
        prgsLoading.setVisibility(View.INVISIBLE);

        // Below Android M, permissions are granted at install time, so loading starts at once
        // without a runtime request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideosAndFoldersList(false);

        } else {
            if (checkPermission()) {
                loadVideosAndFoldersList(false);

            } else {
                // Loading is deferred; onRequestPermissionsResult starts it only if all five
                // permissions come back granted.
                requestPermission();
            }
        }

        SharedPreferences shp = getSharedPreferences("DATA", MODE_PRIVATE);
        String ad = shp.getString("app_id", "");
        // The ad app id is whatever is stored under "app_id" in the private "DATA" preferences,
        // read before initialising.
        MobileAds.initialize(getApplicationContext(), ad);
        Constant.getData(getApplicationContext());
        Constant.preparenative(getApplicationContext());

        // The folders screen is shown immediately. Because loading was started with false, the
        // task later replaces it with a fresh FoldersFragment once the lists are filled.
        Class fragmentClass;
        Fragment fragment;
        isFolderList = true;
        try {
            fragmentClass = FoldersFragment.class;
            fragment = (Fragment) fragmentClass.newInstance();
            android.app.FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Handles drawer items and closes the drawer in every case, returning true so the item shows
     * as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Class fragmentClass;
        Fragment fragment;
        int id = item.getItemId();
        switch (id) {

            case R.id.lock:
                try {
                    isFolderList = false;
                    fragmentClass = LockSettingFragment.class;
                    fragment = (Fragment) fragmentClass.newInstance();
                    android.app.FragmentManager fragmentManager = getFragmentManager();
                    // The lock settings screen reuses the "folders" tag.
                    fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commit();
                    setActionBarTitle("Video Lock Settings");
                } catch (InstantiationException e) {
                    // the current fragment stays
                } catch (IllegalAccessException e) {
                    // the current fragment stays
                }
                break;

            case R.id.hide:
                SharedPreferences sharedPreferences = getSharedPreferences("ONOFF", MODE_PRIVATE);
                // The "Check" flag in "ONOFF" preferences defaults to false. When true, the hidden
                // screen is shown and FirstActivity is opened on top of it; otherwise the lock
                // settings screen is shown.
                if (sharedPreferences.getBoolean("Check", false)) {
                    try {
                        isFolderList = false;
                        fragmentClass = HiddenFragment.class;
                        fragment = (Fragment) fragmentClass.newInstance();
                        android.app.FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commit();
                        setActionBarTitle("Hidden Videos");
                        isClick = true;
                        startActivity(new Intent(MainActivity.this, FirstActivity.class));
                    } catch (InstantiationException e) {
                        // the current fragment stays
                    } catch (IllegalAccessException e) {
                        // the current fragment stays
                    }
                } else {
                    try {
                        isFolderList = false;
                        fragmentClass = LockSettingFragment.class;
                        fragment = (Fragment) fragmentClass.newInstance();
                        android.app.FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commit();
                        setActionBarTitle("Lock Setting");
                    } catch (InstantiationException e) {
                        // the current fragment stays
                    } catch (IllegalAccessException e) {
                        // the current fragment stays
                    }
                }
                break;
            case R.id.nav_rate_us:
                // Tries the store app's market link first and falls back to the web page when no
                // activity handles it.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it in a task of its own.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.nav_share:
                // A direct ACTION_SEND intent carrying the store link plus a promotional line as
                // plain text; a missing handler is only printed.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName() + "\nUse this amazing media player app to watch HD movies and videos also have exciting features to browse video files.");
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            // Any other drawer id opens the videos list with the "videos" tag.
            default:
                try {
                    isFolderList = true;
                    fragmentClass = VideosListFragment.class;
                    fragment = (Fragment) fragmentClass.newInstance();
                    android.app.FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commit();
                } catch (InstantiationException e) {
                    // the current fragment stays
                } catch (IllegalAccessException e) {
                    // the current fragment stays
                }
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * grantResults follows the order in requestPermission: 0 network state, 1 internet, 2 write, 3
     * read, 4 modify audio. An empty array, as when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean NetwrokState = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean Internet = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean WriteExternalStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadExternalStorage = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean modifyaudio = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    if (NetwrokState && modifyaudio && Internet && WriteExternalStorage && ReadExternalStorage) {
                        loadVideosAndFoldersList(false);
                    } else {

                        // On a denial, the OK/Cancel prompt appears only when the system says a
                        // rationale for write storage should be shown. OK asks for all five again.
                        // If no rationale is due, nothing is shown and loading does not start.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to all the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermission();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Relies on setupActionBarAndNavigationDrawer having already installed the toolbar as the
     * support action bar.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Shared by the three fragment interfaces and does nothing.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Async Loader class to load all the videos in background when app is started.
     */
    public class AsyncLoadVideosAndFolder extends AsyncTask<Boolean, Void, Void> {

        /**
         * The activity passed in. Created through loadVideosAndFoldersList(this), it is the same
         * MainActivity the inner class already captures, so prgsLoading and activity.prgsLoading
         * are one view.
         */
        final MainActivity activity;
        boolean ifFoldersFragment;

        public AsyncLoadVideosAndFolder(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // With that single view, the two calls leave the progress bar VISIBLE while loading
            // runs.
            if (prgsLoading != null) prgsLoading.setVisibility(View.GONE);
            activity.prgsLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Boolean... params) {

            // Only the first parameter is read, and it is kept for onPostExecute.
            ifFoldersFragment = params[0];
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(activity);
            // All three fetches run off the main thread. Each assignment swaps in a new list
            // reference, so code still holding the previous list keeps the old contents.
            videos = videosAndFoldersUtility.fetchAllVideos();
            folders = videosAndFoldersUtility.fetchAllFolders();
            song = videosAndFoldersUtility.fetchAllSong();

            // String.compareTo sorts by character code, so upper case comes before lower case:
            // "Zoo" sorts ahead of "apps".
            Collections.sort(folders, new Comparator<Folder>() {
                @Override
                public int compare(Folder lhs, Folder rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Hides the progress bar again on the main thread once all three lists are filled.
            activity.prgsLoading.setVisibility(View.INVISIBLE);
            try {
                // commitAllowingStateLoss lets the swap go through even if the activity's state
                // was saved while loading. An IllegalStateException is printed and the current
                // fragment stays.
                if (!ifFoldersFragment)
                    activity.getFragmentManager().beginTransaction().
                            replace(R.id.flyt_show_frag, FoldersFragment.newInstance(), "folders").
                            commitAllowingStateLoss();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
