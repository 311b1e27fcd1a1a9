package com.bribenor;

import android.content.Context;

import com.mediatools.ogre.base.MTOgreBaseListener;

import java.util.concurrent.CopyOnWriteArrayList;

/** The 3D effect renderer shared by one owner; effects ask its listeners for face and gesture data. */
public class BaseEngineRenderer {
    private static BaseEngineRenderer instance;
    private final CopyOnWriteArrayList<MTOgreBaseListener> listeners = new CopyOnWriteArrayList<>();

    private BaseEngineRenderer() {
    }

    public static synchronized BaseEngineRenderer getInstance(int id, Context context, boolean debug) {
        if (instance == null) {
            instance = new BaseEngineRenderer();
        }
        return instance;
    }

    public void addListener(MTOgreBaseListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(MTOgreBaseListener listener) {
        listeners.remove(listener);
    }
}
