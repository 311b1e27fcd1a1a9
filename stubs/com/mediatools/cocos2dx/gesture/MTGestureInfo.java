package com.mediatools.cocos2dx.gesture;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's gesture result, written out as JSON: the gestures found, by type and point. */
public class MTGestureInfo {
    public List<GesturesBean> gestures = new ArrayList<>();

    public static class GesturesBean {
        public int type;
        public float x;
        public float y;

        public GesturesBean(int type, float x, float y) {
            this.type = type;
            this.x = x;
            this.y = y;
        }
    }
}
