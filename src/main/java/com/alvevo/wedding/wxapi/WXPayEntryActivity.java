/*
 * Receives the results of WeChat Pay. The activity passes its launch intent to an IWXAPI, which
 * calls back onResp. A pay response is turned into a WXPayResultBean and posted on the event bus,
 * and the activity then finishes. onNewIntent repeats the same handling for a reused instance.
 * onDestroy unregisters and detaches the API that onCreate created.
 */
package com.alvevo.wedding.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.LivingLog;
import com.alvevo.wedding.wallet.model.WXPayResultBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        try {
            // If handling the intent throws, the activity finishes at once rather than staying
            // open with no callback to close it.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != wxApi) {
            wxApi.unregisterApp();
            wxApi.detach();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent keeps getIntent() in step with the newest WeChat intent. wxApi is already
            // set, because onCreate runs before any onNewIntent.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LivingLog.logInfo("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are posted, but every response type still reaches finish(). errCode
        // and errStr are passed unchanged, so subscribers decide on success or failure themselves,
        // and prepayId is copied only from a PayResp.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPayResultBean bean = new WXPayResultBean(resp.errCode, resp.errStr);
            if (resp instanceof PayResp) {
                bean.setPrepayId(((PayResp) resp).prepayId);
            }
            EventBusManager.getInstance().getEventBus().post(bean);
        }
        finish();
    }
}
