/*
 * A demo screen that wires buttons to share actions and reports each outcome as a toast through
 * one shared callback. Most buttons call static helpers in ShareSampleUtils with shareListener;
 * five buttons route to this class's onClick, which picks a ShareSdk.ShareType from the view id,
 * creates shareApi and, when it is available, sends a fixed ShareParam through shareWebPage.
 * shareApi stays in a field because onActivityResult and onNewIntent forward to whichever API was
 * created last. A separate preview handler loads an image from external storage, shows it as a
 * background and writes the view's drawing cache back out as PNG.
 */
package com.alvevo.wedding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.share.base.ShareCallBackListener;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.share.utils.ShareUtil;
import com.alvevo.wedding.utils.ShareSampleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareSampleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until one of the five onClick buttons is pressed, and replaced by every such press.
     */
    private IShareAPI shareApi;
    /**
     * Shared by every share path on this screen. Code 0 shows a fixed success message; -2 and all
     * other codes show result.msg, so the -2 case behaves the same as default.
     */
    private ShareCallBackListener shareListener = new ShareCallBackListener() {

        @Override
        public void onShareResult(ShareResult result) {

            switch (result.code) {
                case 0:
                    Toast.makeText(ShareSampleActivity.this, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(ShareSampleActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(ShareSampleActivity.this, result.msg, Toast.LENGTH_SHORT).show();

            }

        }
    };

    /**
     * Fills the same fields as shareWebPage, with the same message type 2, but from arguments and
     * without thumbnail data.
     */
    public static ShareParam createShareParam(String appName, String title, String webUrl, String description, String imageUrl){
        ShareParam shareParam = new ShareParam();
        shareParam.setMessageType(2);
        shareParam.setAppName(appName);
        shareParam.setTitle(title);
        shareParam.setWebUrl(webUrl);
        shareParam.setDescription(description);
        shareParam.setImageUrl(imageUrl);
        return shareParam;
    }

    /**
     * Returns null when the file does not exist, when reading throws IOException, or when decoding
     * runs out of memory; BitmapFactory.decodeStream also returns null for data it cannot decode.
     * The stream is closed in finally whenever it was opened, and a failing close is only logged.
     */
    public static Bitmap decodeBitmapFile(File file) {
        Bitmap bm = null;
        FileInputStream fi = null;

        try {
            if (!file.exists()) {
                return bm;
            } else {
                fi = new FileInputStream(file);
                bm = BitmapFactory.decodeStream(fi);
            }
        } catch (IOException e) {
            bm = null;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            bm = null;
            e.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                    fi = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * Must run after setContentView, since each findViewById assumes activity_share_sample is
     * inflated; an id missing from it would make setOnClickListener throw NullPointerException.
     */
    private void bindClickListeners() {
        findViewById(R.id.btn_share_content_to_wx_session).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareSampleUtils.shareWebWithThumbToWeChatSession(ShareSampleActivity.this,shareListener);
            }
        });

        findViewById(R.id.btn_share_content_to_wx_timeline).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareSampleUtils.shareWebWithThumbToWeChatMoments(ShareSampleActivity.this,shareListener);
            }

        });
        
        findViewById(R.id.btn_share_image_to_wx_session).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareSampleUtils.shareImageToWeChatSession(ShareSampleActivity.this,shareListener);
            }

        });
        

        findViewById(R.id.btn_share_image_to_wx_timeline).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareSampleUtils.shareImageToWeChatMoments(ShareSampleActivity.this,shareListener);
            }

        });
         
        findViewById(R.id.btn_wx_appdata).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

            }

        });
        
        findViewById(R.id.btn_wx_auth).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

            }
        });
        
        findViewById(R.id.btn_wx_userinfo).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

            }
        });
        // Reuses the same session web share as btn_share_content_to_wx_session.
        findViewById(R.id.btn_wx_mini_program).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareSampleUtils.shareWebWithThumbToWeChatSession(ShareSampleActivity.this,shareListener);            }
        });

        findViewById(R.id.qq_btn_appfriend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareSampleUtils.shareWebToQq(ShareSampleActivity.this,shareListener);
            }
        });

        findViewById(R.id.qq_btn_friendimg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               ShareSampleUtils.shareLocalImageToQq(ShareSampleActivity.this,shareListener);
            }
        });

        // The music, video and web buttons all call the same shareWebToQq helper as
        // qq_btn_appfriend.
        findViewById(R.id.qq_btn_friendmusic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareSampleUtils.shareWebToQq(ShareSampleActivity.this,shareListener);
            }
        });

        findViewById(R.id.qq_btn_friendvideo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareSampleUtils.shareWebToQq(ShareSampleActivity.this,shareListener);
            }
        });

        findViewById(R.id.qq_btn_friendweb).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareSampleUtils.shareWebToQq(ShareSampleActivity.this,shareListener);
            }
        });

        // Unlike the other qq_btn_ buttons, this one calls shareWebToQz.
        findViewById(R.id.qq_btn_friendtxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareSampleUtils.shareWebToQz(ShareSampleActivity.this,shareListener);
            }
        });

        // These five buttons go to the activity's own onClick, which maps the view id to a share
        // type.
        findViewById(R.id.btn_share_qq).setOnClickListener(this);
        findViewById(R.id.btn_share_zone).setOnClickListener(this);
        findViewById(R.id.btn_share_more).setOnClickListener(this);
        findViewById(R.id.btn_share_wx).setOnClickListener(this);
        findViewById(R.id.btn_share_moment).setOnClickListener(this);
        findViewById(R.id.preview_area).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads 1.png from the external storage root; if it is missing or unreadable, b is
                // null and the background shows no image.
                Bitmap b = decodeBitmapFile(new File(Environment.getExternalStorageDirectory()
                        + File.separator + "1.png"));

                findViewById(R.id.preview_area).setBackgroundDrawable(new BitmapDrawable(b));
                // With the drawing cache enabled, getDrawingCache returns a bitmap of the view,
                // saved as 2.png in PNG form; if it returns null, compress throws inside
                // saveBitmap, which catches it and deletes the file.
                findViewById(R.id.preview_area).setDrawingCacheEnabled(true);

                saveBitmap(new File(Environment.getExternalStorageDirectory()
                        + File.separator + "2.png"), findViewById(R.id.preview_area).getDrawingCache(), false);
            }
        });
    }
    /**
     * Any existing target is deleted first, so a failed write leaves no old image behind; any
     * Throwable while opening or compressing is logged and the partial file deleted. jpeg selects
     * JPEG at quality 80, otherwise PNG, for which the quality of 100 has no effect.
     */
    public static void saveBitmap(File targetFile, Bitmap bmp, boolean jpeg) {
        if (targetFile.exists()) {
            targetFile.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
            if (jpeg) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } else {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
            fos.close();

        } catch (Throwable e) {
            e.printStackTrace();
            targetFile.delete();
        }
    }


    /**
     * Needs shareApi to be set, which onClick does before calling this only when isAvailable() is
     * true. The share_more_ali drawable is added as thumbnail bytes only if getThumbData() is
     * null, and the listener is set before share so the result reaches the toast.
     */
    void shareWebPage() {
        ShareParam shareParam = new ShareParam();
        shareParam.setMessageType(2);
        shareParam.setAppName("\u5e94\u7528\u540d\u79f0");
        shareParam.setTitle("test");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");
        shareParam.setDescription("test description");
        shareParam.setImageUrl("https://www.baidu.com/img/bd_logo1.png");
        if (shareParam.getThumbData() == null) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_more_ali);
            shareParam.setThumbData(ShareUtil.bitmapToBytes(thumb, true));
        }
        shareApi.setShareCallBackListener(shareListener);
        shareApi.share(shareParam);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View view) {

        // WXSession is the default, so any id with no branch also shares to session;
        // btn_share_more is such an id, since no branch tests it.
        ShareSdk.ShareType shareType = ShareSdk.ShareType.WXSession;
        if (view.getId() == R.id.btn_share_wx) {
            shareType = ShareSdk.ShareType.WXSession;
        } else if (view.getId() == R.id.btn_share_moment) {
            shareType = ShareSdk.ShareType.WXTimeLine;
        } else if (view.getId() == R.id.btn_share_zone) {
            shareType = ShareSdk.ShareType.QQZone;
        } else if (view.getId() == R.id.btn_share_qq) {
            shareType = ShareSdk.ShareType.QQ;
        }
        // A new API is created per click and replaces the field, so later onActivityResult and
        // onNewIntent calls reach the most recent one.
        shareApi = ShareSdk.createShareAPI(shareType, this);
        if (shareApi.isAvailable()) {
            shareWebPage();
        } else {
            Toast.makeText(this, "\u4e0d\u652f\u6301", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savededInstanceState) {
        // Trace calls wrap the super call, true before it and false after.
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onCreate", true);
        super.onCreate(savededInstanceState);
        setContentView(R.layout.activity_share_sample);
        bindClickListeners();
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onCreate", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareApi != null) {
            shareApi.onNewIntent(intent);
        }

    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.alvevo.wedding.ShareSampleActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
