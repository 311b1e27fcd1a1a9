/*
 * Binds the item_msg_red_package layout, whose LinearLayout root holds an avatar, an
 * EmojiTextView, two inner LinearLayouts and two TextViews. inflate creates the tree and passes
 * its root to bind. bind resolves all six children by ID in ascending order and throws a
 * NullPointerException naming the first one absent. Only a complete set reaches the private
 * constructor, so every public field is non-null.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.input.EmojiTextView;

public final class ItemMsgRedPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout llPackage;

  @NonNull
  public final EmojiTextView messageText;

  /**
   * Found by ID under rootView; findViewById also matches the root itself, so this may be the same
   * object as rootView if the root carries this ID.
   */
  @NonNull
  public final LinearLayout navigationRoot;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Parameter order (avatar, llPackage, messageText, navigationRoot, text1, text2) differs from
   * the lookup order in bind. Match both when editing.
   */
  private ItemMsgRedPackageBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarView avatar,
      @NonNull LinearLayout llPackage, @NonNull EmojiTextView messageText,
      @NonNull LinearLayout navigationRoot, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.llPackage = llPackage;
    this.messageText = messageText;
    this.navigationRoot = navigationRoot;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind casts. Attaching follows only on
    // request.
    View root = inflater.inflate(R.layout.item_msg_red_package, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgRedPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four inner views are checked before avatar and messageText. If llPackage and avatar
      // are both missing, only llPackage is named.
      id = 2131297927;
      LinearLayout llPackage = rootView.findViewById(id);
      if (llPackage == null) {
        break missingId;
      }

      id = 2131297928;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131297930;
      LinearLayout navigationRoot = rootView.findViewById(id);
      if (navigationRoot == null) {
        break missingId;
      }

      id = 2131297931;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131298016;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131298314;
      EmojiTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new ItemMsgRedPackageBinding((LinearLayout) rootView, avatar, llPackage, messageText,
          navigationRoot, text1, text2);
    }
    // id still holds the failed lookup's ID, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
