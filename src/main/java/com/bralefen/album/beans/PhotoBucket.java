package com.bralefen.album.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A media folder: its id, its name and its items, newest first.
 */
public class PhotoBucket {
    public String id;
    public String name;
    public List<PhotoItem> items = new ArrayList<>();

    public PhotoBucket(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public List<PhotoItem> getItems() {
        return items;
    }
}
