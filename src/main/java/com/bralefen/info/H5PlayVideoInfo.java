package com.bralefen.info;

/**
 * A video that an H5 page asks to play.
 */
public class H5PlayVideoInfo {
}
