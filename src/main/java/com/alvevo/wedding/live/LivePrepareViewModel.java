/*
 * Holds the observable state of the live-prepare screen and starts the prepare request. Each
 * getter returns the MutableLiveData itself, so callers can both observe it and set values on it.
 * requestPrepare reads the chosen live type and passes it to one LiveService. That service's own
 * LiveData, exposed through getPrepareResult, carries the success-or-failure result.
 */
package com.alvevo.wedding.live;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.alvevo.wedding.live.model.LivePrepareBean;
import com.alvevo.wedding.live.model.LiveService;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.share.WDShareType;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class LivePrepareViewModel extends ViewModel {

	@NotNull
	private final MutableLiveData<LivePrepareBean> prepareData = new MutableLiveData<>();
	@NotNull
	private final MutableLiveData<LiveTypeBean> liveType = new MutableLiveData<>();
	@NotNull
	private final MutableLiveData<Map<String, Float>> beautyValues = new MutableLiveData<>();
	@NotNull
	private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
	@NotNull
	private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
	@NotNull
	private final MutableLiveData<WDShareType> shareType = new MutableLiveData<>();
	/** Whether the new live is pushed to the anchor's single group; null counts as no. */
	@NotNull
	private final MutableLiveData<Boolean> pushSingle = new MutableLiveData<>();

	/**
	 * Results of requestPrepare arrive only through this service's LiveData. Nothing in this class
	 * copies them into prepareData.
	 */
	private final LiveService liveService = new LiveService();

	@NotNull
	public final MutableLiveData<LivePrepareBean> getPrepareData() {
		return this.prepareData;
	}

	@NotNull
	public final MutableLiveData<LiveTypeBean> getLiveType() {
		return this.liveType;
	}

	@NotNull
	public final MutableLiveData<Map<String, Float>> getBeautyValues() {
		return this.beautyValues;
	}

	@NotNull
	public final MutableLiveData<String> getErrorMessage() {
		return this.errorMessage;
	}

	@NotNull
	public final MutableLiveData<Boolean> getLoading() {
		return this.loading;
	}

	@NotNull
	public final MutableLiveData<WDShareType> getShareType() {
		return this.shareType;
	}

	@NotNull
	public final MutableLiveData<Boolean> getPushSingle() {
		return this.pushSingle;
	}

	/**
	 * This is not a field of this class. Observers attach straight to the service's LiveData, so
	 * they see the service's results and not prepareData.
	 */
	@NotNull
	public final MutableLiveData<Either<Failure, LivePrepareBean>> getPrepareResult() {
		return this.liveService.getPrepareLiveData();
	}

	public final void requestPrepare() {
		LiveTypeBean typeBean = this.liveType.getValue();
		// With no live type chosen yet, the type sent is 0. Otherwise the bean's own value is
		// sent, so a bean whose getValue is 2 sends 2.
		int type = typeBean != null ? typeBean.getValue() : 0;

		this.liveService.getSN(type);

	}

}
