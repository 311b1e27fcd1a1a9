/*
 * View model that wraps one VerifyZhenrenService it creates itself. verify starts the service's
 * check, and getVerifyResult returns the service's own LiveData, which is typed to hold either a
 * failure with code and message or a UserDetailBean.
 */
package com.alvevo.wedding.user.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;

import org.jetbrains.annotations.NotNull;

public final class VerifyZhenrenViewModel extends ViewModel {
    private VerifyZhenrenService service = new VerifyZhenrenService();

    @NotNull
    public final MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>> getVerifyResult() {
        return this.service.getZhenrenResult();
    }

    public final void verify() {
        this.service.verifyZhenren();
    }
}
