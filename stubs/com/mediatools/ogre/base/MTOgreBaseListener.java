package com.mediatools.ogre.base;

/** Stand-in for the maker's 3D effect SDK listener: the SDK asks the app for data and notifies it. */
public interface MTOgreBaseListener {
    String onRequireMessage(String msg, int type);

    int onNotify(int taskid, int type, String desc);
}
