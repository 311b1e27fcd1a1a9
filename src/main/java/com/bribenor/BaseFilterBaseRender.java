package com.bribenor;

/**
 * A render that draws its first source through filter number filterIndex, the other sources
 * being that filter's images (FilterEffect hands in up to five). Indexes from
 * FILTER_INDEX_BASE_FILTER_GROUP on name filter groups, which FilterEffect does not open.
 */
public class BaseFilterBaseRender extends BaseRender {
    public static final int FILTER_INDEX_BASE_FILTER_GROUP = 1000;

    protected final int mFilterIndex;

    public BaseFilterBaseRender(int filterIndex) {
        mFilterIndex = filterIndex;
    }
}
