/*
 * Binds a layout whose root is a RelativeLayout holding a double-video LinearLayout, two different
 * video view types, four buttons, a plain overlay View and an avatar image view. The two inflate
 * overloads share one path: inflate detached, optionally add the view to a parent, then bind. bind
 * resolves all nine children by id, constructs the binding only when each one is present, and
 * otherwise throws naming the first missing id. The public fields are final and are never
 * reassigned after construction.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.video_render.views.RenderSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityVideoDemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout layoutDoubleVideo;

  /**
   * Typed as a plain View, so callers get only the base View API unless they cast it themselves.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final RenderSurfaceView renderView;

  @NonNull
  public final TXCloudVideoView videoView;

  private ActivityVideoDemoBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull LinearLayout layoutDoubleVideo,
      @NonNull View overlayView, @NonNull RenderSurfaceView renderView,
      @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.layoutDoubleVideo = layoutDoubleVideo;
    this.overlayView = overlayView;
    this.renderView = renderView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. attachToParent then decides whether addView is called,
    // and that call needs a non-null parent.
    View root = inflater.inflate(2131492963, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDemoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it still holds the id that
    // findViewById could not resolve under the root.
    missingId: {
      id = 2131296649;
      LinearLayout layoutDoubleVideo = rootView.findViewById(id);
      if (layoutDoubleVideo == null) {
        break missingId;
      }

      id = 2131296650;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = 2131296651;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131296652;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131296653;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131296654;
      Button button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131296655;
      RenderSurfaceView renderView = rootView.findViewById(id);
      if (renderView == null) {
        break missingId;
      }

      id = 2131296656;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      // This lookup comes last, so with several views missing, the avatar is reported only when
      // all eight earlier lookups succeeded.
      id = 2131297179;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast requires the layout's root
      // to be a RelativeLayout.
      return new ActivityVideoDemoBinding((RelativeLayout) rootView, avatarView, button1, button2,
          button3, button4, layoutDoubleVideo, overlayView, renderView, videoView);
    }
    // getResourceName turns the failing id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
