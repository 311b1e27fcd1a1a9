/*
 * Holds direct references to the ten required child views of one chat screen layout, so callers
 * reach them without repeated lookups. The static inflate builds the view tree and hands its root
 * to bind, which finds each child by resource ID, throws on the first absent one, and only then
 * calls the private constructor. Since instances come only from bind, every public field of a
 * returned binding is non-null. The root must be a RelativeLayout, because bind casts it to that
 * type.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.alvevo.wedding.message.tencentim.chat.AddFriendLayout;
import com.alvevo.wedding.message.tencentim.chat.AvoidFraudLayout;
import com.alvevo.wedding.message.tencentim.chat.LivingLayout;
import com.alvevo.wedding.message.tencentim.chat.MessageRecyclerView;
import com.alvevo.wedding.message.tencentim.chat.TitleBarLayout;
import com.alvevo.wedding.message.tencentim.chat.input.InputLayout;
import com.alvevo.wedding.message2.ui.MessageLoadHeader;
import com.youth.banner.Banner;

public final class ChatFragment2Binding implements ViewBinding {
  /**
   * The top of the view tree, returned by getRoot; the public fields are all descendants of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvoidFraudLayout avoidFraudLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final AddFriendLayout addFriendLayout;

  @NonNull
  public final InputLayout inputLayout;

  @NonNull
  public final LivingLayout livingLayout;

  @NonNull
  public final TitleBarLayout titleBarLayout;

  @NonNull
  public final MessageLoadHeader messageLoadHeader;

  @NonNull
  public final MessageRecyclerView messageRecyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  /**
   * Held as a plain View, so bind accepts any view type under this ID and callers get no
   * widget-specific methods from it.
   */
  @NonNull
  public final View contentView;

  /**
   * Private so that a binding can only be built by bind after every lookup has succeeded; the
   * arguments are stored as given.
   */
  private ChatFragment2Binding(@NonNull RelativeLayout rootView,
      @NonNull AvoidFraudLayout avoidFraudLayout, @NonNull Banner banner,
      @NonNull AddFriendLayout addFriendLayout, @NonNull InputLayout inputLayout,
      @NonNull LivingLayout livingLayout, @NonNull TitleBarLayout titleBarLayout,
      @NonNull MessageLoadHeader messageLoadHeader,
      @NonNull MessageRecyclerView messageRecyclerView, @NonNull SwipeToLoadLayout swipeToLoadLayout,
      @NonNull View contentView) {
    this.rootView = rootView;
    this.avoidFraudLayout = avoidFraudLayout;
    this.banner = banner;
    this.addFriendLayout = addFriendLayout;
    this.inputLayout = inputLayout;
    this.livingLayout = livingLayout;
    this.titleBarLayout = titleBarLayout;
    this.messageLoadHeader = messageLoadHeader;
    this.messageRecyclerView = messageRecyclerView;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's layout parameters apply to the
    // root while leaving attachment to the next step. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(2131492984, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragment2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the ID just tried; the block ends in a return, so it is never left any other way.
    missingId: {
      id = 2131296438;
      AvoidFraudLayout avoidFraudLayout = (AvoidFraudLayout) rootView.findViewById(id);
      if (avoidFraudLayout == null) {
        break missingId;
      }

      id = 2131296439;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = 2131296446;
      AddFriendLayout addFriendLayout = (AddFriendLayout) rootView.findViewById(id);
      if (addFriendLayout == null) {
        break missingId;
      }

      id = 2131296447;
      InputLayout inputLayout = (InputLayout) rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131296452;
      LivingLayout livingLayout = (LivingLayout) rootView.findViewById(id);
      if (livingLayout == null) {
        break missingId;
      }

      id = 2131296456;
      TitleBarLayout titleBarLayout = (TitleBarLayout) rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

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

      id = 2131298590;
      // No cast here, so whatever view is found under this ID is accepted.
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a RelativeLayout, even
      // though every child was found.
      return new ChatFragment2Binding((RelativeLayout) rootView, avoidFraudLayout, banner,
          addFriendLayout, inputLayout, livingLayout, titleBarLayout, messageLoadHeader,
          messageRecyclerView, swipeToLoadLayout, contentView);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null; its resource
    // name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
