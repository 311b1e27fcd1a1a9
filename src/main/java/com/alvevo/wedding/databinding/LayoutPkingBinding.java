/*
 * Binds the pking layout: a LinearLayout root holding twenty-five views in three parts. A top
 * group of ten has the pking_top_ prefix, one pking_time text sits between the groups, and a
 * bottom group of fourteen has the pking_bottom_ prefix. The one-argument inflate delegates with
 * no parent. The three-argument form inflates detached, attaches to parent only when asked, and
 * binds the root. bind walks the ids top group first, then pking_time, then the bottom group. The
 * first missing id ends the walk with an exception naming it. The fields, the constructor
 * arguments and the lookups all follow one order.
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
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** View binding of the layout_pking layout: each field is the view with its id. */
public final class LayoutPkingBinding implements ViewBinding {
  /**
   * Typed LinearLayout; bind casts the received view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of the top group's ten views; bind finds them all before pking_time.
   */
  @NonNull
  public final SimpleDraweeView pkingTopBg;

  @NonNull
  public final SimpleDraweeView pkingTopAvatar;

  @NonNull
  public final TextView pkingTopNickname;

  @NonNull
  public final TextView pkingTopScore;

  /**
   * The top and bottom groups each have a lingxian ImageView, kept under those names.
   */
  @NonNull
  public final ImageView pkingTopLingxian;

  @NonNull
  public final TextView pkingTopLiansheng;

  /**
   * Each group has a score container, but their result views differ. The top has
   * pkingTopScoreResultContainer, pkingTopResultBg and pkingTopResultLiansheng.
   */
  @NonNull
  public final LinearLayout pkingTopScoreContainer;

  @NonNull
  public final LinearLayout pkingTopScoreResultContainer;

  @NonNull
  public final SimpleDraweeView pkingTopResultBg;

  @NonNull
  public final TextView pkingTopResultLiansheng;

  /**
   * The only view outside both groups; bind looks it up between them.
   */
  @NonNull
  public final TextView pkingTime;

  /**
   * The first of the bottom group's fourteen views; bind finds them after pking_time.
   */
  @NonNull
  public final SimpleDraweeView pkingBottomBg;

  @NonNull
  public final SimpleDraweeView pkingBottomAvatar;

  @NonNull
  public final TextView pkingBottomNickname;

  @NonNull
  public final TextView pkingBottomScore;

  @NonNull
  public final ImageView pkingBottomLingxian;

  @NonNull
  public final TextView pkingBottomLiansheng;

  @NonNull
  public final LinearLayout pkingBottomScoreContainer;

  /**
   * Beyond the views mirroring the top group, the bottom group adds a result layout and three
   * layout/text pairs for score, ls and extra. The top group has no counterparts for these.
   */
  @NonNull
  public final LinearLayout pkingBottomResultLayout;

  @NonNull
  public final LinearLayout pkingBottomScoreLayout;

  @NonNull
  public final TextView pkingBottomResultScore;

  @NonNull
  public final LinearLayout pkingBottomScoreLsLayout;

  @NonNull
  public final TextView pkingBottomResultScoreLs;

  @NonNull
  public final LinearLayout pkingBottomScoreExtraLayout;

  @NonNull
  public final TextView pkingBottomResultScoreExtra;

  /**
   * Argument order matches field order and lookup order. With twenty-five views of only four
   * types, swapping two arguments of the same type would still compile but bind the wrong view.
   * Keep all three orders in step when adding a view.
   */
  private LayoutPkingBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView pkingTopBg, @NonNull SimpleDraweeView pkingTopAvatar, @NonNull TextView pkingTopNickname, @NonNull TextView pkingTopScore, @NonNull ImageView pkingTopLingxian, @NonNull TextView pkingTopLiansheng, @NonNull LinearLayout pkingTopScoreContainer, @NonNull LinearLayout pkingTopScoreResultContainer, @NonNull SimpleDraweeView pkingTopResultBg, @NonNull TextView pkingTopResultLiansheng, @NonNull TextView pkingTime, @NonNull SimpleDraweeView pkingBottomBg, @NonNull SimpleDraweeView pkingBottomAvatar, @NonNull TextView pkingBottomNickname, @NonNull TextView pkingBottomScore, @NonNull ImageView pkingBottomLingxian, @NonNull TextView pkingBottomLiansheng, @NonNull LinearLayout pkingBottomScoreContainer, @NonNull LinearLayout pkingBottomResultLayout, @NonNull LinearLayout pkingBottomScoreLayout, @NonNull TextView pkingBottomResultScore, @NonNull LinearLayout pkingBottomScoreLsLayout, @NonNull TextView pkingBottomResultScoreLs, @NonNull LinearLayout pkingBottomScoreExtraLayout, @NonNull TextView pkingBottomResultScoreExtra) {
    this.rootView = rootView;
    this.pkingTopBg = pkingTopBg;
    this.pkingTopAvatar = pkingTopAvatar;
    this.pkingTopNickname = pkingTopNickname;
    this.pkingTopScore = pkingTopScore;
    this.pkingTopLingxian = pkingTopLingxian;
    this.pkingTopLiansheng = pkingTopLiansheng;
    this.pkingTopScoreContainer = pkingTopScoreContainer;
    this.pkingTopScoreResultContainer = pkingTopScoreResultContainer;
    this.pkingTopResultBg = pkingTopResultBg;
    this.pkingTopResultLiansheng = pkingTopResultLiansheng;
    this.pkingTime = pkingTime;
    this.pkingBottomBg = pkingBottomBg;
    this.pkingBottomAvatar = pkingBottomAvatar;
    this.pkingBottomNickname = pkingBottomNickname;
    this.pkingBottomScore = pkingBottomScore;
    this.pkingBottomLingxian = pkingBottomLingxian;
    this.pkingBottomLiansheng = pkingBottomLiansheng;
    this.pkingBottomScoreContainer = pkingBottomScoreContainer;
    this.pkingBottomResultLayout = pkingBottomResultLayout;
    this.pkingBottomScoreLayout = pkingBottomScoreLayout;
    this.pkingBottomResultScore = pkingBottomResultScore;
    this.pkingBottomScoreLsLayout = pkingBottomScoreLsLayout;
    this.pkingBottomResultScoreLs = pkingBottomResultScoreLs;
    this.pkingBottomScoreExtraLayout = pkingBottomScoreExtraLayout;
    this.pkingBottomResultScoreExtra = pkingBottomResultScoreExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes produce no LayoutParams; the caller must add the
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from parent while
    // leaving attachment to the next step.
    View root = inflater.inflate(R.layout.layout_pking, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so lookups stay within this layout.
    return bind(root);
  }

  @NonNull
  public static LayoutPkingBinding bind(@NonNull View rootView) {
    // Declared before the block so it still holds the failing id after a break.
    int id;
    // A break skips the return and lands on the throw; a full pass returns a binding.
    missingId: {
      // The lookups run in the same order as the fields: top group, pking_time, bottom group.
      id = R.id.pking_top_bg;
      SimpleDraweeView pkingTopBg = rootView.findViewById(id);
      if (pkingTopBg == null) {
        break missingId;
      }

      id = R.id.pking_top_avatar;
      SimpleDraweeView pkingTopAvatar = rootView.findViewById(id);
      if (pkingTopAvatar == null) {
        break missingId;
      }

      id = R.id.pking_top_nickname;
      TextView pkingTopNickname = rootView.findViewById(id);
      if (pkingTopNickname == null) {
        break missingId;
      }

      id = R.id.pking_top_score;
      TextView pkingTopScore = rootView.findViewById(id);
      if (pkingTopScore == null) {
        break missingId;
      }

      id = R.id.pking_top_lingxian;
      ImageView pkingTopLingxian = rootView.findViewById(id);
      if (pkingTopLingxian == null) {
        break missingId;
      }

      id = R.id.pking_top_liansheng;
      TextView pkingTopLiansheng = rootView.findViewById(id);
      if (pkingTopLiansheng == null) {
        break missingId;
      }

      id = R.id.pking_top_score_container;
      LinearLayout pkingTopScoreContainer = rootView.findViewById(id);
      if (pkingTopScoreContainer == null) {
        break missingId;
      }

      id = R.id.pking_top_score_result_container;
      LinearLayout pkingTopScoreResultContainer = rootView.findViewById(id);
      if (pkingTopScoreResultContainer == null) {
        break missingId;
      }

      id = R.id.pking_top_result_bg;
      SimpleDraweeView pkingTopResultBg = rootView.findViewById(id);
      if (pkingTopResultBg == null) {
        break missingId;
      }

      id = R.id.pking_top_result_liansheng;
      TextView pkingTopResultLiansheng = rootView.findViewById(id);
      if (pkingTopResultLiansheng == null) {
        break missingId;
      }

      // Checked only after all ten top-group views were found. A layout missing both a top view
      // and pking_time reports the top view.
      id = R.id.pking_time;
      TextView pkingTime = rootView.findViewById(id);
      if (pkingTime == null) {
        break missingId;
      }

      // The bottom group's fourteen lookups start here. A missing bottom view is reported only
      // when the whole top group and pking_time exist.
      id = R.id.pking_bottom_bg;
      SimpleDraweeView pkingBottomBg = rootView.findViewById(id);
      if (pkingBottomBg == null) {
        break missingId;
      }

      id = R.id.pking_bottom_avatar;
      SimpleDraweeView pkingBottomAvatar = rootView.findViewById(id);
      if (pkingBottomAvatar == null) {
        break missingId;
      }

      id = R.id.pking_bottom_nickname;
      TextView pkingBottomNickname = rootView.findViewById(id);
      if (pkingBottomNickname == null) {
        break missingId;
      }

      id = R.id.pking_bottom_score;
      TextView pkingBottomScore = rootView.findViewById(id);
      if (pkingBottomScore == null) {
        break missingId;
      }

      id = R.id.pking_bottom_lingxian;
      ImageView pkingBottomLingxian = rootView.findViewById(id);
      if (pkingBottomLingxian == null) {
        break missingId;
      }

      id = R.id.pking_bottom_liansheng;
      TextView pkingBottomLiansheng = rootView.findViewById(id);
      if (pkingBottomLiansheng == null) {
        break missingId;
      }

      id = R.id.pking_bottom_score_container;
      LinearLayout pkingBottomScoreContainer = rootView.findViewById(id);
      if (pkingBottomScoreContainer == null) {
        break missingId;
      }

      // findViewById searches the whole root tree, so these views are found wherever they are
      // nested in the layout.
      id = R.id.pking_bottom_result_layout;
      LinearLayout pkingBottomResultLayout = rootView.findViewById(id);
      if (pkingBottomResultLayout == null) {
        break missingId;
      }

      id = R.id.pking_bottom_score_layout;
      LinearLayout pkingBottomScoreLayout = rootView.findViewById(id);
      if (pkingBottomScoreLayout == null) {
        break missingId;
      }

      id = R.id.pking_bottom_result_score;
      TextView pkingBottomResultScore = rootView.findViewById(id);
      if (pkingBottomResultScore == null) {
        break missingId;
      }

      id = R.id.pking_bottom_score_ls_layout;
      LinearLayout pkingBottomScoreLsLayout = rootView.findViewById(id);
      if (pkingBottomScoreLsLayout == null) {
        break missingId;
      }

      id = R.id.pking_bottom_result_score_ls;
      TextView pkingBottomResultScoreLs = rootView.findViewById(id);
      if (pkingBottomResultScoreLs == null) {
        break missingId;
      }

      id = R.id.pking_bottom_score_extra_layout;
      LinearLayout pkingBottomScoreExtraLayout = rootView.findViewById(id);
      if (pkingBottomScoreExtraLayout == null) {
        break missingId;
      }

      id = R.id.pking_bottom_result_score_extra;
      TextView pkingBottomResultScoreExtra = rootView.findViewById(id);
      if (pkingBottomResultScoreExtra == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The root cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new LayoutPkingBinding((LinearLayout) rootView, pkingTopBg, pkingTopAvatar, pkingTopNickname, pkingTopScore, pkingTopLingxian, pkingTopLiansheng, pkingTopScoreContainer, pkingTopScoreResultContainer, pkingTopResultBg, pkingTopResultLiansheng, pkingTime, pkingBottomBg, pkingBottomAvatar, pkingBottomNickname, pkingBottomScore, pkingBottomLingxian, pkingBottomLiansheng, pkingBottomScoreContainer, pkingBottomResultLayout, pkingBottomScoreLayout, pkingBottomResultScore, pkingBottomScoreLsLayout, pkingBottomResultScoreLs, pkingBottomScoreExtraLayout, pkingBottomResultScoreExtra);
    }
    // Example: if only pking_bottom_score_extra_layout is missing, twenty-three lookups pass
    // before the break. id then holds that id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
