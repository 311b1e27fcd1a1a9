/*
 * Inflates or wraps the dialog_pay_contact view tree and keeps its FrameLayout root and seventeen
 * child views as final fields: four LinearLayouts, a SimpleDraweeView, eight TextViews and four
 * plain Views. bind makes no presence checks. Each of its seventeen lookups is stored as it comes
 * back, and the binding is built unconditionally. Both inflate overloads end in bind, so the same
 * holds for freshly inflated trees.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of dialog_pay_contact: the request for a contact and, once paid, the contact itself.
 */
public final class DialogPayContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contactPayContainer;

  @NonNull
  public final SimpleDraweeView contactAvatar;

  @NonNull
  public final TextView contactNickname;

  @NonNull
  public final TextView contactPhone;

  @NonNull
  public final TextView contactPrice;

  @NonNull
  public final TextView contactSubmit;

  @NonNull
  public final TextView contactHelp;

  @NonNull
  public final LinearLayout contactResultContainer;

  /**
   * Declared as plain View, so a widget of any type with id contact_result_close binds without a
   * failing cast, and only View methods are reachable through it.
   */
  @NonNull
  public final View contactResultClose;

  @NonNull
  public final TextView contactResultPhone;

  @NonNull
  public final View contactResultPhoneCopy;

  @NonNull
  public final LinearLayout contactResultWechatLayout;

  @NonNull
  public final TextView contactResultWechat;

  @NonNull
  public final View contactResultWechatCopy;

  @NonNull
  public final LinearLayout contactResultQqLayout;

  @NonNull
  public final TextView contactResultQq;

  @NonNull
  public final View contactResultQqCopy;

  /**
   * Takes the root and the seventeen children in the order bind finds them. This argument list and
   * the call in bind must stay in step, because several parameters share a type and a swap would
   * still compile.
   */
  private DialogPayContactBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contactPayContainer, @NonNull SimpleDraweeView contactAvatar, @NonNull TextView contactNickname, @NonNull TextView contactPhone, @NonNull TextView contactPrice, @NonNull TextView contactSubmit, @NonNull TextView contactHelp, @NonNull LinearLayout contactResultContainer, @NonNull View contactResultClose, @NonNull TextView contactResultPhone, @NonNull View contactResultPhoneCopy, @NonNull LinearLayout contactResultWechatLayout, @NonNull TextView contactResultWechat, @NonNull View contactResultWechatCopy, @NonNull LinearLayout contactResultQqLayout, @NonNull TextView contactResultQq, @NonNull View contactResultQqCopy) {
    this.rootView = rootView;
    this.contactPayContainer = contactPayContainer;
    this.contactAvatar = contactAvatar;
    this.contactNickname = contactNickname;
    this.contactPhone = contactPhone;
    this.contactPrice = contactPrice;
    this.contactSubmit = contactSubmit;
    this.contactHelp = contactHelp;
    this.contactResultContainer = contactResultContainer;
    this.contactResultClose = contactResultClose;
    this.contactResultPhone = contactResultPhone;
    this.contactResultPhoneCopy = contactResultPhoneCopy;
    this.contactResultWechatLayout = contactResultWechatLayout;
    this.contactResultWechat = contactResultWechat;
    this.contactResultWechatCopy = contactResultWechatCopy;
    this.contactResultQqLayout = contactResultQqLayout;
    this.contactResultQq = contactResultQq;
    this.contactResultQqCopy = contactResultQqCopy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, the root is added with addView
    // after inflation, and the caller must then supply a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayContactBinding bind(@NonNull View rootView) {
    // Each lookup result goes straight into a local with no null check, so an id absent from the
    // tree leaves its field null and nothing fails at bind time. The first use of that field is
    // where a NullPointerException would surface.
    LinearLayout contactPayContainer = rootView.findViewById(R.id.contact_pay_container);
    // The typed locals cast implicitly through findViewById's generic return, so a view with this
    // id of the wrong type throws ClassCastException.
    SimpleDraweeView contactAvatar = rootView.findViewById(R.id.contact_avatar);
    TextView contactNickname = rootView.findViewById(R.id.contact_nickname);
    TextView contactPhone = rootView.findViewById(R.id.contact_phone);
    TextView contactPrice = rootView.findViewById(R.id.contact_price);
    TextView contactSubmit = rootView.findViewById(R.id.contact_submit);
    TextView contactHelp = rootView.findViewById(R.id.contact_help);
    LinearLayout contactResultContainer = rootView.findViewById(R.id.contact_result_container);
    View contactResultClose = rootView.findViewById(R.id.contact_result_close);
    TextView contactResultPhone = rootView.findViewById(R.id.contact_result_phone);
    View contactResultPhoneCopy = rootView.findViewById(R.id.contact_result_phone_copy);
    LinearLayout contactResultWechatLayout = rootView.findViewById(R.id.contact_result_wechat_layout);
    TextView contactResultWechat = rootView.findViewById(R.id.contact_result_wechat);
    View contactResultWechatCopy = rootView.findViewById(R.id.contact_result_wechat_copy);
    LinearLayout contactResultQqLayout = rootView.findViewById(R.id.contact_result_qq_layout);
    TextView contactResultQq = rootView.findViewById(R.id.contact_result_qq);
    View contactResultQqCopy = rootView.findViewById(R.id.contact_result_qq_copy);
    // Built unconditionally; the only check left is the cast, which requires the root to be a
    // FrameLayout.
    return new DialogPayContactBinding((FrameLayout) rootView, contactPayContainer, contactAvatar, contactNickname, contactPhone, contactPrice, contactSubmit, contactHelp, contactResultContainer, contactResultClose, contactResultPhone, contactResultPhoneCopy, contactResultWechatLayout, contactResultWechat, contactResultWechatCopy, contactResultQqLayout, contactResultQq, contactResultQqCopy);
  }
}
