/*
 * Binds a LinearLayout-rooted layout that contains a verification-code input from the
 * com.wynsbin.vciv library, along with text and divider views. The inflate overloads load one
 * fixed layout resource and hand the root to bind. bind resolves seven child ids in order and
 * either returns the immutable binding or throws, naming the first id it could not find. The
 * caller handles all input behavior through the public fields.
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

import com.wynsbin.vciv.VerificationCodeInputView;

public final class DialogLivePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Cast to the library's VerificationCodeInputView in bind, so the layout must declare that class
   * at this id or binding throws ClassCastException.
   */
  @NonNull
  public final VerificationCodeInputView codeInput;

  /**
   * bottomLine and dividerLine are kept as plain View, so bind applies no cast to them and accepts
   * any view class.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private DialogLivePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull VerificationCodeInputView codeInput,
      @NonNull View bottomLine, @NonNull TextView tipText, @NonNull View dividerLine,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.codeInput = codeInput;
    this.bottomLine = bottomLine;
    this.tipText = tipText;
    this.dividerLine = dividerLine;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false return a detached root that the caller attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the layout root comes back; a given parent only
    // contributes layout params.
    View root = inflater.inflate(2131493065, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Before each search, id is set to the id being looked up. The first null result breaks out
      // of the labeled block with id still naming the absent view, skipping the remaining lookups.
      id = 2131296722;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131296723;
      VerificationCodeInputView codeInput = (VerificationCodeInputView) rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131296724;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = 2131296725;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The divider, message and title ids match the values DialogLinkAcceptBinding uses, so
      // changing those ids affects both bindings.
      id = 2131297457;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = 2131298309;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131298387;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException on a tree with a different
      // root type.
      return new DialogLivePasswordBinding((LinearLayout) rootView, container, codeInput,
          bottomLine, tipText, dividerLine, messageText, titleText);
    }
    // The resource name, not the raw number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
