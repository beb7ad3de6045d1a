/*
 * Scans external storage for media files by extension and turns them into model objects. The
 * constructor does one recursive walk that fills a video list and an audio list. The fetch methods
 * only read those lists: videos and songs become one object per file name, and folders become one
 * object per distinct parent directory of a video. Nothing rescans, so files added after
 * construction show up only in a new instance.
 */
package com.dranenex.vidtecplayer.Utils;

import android.content.Context;
import android.os.Environment;

import com.dranenex.vidtecplayer.models.Folder;
import com.dranenex.vidtecplayer.models.Song;
import com.dranenex.vidtecplayer.models.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds the videos, their folders and the songs on external storage. Dot-folders (hidden ones) are skipped.
 */
public class VideosAndFoldersUtility {

    /**
     * Both lists are matched against the lower-cased text after the last dot, so "a.MKV" counts as
     * a video.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "mkv", "3gp", "avi", "webm", "mov", "flv", "wmv", "m4v", "ts");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "opus");

    private final List<File> videoFiles = new ArrayList<>();
    private final List<File> audioFiles = new ArrayList<>();

    /**
     * Walks external storage once; the fetch methods share what it found.
     */
    public VideosAndFoldersUtility(Context context) {
        walk(Environment.getExternalStorageDirectory());
    }

    public List<Video> fetchAllVideos() {
        List<Video> videos = new ArrayList<>();
        for (File file : videoFiles) {
            videos.add(new Video(file.getName()));
        }
        return videos;
    }

    public List<Folder> fetchAllFolders() {
        // An insertion-ordered set, so several videos in one directory give one folder, in the
        // order the walk first reached it.
        Set<File> directories = new LinkedHashSet<>();
        for (File file : videoFiles) {
            directories.add(file.getParentFile());
        }
        List<Folder> folders = new ArrayList<>();
        for (File directory : directories) {
            folders.add(new Folder(directory.getName()));
        }
        return folders;
    }

    public List<Song> fetchAllSong() {
        List<Song> songs = new ArrayList<>();
        for (File file : audioFiles) {
            songs.add(new Song(file.getName()));
        }
        return songs;
    }

    private void walk(File directory) {
        File[] files = directory.listFiles();
        // listFiles gives null for an unreadable or missing directory, and that branch of the walk
        // is then skipped.
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            // A name with no dot makes lastIndexOf return -1, so the whole name becomes the
            // extension and matches neither list.
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            // Directories are tested before extensions, so a directory named like "x.mp4" is
            // walked, not listed, and directories starting with a dot are never entered.
            if (file.isDirectory()) {
                if (!name.startsWith(".")) walk(file);
            } else if (VIDEO_EXTENSIONS.contains(extension)) {
                videoFiles.add(file);
            } else if (AUDIO_EXTENSIONS.contains(extension)) {
                audioFiles.add(file);
            }
        }
    }
}
