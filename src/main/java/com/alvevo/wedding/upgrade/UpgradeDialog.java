/*
 * A dialog with a given theme and layout that fills a message view and an optional version view.
 * The message view scrolls; the views exist only after onCreate has run.
 */
package com.alvevo.wedding.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;
import com.alvevo.wedding.R;

public class UpgradeDialog extends Dialog {
    private TextView messageView;
    private TextView versionView;

    private DismissListener dismissListener = null;

    private int layoutRes;

    private Context context;


    /**
     * The layout resource is stored here and inflated in onCreate, which the first show()
     * triggers.
     */
    public UpgradeDialog(Context context, int theme, int res) {
        super(context, theme);
        this.context = context;
        this.layoutRes = res;
    }

    /**
     * messageView is null until onCreate runs, so call this after show(). setVersionName, by
     * contrast, skips a layout that has no upgrade_version view.
     */
    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setVersionName(String versionName){
        if(versionView != null){
            versionView.setText(versionName);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Passes null to dismissListener, when one is set, before the default back handling closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (dismissListener != null) {
            dismissListener.onResult(null);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);

        messageView = (TextView) findViewById(R.id.upgrade_message);
        versionView = (TextView) findViewById(R.id.upgrade_version);

        // Lets a long release note scroll inside its TextView.
        messageView.setMovementMethod(ScrollingMovementMethod
                .getInstance());
    }

    public interface DismissListener {
        void onResult(Object obj);
    }
}
