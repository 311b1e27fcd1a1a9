/*
 * Dialog docked at the bottom of the screen that offers album selection or a camera shot; each
 * choice starts UploadPictureActivity and then dismisses the dialog. It takes no arguments, so
 * both paths pass the same fixed flags every time. onStart sizes the window to full width at the
 * bottom and allows closing by an outside touch, and onViewCreated swaps the header image for CP
 * users and binds the three clicks.
 */
package com.alvevo.wedding.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.utils.FileUtils;
import com.alvevo.lib_tencent_cos.STSType;
import com.alvevo.wedding.R;
import com.alvevo.wedding.upload.UploadPictureActivity;
import com.alvevo.wedding.user.UserManager;

/**
 * 上传相册弹窗
 * 从相册选取 / 拍照
 */

public class DialogUploadGalleryFragment extends DialogFragment {

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Passes the album intent constant, the STS_AVATAR ordinal as an int, true, false and no file
     * path; because it sends the ordinal, reordering the STSType constants changes the value sent.
     */
    private void onGalleryClick(View view) {
        UploadPictureActivity.Companion.start(getActivity(), UploadPictureActivity.INTENT_CHOOSE_FROM_ALBUM, STSType.STS_AVATAR.ordinal(),true,false,null);
        dismiss();
    }

    /**
     * Differs from the album path only in the intent constant and in passing
     * FileUtils.getCropImagePath() as the last argument.
     */
    private void onCameraClick(View view) {
        UploadPictureActivity.Companion.start(getActivity(), UploadPictureActivity.INTENT_TAKE_PHOTO, STSType.STS_AVATAR.ordinal(),true,false,FileUtils.getCropImagePath());
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set here, before the dialog is built, or it has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload_gallery, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // When the window is null only the layout changes are skipped; the outside-touch setting
        // below still runs.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.y = 0;
            attributes.gravity = Gravity.BOTTOM;
            getDialog().onWindowAttributesChanged(attributes);
        }
        //设置点击外部可关闭
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Accompany (CP) users get the alternate header image. The close, gallery and camera
        // clicks are bound the same either way.
        if(UserManager.INSTANCE.isCpUser()){
            // The cast requires upload_gallery_header to be a SimpleDraweeView in
            // dialog_upload_gallery.
            FrescoImageLoader.getInstance().loadResource((SimpleDraweeView)view.findViewById(R.id.upload_gallery_header), R.drawable.bg_upload_gallery_v);
        }
        view.findViewById(R.id.upload_gallery_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.tv_gallery).setOnClickListener(this::onGalleryClick);
        view.findViewById(R.id.upload_gallery_camera).setOnClickListener(this::onCameraClick);
    }
}
