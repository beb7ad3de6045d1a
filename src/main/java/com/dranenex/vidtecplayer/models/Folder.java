package com.dranenex.vidtecplayer.models;

/**
 * A directory that holds videos, named by the directory's name.
 */
public class Folder {

    private final String name;

    public Folder(String name) {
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
