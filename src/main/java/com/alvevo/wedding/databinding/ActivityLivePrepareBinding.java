/*
 * Gives typed, non-null references to the views of R.layout.activity_live_prepare, so callers need
 * not look them up by id. inflate builds the view tree, optionally adds it to a parent, and passes
 * the root to bind; bind can also be called directly on a tree that is already inflated. bind
 * looks up every required descendant in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that resource rather than returning a partly filled
 * object. Only bind calls the constructor, so every binding that exists has all of its fields set.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.astuetz.PagerSlidingTabStripEx2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.live.ui.PrepareLiveTypeView;

/**
 * Wraps a RelativeLayout root; each of the 25 public fields holds a descendant of that root, one
 * for each lookup done in bind.
 */
public final class ActivityLivePrepareBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed RelativeLayout because bind casts the root to
   * that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView cameraBg;

  @NonNull
  public final View cameraOverlay;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final LinearLayout cameraTopRow;

  @NonNull
  public final RelativeLayout coverClick;

  @NonNull
  public final LinearLayout coverColumn;

  @NonNull
  public final LinearLayout coverRow;

  @NonNull
  public final TextView coverTips;

  @NonNull
  public final RelativeLayout liveType1;

  @NonNull
  public final PrepareLiveTypeView liveType1Layout;

  @NonNull
  public final PrepareLiveTypeView liveType2Layout;

  @NonNull
  public final PrepareLiveTypeView liveType3Layout;

  @NonNull
  public final PrepareLiveTypeView liveType4Layout;

  @NonNull
  public final PrepareLiveTypeView liveType5Layout;

  @NonNull
  public final PrepareLiveTypeView liveType6Layout;

  @NonNull
  public final PrepareLiveTypeView liveType7Layout;

  @NonNull
  public final PrepareLiveTypeView liveType8Layout;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final PagerSlidingTabStripEx2 tabLayout;

  @NonNull
  public final LottieAnimationView topAinimation;

  @NonNull
  public final UserAvatarView userCoverImage;

  @NonNull
  public final SimpleDraweeView userAvatar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RenderTextureView textureView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the parameter order must match the argument order of the call in bind.
   */
  private ActivityLivePrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView cameraBg,
      @NonNull View cameraOverlay, @NonNull FrameLayout cameraPreview,
      @NonNull LinearLayout cameraTopRow, @NonNull RelativeLayout coverClick,
      @NonNull LinearLayout coverColumn, @NonNull LinearLayout coverRow,
      @NonNull TextView coverTips, @NonNull RelativeLayout liveType1,
      @NonNull PrepareLiveTypeView liveType1Layout, @NonNull PrepareLiveTypeView liveType2Layout,
      @NonNull PrepareLiveTypeView liveType3Layout, @NonNull PrepareLiveTypeView liveType4Layout,
      @NonNull PrepareLiveTypeView liveType5Layout, @NonNull PrepareLiveTypeView liveType6Layout,
      @NonNull PrepareLiveTypeView liveType7Layout, @NonNull PrepareLiveTypeView liveType8Layout,
      @NonNull RelativeLayout pagerLayout, @NonNull PagerSlidingTabStripEx2 tabLayout,
      @NonNull LottieAnimationView topAinimation, @NonNull UserAvatarView userCoverImage,
      @NonNull SimpleDraweeView userAvatar, @NonNull RelativeLayout topLayout,
      @NonNull RenderTextureView textureView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cameraBg = cameraBg;
    this.cameraOverlay = cameraOverlay;
    this.cameraPreview = cameraPreview;
    this.cameraTopRow = cameraTopRow;
    this.coverClick = coverClick;
    this.coverColumn = coverColumn;
    this.coverRow = coverRow;
    this.coverTips = coverTips;
    this.liveType1 = liveType1;
    this.liveType1Layout = liveType1Layout;
    this.liveType2Layout = liveType2Layout;
    this.liveType3Layout = liveType3Layout;
    this.liveType4Layout = liveType4Layout;
    this.liveType5Layout = liveType5Layout;
    this.liveType6Layout = liveType6Layout;
    this.liveType7Layout = liveType7Layout;
    this.liveType8Layout = liveType8Layout;
    this.pagerLayout = pagerLayout;
    this.tabLayout = tabLayout;
    this.topAinimation = topAinimation;
    this.userCoverImage = userCoverImage;
    this.userAvatar = userAvatar;
    this.topLayout = topLayout;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes from the XML are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params; attaching is done
    // separately below, which keeps root as the layout's own root view, since attaching through
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_live_prepare, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // If the inflated layout lacks any required id, bind throws here and no binding is returned.
    return bind(root);
  }

  @NonNull
  public static ActivityLivePrepareBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Leaving this labeled block by break means a lookup returned null; id still holds that
    // lookup's value, which the code after the block turns into a name. The return inside the
    // block is the only way out that does not throw.
    missingId: {
      id = 2131297747;
      // Each cast like this one throws ClassCastException, not the missing-view error, if the view
      // found under the id is of a different class.
      ConstraintLayout bottomBar = (ConstraintLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131297748;
      ImageView cameraBg = (ImageView) rootView.findViewById(id);
      if (cameraBg == null) {
        break missingId;
      }

      id = 2131297751;
      // No cast here because the field is a plain View, so a view of any class with this id is
      // accepted.
      View cameraOverlay = rootView.findViewById(id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = 2131297752;
      FrameLayout cameraPreview = (FrameLayout) rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = 2131297753;
      LinearLayout cameraTopRow = (LinearLayout) rootView.findViewById(id);
      if (cameraTopRow == null) {
        break missingId;
      }

      id = 2131297754;
      RelativeLayout coverClick = (RelativeLayout) rootView.findViewById(id);
      if (coverClick == null) {
        break missingId;
      }

      id = 2131297755;
      LinearLayout coverColumn = (LinearLayout) rootView.findViewById(id);
      if (coverColumn == null) {
        break missingId;
      }

      id = 2131297756;
      LinearLayout coverRow = (LinearLayout) rootView.findViewById(id);
      if (coverRow == null) {
        break missingId;
      }

      id = 2131297757;
      TextView coverTips = (TextView) rootView.findViewById(id);
      if (coverTips == null) {
        break missingId;
      }

      id = 2131297760;
      RelativeLayout liveType1 = (RelativeLayout) rootView.findViewById(id);
      if (liveType1 == null) {
        break missingId;
      }

      id = 2131297761;
      PrepareLiveTypeView liveType1Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType1Layout == null) {
        break missingId;
      }

      id = 2131297762;
      PrepareLiveTypeView liveType2Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType2Layout == null) {
        break missingId;
      }

      id = 2131297763;
      PrepareLiveTypeView liveType3Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType3Layout == null) {
        break missingId;
      }

      id = 2131297764;
      PrepareLiveTypeView liveType4Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType4Layout == null) {
        break missingId;
      }

      id = 2131297765;
      PrepareLiveTypeView liveType5Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType5Layout == null) {
        break missingId;
      }

      id = 2131297766;
      PrepareLiveTypeView liveType6Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType6Layout == null) {
        break missingId;
      }

      id = 2131297767;
      PrepareLiveTypeView liveType7Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType7Layout == null) {
        break missingId;
      }

      id = 2131297768;
      PrepareLiveTypeView liveType8Layout = (PrepareLiveTypeView) rootView.findViewById(id);
      if (liveType8Layout == null) {
        break missingId;
      }

      id = 2131297769;
      RelativeLayout pagerLayout = (RelativeLayout) rootView.findViewById(id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = 2131297770;
      PagerSlidingTabStripEx2 tabLayout = (PagerSlidingTabStripEx2) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131297771;
      LottieAnimationView topAinimation = (LottieAnimationView) rootView.findViewById(id);
      if (topAinimation == null) {
        break missingId;
      }

      id = 2131297772;
      UserAvatarView userCoverImage = (UserAvatarView) rootView.findViewById(id);
      if (userCoverImage == null) {
        break missingId;
      }

      id = 2131297773;
      SimpleDraweeView userAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = 2131297774;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131298181;
      RenderTextureView textureView = (RenderTextureView) rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      // The root cast runs only after all 25 lookups succeed, so a missing view is reported before
      // a root that is not a RelativeLayout would cause a ClassCastException.
      return new ActivityLivePrepareBinding((RelativeLayout) rootView, bottomBar, cameraBg,
          cameraOverlay, cameraPreview, cameraTopRow, coverClick, coverColumn, coverRow, coverTips,
          liveType1, liveType1Layout, liveType2Layout, liveType3Layout, liveType4Layout,
          liveType5Layout, liveType6Layout, liveType7Layout, liveType8Layout, pagerLayout, tabLayout,
          topAinimation, userCoverImage, userAvatar, topLayout, textureView);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the message; it
    // throws Resources.NotFoundException itself if these resources do not know the id.
    String resourceName = rootView.getResources().getResourceName(id);
    // Example: if the tabLayout lookup is the first to return null, id holds that lookup's value,
    // the message names its resource, and the later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
