/*
 * Collects seven views of the fragment_im_gift layout, rooted in a RelativeLayout, into final
 * fields: a title, a content layout, a CircleIndicator, a PagerSlidingTabStripEx2 tab strip, a
 * ViewPager and two images. inflate produces the tree and passes its root to bind. bind resolves
 * ids one by one and either builds the binding with all seven or throws, naming the first id not
 * found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx2;
import com.alvevo.wedding.R;
import com.youth.banner.indicator.CircleIndicator;

public final class FragmentImGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PagerSlidingTabStripEx2 tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters run in bind's lookup order. firstImage and secondImage are adjacent ImageView
   * parameters, so exchanging them compiles and swaps the two fields without any error.
   */
  private FragmentImGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull RelativeLayout layoutContent,
      @NonNull CircleIndicator indicator, @NonNull PagerSlidingTabStripEx2 tabStrip,
      @NonNull ViewPager viewPager, @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.layoutContent = layoutContent;
    this.indicator = indicator;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation still takes layout params from parent. A true attachToParent adds the
    // root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_im_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImGiftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run title_text, layout_content, indicator, tab_strip, view_pager, first_image,
    // second_image. For example, if only indicator is absent, the third step breaks and the
    // message names indicator, even though the four later views exist.
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.indicator;
      // findViewById casts to the declared type at assignment. A view with this id that is not a
      // CircleIndicator throws ClassCastException instead of reaching the null check.
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStripEx2 tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      return new FragmentImGiftBinding((RelativeLayout) rootView, titleText, layoutContent,
          indicator, tabStrip, viewPager, firstImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
