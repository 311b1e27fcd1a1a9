package com.bribenor.BaseFilter;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/** Filters drawn in turn: the last added is the main filter, those before it are pre filters. */
public class BaseFilterGroup {
    private final List<BaseFilter> filters = new ArrayList<>();

    public void addBaseFilter(BaseFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public BaseFilter getMainBaseFilter() {
        return filters.isEmpty() ? null : filters.get(filters.size() - 1);
    }

    public int getPreBaseFiltersSize() {
        return Math.max(filters.size() - 1, 0);
    }

    public BaseFilter getPreBaseFilter(int index) {
        return filters.get(index);
    }

    /** Builds every filter's program; on a failure the built ones are freed again and -1 returned. */
    public int init(BaseFilter.BaseFilterListener listener) {
        for (BaseFilter filter : filters) {
            if (filter.init(listener) < 0) {
                release();
                return -1;
            }
        }
        return 0;
    }

    public boolean isInitialized() {
        if (filters.isEmpty()) {
            return false;
        }
        for (BaseFilter filter : filters) {
            if (!filter.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    public void onOutputSizeChanged(int width, int height) {
        for (BaseFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    /** Applies each pre filter's pending uniforms to its own program. */
    public void runPendingOnDrawTasks() {
        for (BaseFilter filter : getPreFilters()) {
            GLES20.glUseProgram(filter.mProgram);
            filter.runPendingOnDrawTasks();
        }
        GLES20.glUseProgram(0);
    }

    private List<BaseFilter> getPreFilters() {
        return filters.subList(0, getPreBaseFiltersSize());
    }

    public void release() {
        for (BaseFilter filter : filters) {
            filter.release();
        }
    }
}
