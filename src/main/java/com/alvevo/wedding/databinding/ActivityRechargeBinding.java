/*
 * Binds the views of the activity_recharge layout to final fields under a RelativeLayout root: a
 * CheckBox, four price TextViews, a Banner, a CardView, an EditText, a RecyclerView, a TopBar, and
 * further layouts and labels. inflate builds the layout and passes its root to bind, and bind can
 * also be used on a root inflated elsewhere. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first missing id, so a binding is returned only when all
 * seventeen views are present.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;
import com.youth.banner.Banner;

/**
 * All fields are final and assigned once by the private constructor, which only bind calls.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  /**
   * The price fields are bound to ids first_price_text, second_price_text, third_price_text and
   * fourth_price_text; they are declared first, fourth, second, third, and bind and the
   * constructor follow that same order.
   */
  @NonNull
  public final TextView firstPriceText;

  @NonNull
  public final TextView fourthPriceText;

  @NonNull
  public final TextView secondPriceText;

  @NonNull
  public final TextView thirdPriceText;

  @NonNull
  public final Banner rechargeBanner;

  @NonNull
  public final CardView rechargeCard;

  @NonNull
  public final TextView rechargeText;

  @NonNull
  public final LinearLayout rechargeLayout;

  @NonNull
  public final TextView rechargeLabel;

  @NonNull
  public final EditText rechargeEdit;

  @NonNull
  public final RecyclerView rechargeList;

  /**
   * Holds the ImageView with id parent_image.
   */
  @NonNull
  public final ImageView parentImage;

  @NonNull
  public final TopBar rechargeTopBar;

  /**
   * Bound to id rl_1; rl2 below is bound to rl_2.
   */
  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final TextView submitText;

  /**
   * Takes the views in declaration order; seven of the parameters are TextViews, so a reordered
   * call would still compile but put views in the wrong fields.
   */
  private ActivityRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView firstPriceText,
      @NonNull TextView fourthPriceText, @NonNull TextView secondPriceText,
      @NonNull TextView thirdPriceText, @NonNull Banner rechargeBanner,
      @NonNull CardView rechargeCard, @NonNull TextView rechargeText,
      @NonNull LinearLayout rechargeLayout, @NonNull TextView rechargeLabel,
      @NonNull EditText rechargeEdit, @NonNull RecyclerView rechargeList,
      @NonNull ImageView parentImage, @NonNull TopBar rechargeTopBar, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rl2, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.firstPriceText = firstPriceText;
    this.fourthPriceText = fourthPriceText;
    this.secondPriceText = secondPriceText;
    this.thirdPriceText = thirdPriceText;
    this.rechargeBanner = rechargeBanner;
    this.rechargeCard = rechargeCard;
    this.rechargeText = rechargeText;
    this.rechargeLayout = rechargeLayout;
    this.rechargeLabel = rechargeLabel;
    this.rechargeEdit = rechargeEdit;
    this.rechargeList = rechargeList;
    this.parentImage = parentImage;
    this.rechargeTopBar = rechargeTopBar;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.submitText = submitText;
  }

  /**
   * Returns the root as a RelativeLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container, and the caller has to attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for LayoutParams; the add below happens only when asked, and
    // parent must then be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the root and its descendants; a view found under an id but of another
   * class makes the typed assignment throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.agree_check_box;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.first_price_text;
      TextView firstPriceText = rootView.findViewById(id);
      if (firstPriceText == null) {
        break missingId;
      }

      // fourth_price_text is checked before the second and third price ids, so if it and
      // second_price_text are both absent, the error names fourth_price_text.
      id = R.id.fourth_price_text;
      TextView fourthPriceText = rootView.findViewById(id);
      if (fourthPriceText == null) {
        break missingId;
      }

      id = R.id.second_price_text;
      TextView secondPriceText = rootView.findViewById(id);
      if (secondPriceText == null) {
        break missingId;
      }

      id = R.id.third_price_text;
      TextView thirdPriceText = rootView.findViewById(id);
      if (thirdPriceText == null) {
        break missingId;
      }

      id = R.id.recharge_banner;
      Banner rechargeBanner = rootView.findViewById(id);
      if (rechargeBanner == null) {
        break missingId;
      }

      id = R.id.recharge_card;
      CardView rechargeCard = rootView.findViewById(id);
      if (rechargeCard == null) {
        break missingId;
      }

      id = R.id.recharge_text;
      TextView rechargeText = rootView.findViewById(id);
      if (rechargeText == null) {
        break missingId;
      }

      id = R.id.recharge_layout;
      LinearLayout rechargeLayout = rootView.findViewById(id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.recharge_label;
      TextView rechargeLabel = rootView.findViewById(id);
      if (rechargeLabel == null) {
        break missingId;
      }

      id = R.id.recharge_edit;
      EditText rechargeEdit = rootView.findViewById(id);
      if (rechargeEdit == null) {
        break missingId;
      }

      id = R.id.recharge_list;
      RecyclerView rechargeList = rootView.findViewById(id);
      if (rechargeList == null) {
        break missingId;
      }

      id = R.id.parent_image;
      ImageView parentImage = rootView.findViewById(id);
      if (parentImage == null) {
        break missingId;
      }

      id = R.id.recharge_top_bar;
      TopBar rechargeTopBar = rootView.findViewById(id);
      if (rechargeTopBar == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_2;
      RelativeLayout rl2 = rootView.findViewById(id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.submit_text;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityRechargeBinding((RelativeLayout) rootView, agreeCheckBox, firstPriceText,
          fourthPriceText, secondPriceText, thirdPriceText, rechargeBanner, rechargeCard,
          rechargeText, rechargeLayout, rechargeLabel, rechargeEdit, rechargeList, parentImage,
          rechargeTopBar, rl1, rl2, submitText);
    }
    // id still holds the failed lookup's id, so getResourceName yields its full name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
