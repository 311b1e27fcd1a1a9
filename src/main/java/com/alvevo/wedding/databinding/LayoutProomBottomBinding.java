/*
 * Binds a layout made of five image views, two SimpleDraweeView images, one plain view and an
 * UnreadCountTextView. inflate attaches the layout's content to the parent and then binds against
 * that parent, which becomes getRoot. bind performs nine lookups in a fixed order, each searching
 * rootView's tree, and stops at the first one that returns null. Callers get either a binding
 * whose nine fields are all non-null or an exception naming the first missing id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.message.ui.UnreadCountTextView;

import java.util.Objects;

/**
 * Instances do not change after construction: every view field is final and is set once by the
 * private constructor.
 */
public final class LayoutProomBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final SimpleDraweeView avatarFirst;

  @NonNull
  public final SimpleDraweeView avatarSecond;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  /**
   * The field is typed as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final UnreadCountTextView unreadBadge;

  private LayoutProomBottomBinding(@NonNull View rootView, @NonNull ImageView iconFirst,
      @NonNull SimpleDraweeView avatarFirst, @NonNull SimpleDraweeView avatarSecond,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull ImageView iconFourth,
      @NonNull ImageView iconFifth, @NonNull View dividerView,
      @NonNull UnreadCountTextView unreadBadge) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.dividerView = dividerView;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, the inflated views become its children, and bind then finds them
    // by searching parent.
    inflater.inflate(2131493297, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProomBottomBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value can still be read after a break.
    int id;
    missingId: {
      id = 2131296401;
      ImageView iconFirst = rootView.findViewById(id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131297180;
      SimpleDraweeView avatarFirst = rootView.findViewById(id);
      if (avatarFirst == null) {
        break missingId;
      }

      id = 2131297181;
      SimpleDraweeView avatarSecond = rootView.findViewById(id);
      if (avatarSecond == null) {
        break missingId;
      }

      id = 2131297182;
      ImageView iconSecond = rootView.findViewById(id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131297183;
      ImageView iconThird = rootView.findViewById(id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131297184;
      ImageView iconFourth = rootView.findViewById(id);
      if (iconFourth == null) {
        break missingId;
      }

      id = 2131297185;
      ImageView iconFifth = rootView.findViewById(id);
      if (iconFifth == null) {
        break missingId;
      }

      id = 2131297186;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131297187;
      UnreadCountTextView unreadBadge = rootView.findViewById(id);
      if (unreadBadge == null) {
        break missingId;
      }

      return new LayoutProomBottomBinding(rootView, iconFirst, avatarFirst, avatarSecond,
          iconSecond, iconThird, iconFourth, iconFifth, dividerView, unreadBadge);
    }
    // For example, if the first seven lookups succeed and the eighth returns null, id still holds
    // the eighth id and its resource name appears in the message. The seven views already found
    // are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
