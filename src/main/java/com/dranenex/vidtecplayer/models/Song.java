package com.dranenex.vidtecplayer.models;

/**
 * An audio file, named by its file name.
 */
public class Song {

    private final String name;

    public Song(String name) {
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
