package com.alvevo.wedding.proom.live.model;

import com.alvevo.wedding.message.ClickUserBean;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface ProomLiveViewListener {
    
    void onRefresh();

    void onClose();

    void onUserClick(@NotNull ClickUserBean user);

    void onUserInfoClick(@NotNull UserInfoBean userInfo);

    void onCustomMsg(@NotNull BaseCustomMsgBean msg);
    
    void onFinish();
    
}
