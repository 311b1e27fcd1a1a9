/*
 * Wraps a UserService. It exposes the service's account update result LiveData for observers.
 * setMysteryEnabled sends a one-entry map {"mystery": enabled} as an update of the "nobility_info"
 * account field.
 */
package com.alvevo.wedding.setting.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvevo.wedding.user.model.UpdateAccountResult;
import com.alvevo.wedding.user.model.UserService;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class NobleViewModel extends ViewModel {
    private final UserService userService = new UserService();

    @NotNull
    public final MutableLiveData<UpdateAccountResult> getUpdateResult() {
        return userService.getAccountUpdateResult();
    }

    public final void setMysteryEnabled(boolean enabled) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("mystery", enabled);
        userService.updateAccountField("nobility_info", payload);
    }
}
