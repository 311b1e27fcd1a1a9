/*
 * Shows the same consent layout as the standard login dialog, but its body links to a single
 * protocol whose name and URL come from the PhoneInfoBean passed in. The constructor copies those
 * two values before building the views, because initViews turns them into the clickable link.
 * Agree, reject and outside-touch cancel report to the optional DismissListener and to
 * EventManager, then close through the overridden dismiss, which adds onDismissed. The back key is
 * ignored.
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

import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.SpannableStringUtils;
import com.bralefen.utils.StringUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.login.PhoneInfoBean;
import com.alvevo.wedding.statistics.EventManager;

public class LoginAgreePhoneDialog extends Dialog implements View.OnClickListener {
    private boolean showDeny = false;
    private boolean canTouchOutside = true;
    /**
     * Captured once in the constructor, so later changes to the bean do not reach the link.
     */
    private String protocolUrl;
    private String protocolName;

    public LoginAgreePhoneDialog(PhoneInfoBean bean, Context context, boolean showDeny, boolean canTouchOutOff) {
        super(context, R.style.dialog);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutOff;
        // bean must be non-null; these reads come before initContentView because initViews, run at
        // the end of this constructor, builds the link from them.
        this.protocolName = bean.getProtocolName();
        this.protocolUrl = bean.getProtocolUrl();
        LivingLog.logDebug("PrivatePolicyDialog", "showDeny:"+ showDeny+",canTouchOutSide:"+this.canTouchOutside);
        this.setCanceledOnTouchOutside(canTouchOutside);
        // An outside-touch cancel counts as a rejection: the listener gets onRejected, then
        // dismiss adds onDismissed, then the reject event is reported.
        if (canTouchOutside){
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LivingLog.logDebug("PrivatePolicyDialog", "onCancel");
                    if (dismissListener != null){
                        dismissListener.onRejected();
                    }
                    dismiss();
                    EventManager.reportEvent("secret_popup_reject");
                }
            });
        }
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
        titleText.setText(StringUtils.getString(R.string.private_policy));
        
        // The body is the phone description followed by the protocol name in 《》 brackets as one
        // clickable link that opens protocolUrl in-app with sharing off; a null name would show as
        // 《null》, because string concatenation writes null that way.
        SpannableStringBuilder spStr = SpannableStringUtils.of(getContext().getString(R.string.private_policy_desc_phone))
                .append("《"+protocolName+"》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner.forUrl(protocolUrl).setShare(false).open();
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super is not called, so the link keeps the livingColor5 color without
                        // the default underline.
                        ds.setColor(getContext().getResources().getColor(R.color.livingColor5));
                    }
                })
                .build();
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the press flash.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(spStr);

        // This is looked up by the same id as agreeButton, so both fields point to one view, and
        // this sets its text.
        agreeLabel = findViewById(R.id.ppdlg_agree_button_iv);
        agreeLabel.setText(StringUtils.getString(R.string.agree));
        rejectButton = findViewById(R.id.ppdlg_reject_button_tv);
        rejectButton.setOnClickListener(this);
        if (!showDeny){
            rejectButton.setVisibility(View.GONE);
        }
    }

    /**
     * All close paths pass through here: the listener gets onDismissed with null before the body
     * text is cleared and the window closes.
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

    public void initContentView(){
        setContentView(R.layout.layout_private_policy_dialog);
        initViews();
    }

    /**
     * Empty, so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    public TextView titleText;
    public TextView contentText;
    public TextView agreeButton;
    public TextView agreeLabel;
    public TextView rejectButton;

    /**
     * Callback, then event, then dismiss, so a listener sees onAgreed or onRejected before
     * onDismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ppdlg_agree_button_iv:
                if (dismissListener != null){
                    dismissListener.onAgreed();
                }
                EventManager.reportEvent("secret_popup_agree");
                dismiss();
                break;
            case R.id.ppdlg_reject_button_tv:
                if (dismissListener != null){
                    dismissListener.onRejected();
                }
                EventManager.reportEvent("secret_popup_reject");
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Reported after super.show has put the window on screen.
        EventManager.reportEvent("secret_popup_show");

    }

    //接口的实现为同意和拒绝的返回。
    public interface DismissListener{
        /**
         * Always called with null from dismiss in this class.
         */
        void onDismissed(Object obj);
        void onRejected();
        void onAgreed();
    }
}
