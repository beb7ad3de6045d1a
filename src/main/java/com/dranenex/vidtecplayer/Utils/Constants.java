package com.dranenex.vidtecplayer.Utils;

/**
 * Constants shared by the screens that implement it.
 */
public interface Constants {
}
