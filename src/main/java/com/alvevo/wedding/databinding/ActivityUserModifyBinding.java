/*
 * Wraps one inflated layout, rooted at a RelativeLayout, in typed final references to twenty child
 * views. These include four ModifyGalleryItemView slots, a TopBar, and a tab strip with a
 * ViewPager. Both inflate overloads pass their result to bind, and bind is also the entry point
 * for a root inflated elsewhere. It finds every required child and either returns a filled
 * instance or throws, naming the first missing id. Apart from these references no state is kept.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.user.ui.ModifyGalleryItemView;

/**
 * The private constructor means instances come only from bind, after every lookup has returned a
 * view.
 */
public final class ActivityUserModifyBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to RelativeLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final View ageDivider;

  @NonNull
  public final TextView educationText;

  @NonNull
  public final RelativeLayout gallerySection;

  @NonNull
  public final RelativeLayout infoSection;

  @NonNull
  public final TextView heightText;

  /**
   * The four gallery fields are numbered by name only; bind and the constructor take galleryItem4
   * before galleryItem1 to galleryItem3, so their order in code does not follow the numbers.
   */
  @NonNull
  public final ModifyGalleryItemView galleryItem4;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final TextView jobText;

  @NonNull
  public final RelativeLayout profileSection;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final View separator;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final ModifyGalleryItemView galleryItem1;

  @NonNull
  public final ModifyGalleryItemView galleryItem2;

  @NonNull
  public final ModifyGalleryItemView galleryItem3;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ViewPager pager;

  /**
   * Arguments are matched by position, and several share a type (seven TextViews, four
   * ModifyGalleryItemViews, three Views, three RelativeLayouts), so reordering the call in bind
   * would compile yet attach fields to the wrong views.
   */
  private ActivityUserModifyBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull View ageDivider,
      @NonNull TextView educationText, @NonNull RelativeLayout gallerySection,
      @NonNull RelativeLayout infoSection, @NonNull TextView heightText,
      @NonNull ModifyGalleryItemView galleryItem4, @NonNull TextView incomeText,
      @NonNull TextView jobText, @NonNull RelativeLayout profileSection,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull TextView nicknameText,
      @NonNull View separator, @NonNull TopBar topBar,
      @NonNull ModifyGalleryItemView galleryItem1,
      @NonNull ModifyGalleryItemView galleryItem2,
      @NonNull ModifyGalleryItemView galleryItem3, @NonNull View firstDivider,
      @NonNull TextView saveText, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.ageDivider = ageDivider;
    this.educationText = educationText;
    this.gallerySection = gallerySection;
    this.infoSection = infoSection;
    this.heightText = heightText;
    this.galleryItem4 = galleryItem4;
    this.incomeText = incomeText;
    this.jobText = jobText;
    this.profileSection = profileSection;
    this.tabStrip = tabStrip;
    this.nicknameText = nicknameText;
    this.separator = separator;
    this.topBar = topBar;
    this.galleryItem1 = galleryItem1;
    this.galleryItem2 = galleryItem2;
    this.galleryItem3 = galleryItem3;
    this.firstDivider = firstDivider;
    this.saveText = saveText;
    this.pager = pager;
  }

  /**
   * Gives back the stored root, typed as RelativeLayout, not a new lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the root's XML layout parameters are not resolved and
   * placing the root is left to the caller.
   */
  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it directly
   * otherwise.
   */
  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the call returns the layout root itself; with
    // attaching on, it would return parent and bind would search the wrong view.
    View root = inflater.inflate(2131492957, parent, false);
    // Adding happens before binding, so if a required view is missing the root has already been
    // added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child by id under rootView, including rootView itself. A missing one
   * leaves the labeled block early and ends in an exception, so a partly built instance is never
   * returned.
   */
  @NonNull
  public static ActivityUserModifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup, so breaking out on a null result leaves id set to
    // the view that was not found. Lookups go in ascending numeric order, so when several are
    // missing the lowest id is the one reported.
    missingId: {
      id = 2131296367;
      RelativeLayout profileSection = rootView.findViewById(id);
      if (profileSection == null) {
        break missingId;
      }

      id = 2131296373;
      View firstDivider = rootView.findViewById(id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131296885;
      // The four gallery slots are looked up one after another, and any one of them missing stops
      // the bind.
      ModifyGalleryItemView galleryItem1 = rootView.findViewById(id);
      if (galleryItem1 == null) {
        break missingId;
      }

      id = 2131296886;
      ModifyGalleryItemView galleryItem2 = rootView.findViewById(id);
      if (galleryItem2 == null) {
        break missingId;
      }

      id = 2131296887;
      ModifyGalleryItemView galleryItem3 = rootView.findViewById(id);
      if (galleryItem3 == null) {
        break missingId;
      }

      id = 2131296888;
      ModifyGalleryItemView galleryItem4 = rootView.findViewById(id);
      if (galleryItem4 == null) {
        break missingId;
      }

      id = 2131296889;
      RelativeLayout gallerySection = rootView.findViewById(id);
      if (gallerySection == null) {
        break missingId;
      }

      id = 2131297972;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = 2131298459;
      SimpleDraweeView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131298460;
      TextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = 2131298461;
      View ageDivider = rootView.findViewById(id);
      if (ageDivider == null) {
        break missingId;
      }

      id = 2131298462;
      RelativeLayout infoSection = rootView.findViewById(id);
      if (infoSection == null) {
        break missingId;
      }

      id = 2131298463;
      TextView educationText = rootView.findViewById(id);
      if (educationText == null) {
        break missingId;
      }

      id = 2131298464;
      TextView heightText = rootView.findViewById(id);
      if (heightText == null) {
        break missingId;
      }

      id = 2131298469;
      TextView incomeText = rootView.findViewById(id);
      if (incomeText == null) {
        break missingId;
      }

      id = 2131298470;
      TextView jobText = rootView.findViewById(id);
      if (jobText == null) {
        break missingId;
      }

      id = 2131298473;
      PagerSlidingTabStripEx tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = 2131298474;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131298475;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = 2131298476;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Runs only after all twenty lookups succeed; the cast here is where a root that is not a
      // RelativeLayout fails.
      return new ActivityUserModifyBinding((RelativeLayout) rootView, avatarImage, ageDivider,
          educationText, gallerySection, infoSection, heightText, galleryItem4, incomeText, jobText,
          profileSection, tabStrip, nicknameText, separator, topBar, galleryItem1, galleryItem2,
          galleryItem3, firstDivider, saveText, pager);
    }
    // Converts the failing id into its resource name; getResourceName throws
    // Resources.NotFoundException if the id has no name, and that exception replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException so that bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
