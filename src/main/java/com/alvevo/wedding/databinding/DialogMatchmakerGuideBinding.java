/*
 * Binds a FrameLayout-rooted layout holding two icon-and-text pairs and an action label. The
 * inflate overloads load one fixed layout resource and pass the root to bind. bind looks up the
 * five child ids in sequence and returns the immutable binding, or throws naming the first absent
 * id.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class DialogMatchmakerGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each icon is cast to ImageView in bind, so another view class at these ids throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView actionText;

  private DialogMatchmakerGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView firstIcon, @NonNull TextView firstText, @NonNull ImageView secondIcon,
      @NonNull TextView secondText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchmakerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchmakerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so bind receives the layout root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(2131493069, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchmakerGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each search, so after a failed lookup breaks out of the block, it names
      // exactly the view that was absent.
      id = 2131297358;
      ImageView firstIcon = (ImageView) rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131297359;
      TextView firstText = (TextView) rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297360;
      ImageView secondIcon = (ImageView) rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131297361;
      TextView secondText = (TextView) rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297362;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the root is some other type.
      return new DialogMatchmakerGuideBinding((FrameLayout) rootView, firstIcon, firstText,
          secondIcon, secondText, actionText);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
