/*
 * Resolves eleven child views of a LinearLayout-rooted layout that combines a text input, a
 * RecyclerView and several labels and buttons. The inflate method loads one fixed layout resource
 * and passes its root to bind. bind looks up every child id in a fixed sequence and returns an
 * immutable binding only when all are present; otherwise it throws, naming the first absent id.
 * Callers read the public fields directly and wire listeners, text and adapters themselves.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Only bind can construct this class, so holding an instance guarantees that all eleven views were
 * found.
 */
public final class DialogLiveFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView hintText;

  /**
   * Cast to EditText in bind; a plain TextView at this id fails with ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final TextView reasonTitleText;

  /**
   * bind only locates this list. The caller must still give it an adapter and a layout manager
   * before it can show any rows.
   */
  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  private DialogLiveFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView countText, @NonNull TextView submitText, @NonNull ImageView closeIcon,
      @NonNull TextView hintText, @NonNull EditText inputEdit, @NonNull TextView lengthText,
      @NonNull TextView reasonTitleText, @NonNull RecyclerView optionList,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.countText = countText;
    this.submitText = submitText;
    this.closeIcon = closeIcon;
    this.hintText = hintText;
    this.inputEdit = inputEdit;
    this.lengthText = lengthText;
    this.reasonTitleText = reasonTitleText;
    this.optionList = optionList;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument overload exists in this class, so a detached view needs
   * inflate(inflater, null, false) written out in full.
   */
  @NonNull
  public static DialogLiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the layout root, not the parent, comes back; a given
    // parent still supplies layout params.
    View root = inflater.inflate(2131493063, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups follow field order. Each stores its id first, so a null result breaks out with id
      // naming the absent view, and later lookups and the constructor are skipped.
      id = 2131296818;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131296819;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131296820;
      TextView submitText = (TextView) rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = 2131297196;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131297197;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297198;
      // This is the only EditText lookup in this class; every other label in this layout is cast
      // to TextView or to a widget type.
      EditText inputEdit = (EditText) rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = 2131297199;
      TextView lengthText = (TextView) rootView.findViewById(id);
      if (lengthText == null) {
        break missingId;
      }

      id = 2131297200;
      TextView reasonTitleText = (TextView) rootView.findViewById(id);
      if (reasonTitleText == null) {
        break missingId;
      }

      id = 2131297201;
      // Cast to RecyclerView, so the layout must declare that class at this id.
      RecyclerView optionList = (RecyclerView) rootView.findViewById(id);
      if (optionList == null) {
        break missingId;
      }

      id = 2131297202;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131297203;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Ten of the constructor's arguments share TextView-compatible types. A reordering here
      // would still compile while putting views into the wrong fields, so the order must match the
      // constructor's parameter list exactly.
      return new DialogLiveFeedbackBinding((LinearLayout) rootView, cancelText, countText,
          submitText, closeIcon, hintText, inputEdit, lengthText, reasonTitleText, optionList,
          tipText, titleText);
    }
    // The numeric id is converted to its resource name so the message identifies the view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
