/*
 * Binds eleven child views, a ConstraintLayout, two LinearLayout groups, four TextViews and four
 * UserAvatarView instances, to typed final fields. inflate adds the layout's views directly to a
 * required parent and binds that parent, so the binding's root is the caller's container. bind
 * looks up each ID in a fixed order. The first ID with no match ends the search with a
 * NullPointerException naming its resource, and only a complete set of views builds the binding.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.avatar.UserAvatarView;

public final class LayoutLiveHostBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class because, after inflate, it is whatever ViewGroup the
   * caller passed as parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final LinearLayout hostLayout;

  @NonNull
  public final UserAvatarView hostAvatar;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final TextView hostDescText;

  @NonNull
  public final TextView hostInfoText;

  @NonNull
  public final TextView hostTagText;

  @NonNull
  public final LinearLayout guestLayout;

  /**
   * The three guest avatars are separate fields, not a list, and each must exist in the layout for
   * bind to succeed.
   */
  @NonNull
  public final UserAvatarView guestAvatar1;

  @NonNull
  public final UserAvatarView guestAvatar2;

  @NonNull
  public final UserAvatarView guestAvatar3;

  /**
   * Private; bind is the only caller and passes every view already checked for null.
   */
  private LayoutLiveHostBinding(@NonNull View rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull LinearLayout hostLayout,
      @NonNull UserAvatarView hostAvatar, @NonNull TextView hostName,
      @NonNull TextView hostDescText, @NonNull TextView hostInfoText,
      @NonNull TextView hostTagText, @NonNull LinearLayout guestLayout,
      @NonNull UserAvatarView guestAvatar1, @NonNull UserAvatarView guestAvatar2,
      @NonNull UserAvatarView guestAvatar3) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.hostLayout = hostLayout;
    this.hostAvatar = hostAvatar;
    this.hostName = hostName;
    this.hostDescText = hostDescText;
    this.hostInfoText = hostInfoText;
    this.hostTagText = hostTagText;
    this.guestLayout = guestLayout;
    this.guestAvatar1 = guestAvatar1;
    this.guestAvatar2 = guestAvatar2;
    this.guestAvatar3 = guestAvatar3;
  }

  /**
   * Returns the view that was searched, which after inflate is the caller's parent and may hold
   * views beyond this layout's.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveHostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is explicit because the two-argument inflate below attaches into parent and bind
    // then needs parent as its root; a null parent would leave bind nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a non-null root this call attaches the views to parent and
    // returns parent, which is bound next.
    inflater.inflate(2131493243, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveHostBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296469;
      ConstraintLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131296470;
      LinearLayout hostLayout = rootView.findViewById(id);
      if (hostLayout == null) {
        break missingId;
      }

      // findViewById covers all descendants, so hostAvatar is found even if it is nested inside
      // hostLayout or containerLayout.
      id = 2131297227;
      UserAvatarView hostAvatar = rootView.findViewById(id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = 2131297228;
      TextView hostName = rootView.findViewById(id);
      if (hostName == null) {
        break missingId;
      }

      id = 2131297230;
      TextView hostDescText = rootView.findViewById(id);
      if (hostDescText == null) {
        break missingId;
      }

      id = 2131297232;
      TextView hostInfoText = rootView.findViewById(id);
      if (hostInfoText == null) {
        break missingId;
      }

      id = 2131297233;
      TextView hostTagText = rootView.findViewById(id);
      if (hostTagText == null) {
        break missingId;
      }

      id = 2131297283;
      LinearLayout guestLayout = rootView.findViewById(id);
      if (guestLayout == null) {
        break missingId;
      }

      id = 2131298047;
      UserAvatarView guestAvatar1 = rootView.findViewById(id);
      if (guestAvatar1 == null) {
        break missingId;
      }

      id = 2131298048;
      UserAvatarView guestAvatar2 = rootView.findViewById(id);
      if (guestAvatar2 == null) {
        break missingId;
      }

      // This is the last check, so a layout lacking only guestAvatar3 still fails here, after all
      // ten earlier views were found.
      id = 2131298049;
      UserAvatarView guestAvatar3 = rootView.findViewById(id);
      if (guestAvatar3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so the binding never holds a null view.
      return new LayoutLiveHostBinding(rootView, containerLayout, hostLayout, hostAvatar,
          hostName, hostDescText, hostInfoText, hostTagText, guestLayout, guestAvatar1,
          guestAvatar2, guestAvatar3);
    }
    // id holds the value from the failed step; for example, when only guestAvatar3 is missing, it
    // is guestAvatar3's ID, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
