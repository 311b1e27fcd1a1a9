/*
 * Shows the second-stage consent dialog, using its own layout and a fixed message that links to
 * the privacy policy and user agreement pages and warns that refusing limits the app. The flow
 * matches the first welcome dialog: an outside-touch cancel reports agreement, and button taps
 * dismiss first and then call onAgreed or onRejected. The back key is ignored, and the reject
 * button appears only when showDeny is set.
 */
package com.alvevo.wedding.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralefen.constants.H5UrlConstants;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.SpannableStringUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.statistics.EventManager;

public class PrivatePolicyDialogWelcomeSecond extends Dialog implements View.OnClickListener {
    /**
     * Read by initViews to decide whether the reject button stays in the layout.
     */
    private boolean showDeny = false;
    private boolean canTouchOutside = true;

    public PrivatePolicyDialogWelcomeSecond(Context context, boolean showDeny, boolean canTouchOutOff) {
        super(context, R.style.dialog);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutOff;
        LivingLog.logDebug("PrivatePolicyDialog", "showDeny:"+ showDeny+",canTouchOutSide:"+this.canTouchOutside);
        this.setCanceledOnTouchOutside(canTouchOutside);
        // Here, too, an outside-touch cancel is reported as agreement; Dialog.cancel dismisses the
        // dialog itself, so the overridden dismiss still runs.
        if (canTouchOutside){
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LivingLog.logDebug("PrivatePolicyDialog", "onCancel");
                    if (dismissListener != null){
                        dismissListener.onAgreed();
                    }
                    EventManager.reportEvent("secret_popup_agree");
                }
            });
        }
        // Must come after the flags are assigned, because initViews reads showDeny.
        initContentView();
    }

    public void setDismissListener(DismissListener listener){
        dismissListener = listener;
    }

    private DismissListener dismissListener = null;

    public void initViews(){
        agreeButton = findViewById(R.id.ppdlg_agree_button_iv);
        agreeButton.setOnClickListener(this);
        titleText = findViewById(R.id.ppdlg_title_tv);
        contentText = findViewById(R.id.ppdlg_content_tv);
        // Short lead-in, the two linked titles around a joiner, then a fixed sentence about losing
        // features; each span opens its page in-app with sharing off.
        SpannableStringBuilder spStr = SpannableStringUtils.of("您好，阅读并同意")
                .append(getContext().getString(R.string.private_policy_url_title)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner.forUrl(H5UrlConstants.PRIVACY_POLICY).setShare(false).open();
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.livingColor5));
                    }
                })
                .append("和")
                .append(getContext().getString(R.string.agreement_url_title)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner.forUrl(H5UrlConstants.USER_AGREEMENT).setShare(false).open();
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.livingColor5));
                    }
                })
                .append("才可以体验完整的产品功能。如果您继续拒绝，您可能无法在佳对app内获得最佳看播体验哦！")
                .build();
        // Without LinkMovementMethod the ClickableSpans would not respond to taps; the transparent
        // highlight hides the press flash.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(spStr);

        rejectButton = findViewById(R.id.ppdlg_reject_button_tv);
        rejectButton.setOnClickListener(this);
        // With showDeny false the button is GONE, so it takes no space in the layout.
        if (!showDeny){
            rejectButton.setVisibility(View.GONE);
        }
    }

    public void initContentView(){
        // Uses the second layout; the ids looked up in initViews must exist in it, or findViewById
        // returns null and the setters fail.
        setContentView(R.layout.layout_private_policy_second_dialog);
        initViews();
    }

    /**
     * Sends onDismissed with null, clears the body text, then closes the window.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null){
            dismissListener.onDismissed(null);
        }
        if (contentText != null){
            contentText.setText("");
        }
        super.dismiss();
    }

    /**
     * Empty, so the back key is ignored.
     */
    @Override
    public void onBackPressed() {

    }

    public TextView titleText;
    public TextView contentText;
    public TextView agreeButton;
    public TextView rejectButton;

    /**
     * dismiss runs before the callback, so the order is onDismissed, then onAgreed or onRejected,
     * then the event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ppdlg_agree_button_iv:
                dismiss();
                if (dismissListener != null){
                    dismissListener.onAgreed();
                }
                EventManager.reportEvent("secret_popup_agree");
                break;
            case R.id.ppdlg_reject_button_tv:
                dismiss();
                if (dismissListener != null){
                    dismissListener.onRejected();
                }
                EventManager.reportEvent("secret_popup_reject");
                break;
        }
    }

    /**
     * Reports the show event after the window appears.
     */
    @Override
    public void show() {
        super.show();
        EventManager.reportEvent("secret_popup_show");

    }

    //接口的实现为同意和拒绝的返回。
    public interface DismissListener{
        /**
         * Receives null from dismiss in this class.
         */
        void onDismissed(Object obj);
        void onRejected();
        void onAgreed();
    }
}
