/*
 * Callback receiving a saved value of any object type together with an integer type code.
 */
package com.alvevo.wedding.user.ui;

import org.jetbrains.annotations.NotNull;

/** 基础信息回调 */
public interface BaseInfoSaveListener {
    void onInfoSaved(int type, @NotNull Object value);
}
