package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/** Stand-in for the install-attribution SDK's install callback (not served). */
public abstract class AppInstallAdapter {
    public abstract void b(AppData appData);
}
