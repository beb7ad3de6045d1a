package com.dranenex.vidtecplayer.models;

/**
 * A video file, named by its file name.
 */
public class Video {

    private final String name;

    public Video(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The lists show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
