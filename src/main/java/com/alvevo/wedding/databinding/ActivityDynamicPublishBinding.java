/*
 * Binds a layout with a RelativeLayout root to fifteen typed children, including an EditText, a
 * ScrollView, a ConstraintLayout, a TopBar and several ImageViews and TextViews. inflate creates
 * the tree from a fixed layout resource, optionally adds it to a parent, then hands the root to
 * bind. bind resolves each child by ID in field order, stops at the first missing one and throws,
 * and otherwise builds the instance through the private constructor. Every field of an existing
 * instance therefore refers to a view in that tree.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;

public final class ActivityDynamicPublishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btmLine and topLine are typed as plain View, so their lookups accept a view of any class with
   * the matching ID.
   */
  @NonNull
  public final View btmLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * ConstraintLayout comes from androidx, so the layout's view with this ID must be that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvReg;

  @NonNull
  public final LinearLayout viewBtm;

  @NonNull
  public final ImageView alum;

  @NonNull
  public final ImageView camera;

  /**
   * Stores the fifteen views found by bind in the same order they are looked up; it performs no
   * checks of its own.
   */
  private ActivityDynamicPublishBinding(@NonNull RelativeLayout rootView, @NonNull View btmLine,
      @NonNull View topLine, @NonNull TextView contentCount, @NonNull EditText contentEdt,
      @NonNull LinearLayout imgLayout, @NonNull ImageView addImg, @NonNull ImageView deleteImg,
      @NonNull TextView tvTopTitle, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull TopBar topbar, @NonNull TextView tvReg,
      @NonNull LinearLayout viewBtm, @NonNull ImageView alum, @NonNull ImageView camera) {
    this.rootView = rootView;
    this.btmLine = btmLine;
    this.topLine = topLine;
    this.contentCount = contentCount;
    this.contentEdt = contentEdt;
    this.imgLayout = imgLayout;
    this.addImg = addImg;
    this.deleteImg = deleteImg;
    this.tvTopTitle = tvTopTitle;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.topbar = topbar;
    this.tvReg = tvReg;
    this.viewBtm = viewBtm;
    this.alum = alum;
    this.camera = camera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, so the object is tied to that one inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent still lets it build layout params for
    // the root, and attaching happens at addView below.
    View root = inflater.inflate(2131492904, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicPublishBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the ID that was not found and skips the return. For example, if all
    // views through scrollView resolve but topbar is absent, the exception names topbar's resource
    // and the later views are never looked up.
    missingId: {
      id = 2131297745;
      View btmLine = rootView.findViewById(id);
      if (btmLine == null) {
        break missingId;
      }

      id = 2131297866;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = 2131297867;
      TextView contentCount = rootView.findViewById(id);
      if (contentCount == null) {
        break missingId;
      }

      id = 2131297868;
      EditText contentEdt = rootView.findViewById(id);
      if (contentEdt == null) {
        break missingId;
      }

      id = 2131297869;
      LinearLayout imgLayout = rootView.findViewById(id);
      if (imgLayout == null) {
        break missingId;
      }

      id = 2131297870;
      ImageView addImg = rootView.findViewById(id);
      if (addImg == null) {
        break missingId;
      }

      id = 2131297871;
      ImageView deleteImg = rootView.findViewById(id);
      if (deleteImg == null) {
        break missingId;
      }

      id = 2131297872;
      // findViewById's generic return means a view with this ID but another class throws
      // ClassCastException here rather than taking the break path.
      TextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = 2131297873;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297874;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297875;
      TopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = 2131297876;
      TextView tvReg = rootView.findViewById(id);
      if (tvReg == null) {
        break missingId;
      }

      id = 2131297877;
      LinearLayout viewBtm = rootView.findViewById(id);
      if (viewBtm == null) {
        break missingId;
      }

      id = 2131297878;
      ImageView alum = rootView.findViewById(id);
      if (alum == null) {
        break missingId;
      }

      id = 2131297879;
      ImageView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a RelativeLayout.
      return new ActivityDynamicPublishBinding((RelativeLayout) rootView, btmLine, topLine,
          contentCount, contentEdt, imgLayout, addImg, deleteImg, tvTopTitle, contentLayout,
          scrollView, topbar, tvReg, viewBtm, alum, camera);
    }
    // The message uses the resource name; an ID that these resources do not know makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
