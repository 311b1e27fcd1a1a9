/*
 * Dialog docked at the bottom of the screen that offers two ways to pick an avatar, from local
 * storage or by camera; each path starts UserChooseAvatarActivity, closes the dialog and reports a
 * statistics event. newInstance stores an upload_from integer in the arguments, and onCreate reads
 * it back into uploadFrom. That value decides whether the final start argument is true and which
 * event name is reported. onStart stretches the window to full width at the bottom and enables
 * closing by an outside touch; onViewCreated binds the close button and both option clicks.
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
import com.alvevo.wedding.R;
import com.alvevo.wedding.statistics.EventManager;
import com.alvevo.wedding.user.UserChooseAvatarActivity;
import com.alvevo.wedding.user.UserManager;

/**
 * 上传头像弹窗
 * 从相册选取 / 拍照
 */

public class DialogUploadAvatarFragment extends DialogFragment {
    /**
     * Origin flag from the upload_from argument: 1 selects the registration-page branch, and any
     * other value, including the default 0, selects the ordinary one.
     */
    private int uploadFrom;
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Starts the chooser with request code 11 and no output path; the boolean argument is true
     * only when uploadFrom is 1, and the event name changes with it.
     */
    private void onLocalUploadClick(View view) {
        if (uploadFrom == 1) {
            //注册页点击相册上传
            UserChooseAvatarActivity.Companion.start(getActivity(), 11, null, true);
            dismiss();
            EventManager.reportEvent("logon_pic_local_upload");
        } else {
            UserChooseAvatarActivity.Companion.start(getActivity(), 11, null, false);
            dismiss();
            EventManager.reportEvent("local_upload_pic");
        }
    }


    /**
     * Same shape as the local path, but with request code 12 and FileUtils.getCropImagePath() as
     * the third argument, which is evaluated again on each click.
     */
    private void onPhotographClick(View view) {
        if (uploadFrom == 1) {
            //注册页相机点击
            UserChooseAvatarActivity.Companion.start(getActivity(), 12, FileUtils.getCropImagePath(), true);
            dismiss();
            EventManager.reportEvent("logon_pic_photograph_upload");

        } else {
            UserChooseAvatarActivity.Companion.start(getActivity(), 12, FileUtils.getCropImagePath(), false);
            dismiss();
            EventManager.reportEvent("photograph_upload_pic");
        }

    }

    /**
     * Use this instead of the constructor: uploadFrom travels in the arguments Bundle, which
     * Android restores when it recreates the fragment, whereas a field set directly would be lost.
     */
    public static DialogUploadAvatarFragment newInstance(int uploadFrom) {
        DialogUploadAvatarFragment fragment = new DialogUploadAvatarFragment();
        Bundle args = new Bundle();
        args.putInt("upload_from", uploadFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so it must be called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, or no upload_from key, uploadFrom stays 0, which means the
            // non-registration branch.
            uploadFrom = args.getInt("upload_from", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload_avatar, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the window is null the size and position changes are skipped, but the outside-touch
        // setting below is still applied.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With y at 0 and gravity BOTTOM the dialog sits flush against the bottom edge;
            // onWindowAttributesChanged then applies the edited attribute object to the showing
            // window.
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

        // Accompany (CP) users get the alternate header image. The click handlers are bound the
        // same way either way.
        if(UserManager.INSTANCE.isCpUser()){
            // The cast requires iv_upload_photo to be a SimpleDraweeView in dialog_upload_avatar;
            // other users keep the image that the layout defines.
            FrescoImageLoader.getInstance().loadResource((SimpleDraweeView)view.findViewById(R.id.iv_upload_photo), R.drawable.bg_upload_avatar_v);
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.tv_local_upload).setOnClickListener(this::onLocalUploadClick);
        view.findViewById(R.id.tv_photo).setOnClickListener(this::onPhotographClick);
    }
}
