/*
 * Binds the item_dynamic_comment layout to typed fields, so callers reach its thirteen child views
 * without looking each one up by ID. A caller either calls inflate, which builds the view tree and
 * hands its root to bind, or calls bind directly on a tree it already has. bind looks up each
 * child in a fixed order and stops at the first one that is not found. It then throws with that
 * view's resource name, so the private constructor runs only when all thirteen are present. The
 * root must be a LinearLayout, because bind casts it without a check.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.home.ui.CollapsibleView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.SexAgeTextView;
import com.alvevo.wedding.user.ui.UserLevelView;

/**
 * Every field is final and set once by the private constructor. A binding therefore stays tied to
 * the tree it was built from, and a new tree needs a new bind call.
 */
public final class ItemDynamicCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CollapsibleView collapsibleContent;

  @NonNull
  public final NobleLevelView nobleLevel;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final RecyclerView replyList;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final SexAgeTextView sexAge;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final UserLevelView userLevel;

  /**
   * Private, so bind is the only way to get an instance. By the time it runs, bind has found every
   * argument, so no public field is null.
   */
  private ItemDynamicCommentBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull CollapsibleView collapsibleContent, @NonNull NobleLevelView nobleLevel,
      @NonNull UserAvatarView avatar, @NonNull LinearLayout replyLayout,
      @NonNull RecyclerView replyList, @NonNull ImageView image, @NonNull TextView nameText,
      @NonNull TextView timeText, @NonNull TextView contentText, @NonNull SexAgeTextView sexAge,
      @NonNull TextView replyText, @NonNull UserLevelView userLevel) {
    this.rootView = rootView;
    this.divider = divider;
    this.collapsibleContent = collapsibleContent;
    this.nobleLevel = nobleLevel;
    this.avatar = avatar;
    this.replyLayout = replyLayout;
    this.replyList = replyList;
    this.image = image;
    this.nameText = nameText;
    this.timeText = timeText;
    this.contentText = contentText;
    this.sexAge = sexAge;
    this.replyText = replyText;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, and parent is passed only so the root takes
   * layout parameters from it. Attaching is then done by hand with addView. When attachToParent is
   * true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means a freshly inflated tree gets the same missing-view checks as one
    // bound directly.
    return bind(root);
  }

  @NonNull
  public static ItemDynamicCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path
    // below, with id still naming the view that was not found. For example, if divider exists but
    // collapsible_content does not, id holds R.id.collapsible_content when the message is built,
    // and the later lookups never run.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.collapsible_content;
      CollapsibleView collapsibleContent = rootView.findViewById(id);
      if (collapsibleContent == null) {
        break missingId;
      }

      id = R.id.noble_level;
      NobleLevelView nobleLevel = rootView.findViewById(id);
      if (nobleLevel == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserAvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.reply_list;
      RecyclerView replyList = rootView.findViewById(id);
      if (replyList == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.sex_age;
      SexAgeTextView sexAge = rootView.findViewById(id);
      if (sexAge == null) {
        break missingId;
      }

      id = R.id.reply_text;
      TextView replyText = rootView.findViewById(id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.user_level;
      UserLevelView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout, even when
      // every child was found.
      return new ItemDynamicCommentBinding((LinearLayout) rootView, divider, collapsibleContent,
          nobleLevel, avatar, replyLayout, replyList, image, nameText, timeText, contentText,
          sexAge, replyText, userLevel);
    }
    // getResourceName turns the int ID into its full resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
