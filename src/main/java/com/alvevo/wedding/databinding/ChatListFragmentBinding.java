/*
 * Binds a chat list layout with a RelativeLayout root and fourteen required children, among them
 * user badge views, an input area, a plain RecyclerView and a message list inside a swipe
 * container. inflate builds the tree and passes its root to bind, which finds the children in
 * field order and throws on the first missing one before the private constructor runs. Three of
 * the IDs, for the load header, message list and swipe container, are the same values
 * ChatFragment2Binding uses for its views of the same types.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.message.tencentim.chat.MessageRecyclerView;
import com.alvevo.wedding.message.ui.ChatInputLayout;
import com.alvevo.wedding.message2.ui.MessageLoadHeader;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserPlateView;
import com.alvevo.wedding.user.ui.UserVerifyView;

public final class ChatListFragmentBinding implements ViewBinding {
  /**
   * The top of the view tree, returned by getRoot; distinct from the relativeLayout field, which
   * is a child found by its own ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final UserVerifyView userVerifyView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ChatInputLayout chatInputLayout;

  @NonNull
  public final NobleLevelView nobleLevelView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final MessageLoadHeader messageLoadHeader;

  @NonNull
  public final MessageRecyclerView messageRecyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final UserPlateView userPlateView;

  /**
   * Private so that instances only come from bind once every one of the fourteen lookups has
   * returned a view.
   */
  private ChatListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView,
      @NonNull UserVerifyView userVerifyView, @NonNull LinearLayout linearLayout,
      @NonNull ChatInputLayout chatInputLayout, @NonNull NobleLevelView nobleLevelView,
      @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout,
      @NonNull RecyclerView recyclerView, @NonNull UserAvatarView userAvatarView,
      @NonNull MessageLoadHeader messageLoadHeader, @NonNull MessageRecyclerView messageRecyclerView,
      @NonNull SwipeToLoadLayout swipeToLoadLayout, @NonNull UserLevelView userLevelView,
      @NonNull UserPlateView userPlateView) {
    this.rootView = rootView;
    this.textView = textView;
    this.userVerifyView = userVerifyView;
    this.linearLayout = linearLayout;
    this.chatInputLayout = chatInputLayout;
    this.nobleLevelView = nobleLevelView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.recyclerView = recyclerView;
    this.userAvatarView = userAvatarView;
    this.messageLoadHeader = messageLoadHeader;
    this.messageRecyclerView = messageRecyclerView;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.userLevelView = userLevelView;
    this.userPlateView = userPlateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so parent supplies layout parameters;
    // attaching happens only on request, and a null parent then makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(2131492987, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check below jumps past the return to the error path, with id naming the
    // lookup that failed.
    missingId: {
      id = 2131296451;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297099;
      UserVerifyView userVerifyView = (UserVerifyView) rootView.findViewById(id);
      if (userVerifyView == null) {
        break missingId;
      }

      id = 2131297274;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131297338;
      ChatInputLayout chatInputLayout = (ChatInputLayout) rootView.findViewById(id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = 2131297583;
      NobleLevelView nobleLevelView = (NobleLevelView) rootView.findViewById(id);
      if (nobleLevelView == null) {
        break missingId;
      }

      id = 2131297885;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297886;
      // This is a child container found by its own ID, not the root, even though both have the
      // same type.
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131297887;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298016;
      UserAvatarView userAvatarView = (UserAvatarView) rootView.findViewById(id);
      if (userAvatarView == null) {
        break missingId;
      }

      // The same three ID values as in ChatFragment2Binding, so a view found here has to be of the
      // type cast to in both bindings.
      id = 2131298183;
      MessageLoadHeader messageLoadHeader = (MessageLoadHeader) rootView.findViewById(id);
      if (messageLoadHeader == null) {
        break missingId;
      }

      id = 2131298184;
      MessageRecyclerView messageRecyclerView = (MessageRecyclerView) rootView.findViewById(id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = 2131298185;
      SwipeToLoadLayout swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(id);
      if (swipeToLoadLayout == null) {
        break missingId;
      }

      id = 2131298457;
      UserLevelView userLevelView = (UserLevelView) rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      id = 2131298482;
      UserPlateView userPlateView = (UserPlateView) rootView.findViewById(id);
      if (userPlateView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a RelativeLayout.
      return new ChatListFragmentBinding((RelativeLayout) rootView, textView, userVerifyView,
          linearLayout, chatInputLayout, nobleLevelView, imageView, relativeLayout, recyclerView,
          userAvatarView, messageLoadHeader, messageRecyclerView, swipeToLoadLayout, userLevelView,
          userPlateView);
    }
    // Only a break reaches here; the resource name of the failing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
