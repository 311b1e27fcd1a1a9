package com.alvevo.wedding.setting;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * 开关项点击回调
 */
public interface SwitchClickListener {

    /**
     * 开关项点击事件
     *
     * @param view    包含开关项的view
     * @param checked 记录当前开关打开或关闭状态
     */
    void onSwitchClick(@NotNull View view, boolean checked);
}
