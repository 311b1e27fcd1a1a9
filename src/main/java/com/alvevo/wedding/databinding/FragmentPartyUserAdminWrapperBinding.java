/*
 * Binds a panel that holds a tab strip, a view pager and two images, keeping a typed final
 * reference to each view. inflate inflates the layout and delegates to bind. bind looks up the ids
 * in order and throws a NullPointerException with the resource name of the first missing one.
 * Otherwise it wraps the root, cast to RelativeLayout. Nothing in this class connects the tab
 * strip to the pager.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;

public final class FragmentPartyUserAdminWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Found under the same id that the other wrapper bindings here use for iconImage.
   */
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * Looked up under the same id as panelLayout in the other wrapper bindings.
   */
  @NonNull
  public final RelativeLayout panelLayout;

  private FragmentPartyUserAdminWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull ViewPager viewPager,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull RelativeLayout panelLayout) {
    this.rootView = rootView;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.panelLayout = panelLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyUserAdminWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(2131493133, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyUserAdminWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view.
    missingId: {
      id = 2131296706;
      PagerSlidingTabStripEx tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = 2131296709;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131296744;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = 2131297105;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = 2131297987;
      RelativeLayout panelLayout = rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other view
      // type.
      return new FragmentPartyUserAdminWrapperBinding((RelativeLayout) rootView, tabStrip, viewPager,
          leftImage, rightImage, panelLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
