/*
 * Binds one inflated layout to typed references to its root and sixteen children. inflate builds
 * the view tree from a fixed layout resource, optionally adds it to a parent, and passes the root
 * to bind. bind looks up each child by ID and hands the root and children to the private
 * constructor. Because bind is the only caller of that constructor and rejects any missing child,
 * every public field of an existing instance refers to a view. The root must be a RelativeLayout,
 * because bind casts it before constructing.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityCompleteRegInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final SimpleDraweeView avatarSdv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final RelativeLayout sexLayout;

  @NonNull
  public final LinearLayout jobLayout;

  @NonNull
  public final RelativeLayout birthDayLayout;

  @NonNull
  public final LinearLayout heightLayout;

  @NonNull
  public final LinearLayout triangleLayout;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView submitText;

  /**
   * Stores the references without checking them, relying on bind to have rejected missing views;
   * only bind calls it.
   */
  private ActivityCompleteRegInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout avatarLayout,
      @NonNull TextView infoTitle, @NonNull RelativeLayout nameLayout,
      @NonNull SimpleDraweeView avatarSdv, @NonNull ImageView ivArrow,
      @NonNull LinearLayout cityLayout, @NonNull TextView nameValue,
      @NonNull RelativeLayout sexLayout, @NonNull LinearLayout jobLayout,
      @NonNull RelativeLayout birthDayLayout, @NonNull LinearLayout heightLayout,
      @NonNull LinearLayout triangleLayout, @NonNull EditText editInput,
      @NonNull LinearLayout submitLayout, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.avatarLayout = avatarLayout;
    this.infoTitle = infoTitle;
    this.nameLayout = nameLayout;
    this.avatarSdv = avatarSdv;
    this.ivArrow = ivArrow;
    this.cityLayout = cityLayout;
    this.nameValue = nameValue;
    this.sexLayout = sexLayout;
    this.jobLayout = jobLayout;
    this.birthDayLayout = birthDayLayout;
    this.heightLayout = heightLayout;
    this.triangleLayout = triangleLayout;
    this.editInput = editInput;
    this.submitLayout = submitLayout;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteRegInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached, so the
    // caller must place it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteRegInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches. A non-null parent still lets the
    // inflater build the root's layout params from that parent's type before the explicit addView
    // below.
    View root = inflater.inflate(2131492898, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent set to true needs a non-null parent or a
      // NullPointerException is thrown here.
      parent.addView(root);
    }
    // Runs after addView, so if a child is missing the exception is thrown while the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteRegInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past the return straight to the throw, with id still holding the ID of the
    // lookup that failed. For example, if headerLayout resolves but avatarLayout does not, id
    // keeps avatarLayout's ID and the message names that resource.
    missingId: {
      id = 2131296893;
      // findViewById checks rootView itself and its descendants. Its generic return means a view
      // with this ID but a different class fails with ClassCastException at the assignment instead
      // of reaching the break.
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131297933;
      RelativeLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = 2131297934;
      TextView infoTitle = rootView.findViewById(id);
      if (infoTitle == null) {
        break missingId;
      }

      id = 2131297941;
      RelativeLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = 2131297942;
      SimpleDraweeView avatarSdv = rootView.findViewById(id);
      if (avatarSdv == null) {
        break missingId;
      }

      id = 2131297943;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = 2131297948;
      LinearLayout cityLayout = rootView.findViewById(id);
      if (cityLayout == null) {
        break missingId;
      }

      id = 2131297950;
      TextView nameValue = rootView.findViewById(id);
      if (nameValue == null) {
        break missingId;
      }

      id = 2131297951;
      RelativeLayout sexLayout = rootView.findViewById(id);
      if (sexLayout == null) {
        break missingId;
      }

      id = 2131297952;
      LinearLayout jobLayout = rootView.findViewById(id);
      if (jobLayout == null) {
        break missingId;
      }

      id = 2131297955;
      RelativeLayout birthDayLayout = rootView.findViewById(id);
      if (birthDayLayout == null) {
        break missingId;
      }

      id = 2131297956;
      LinearLayout heightLayout = rootView.findViewById(id);
      if (heightLayout == null) {
        break missingId;
      }

      id = 2131297957;
      LinearLayout triangleLayout = rootView.findViewById(id);
      if (triangleLayout == null) {
        break missingId;
      }

      id = 2131297960;
      EditText editInput = rootView.findViewById(id);
      if (editInput == null) {
        break missingId;
      }

      id = 2131297961;
      LinearLayout submitLayout = rootView.findViewById(id);
      if (submitLayout == null) {
        break missingId;
      }

      id = 2131297965;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout,
      // even when every child was found.
      return new ActivityCompleteRegInfoBinding((RelativeLayout) rootView, headerLayout,
          avatarLayout, infoTitle, nameLayout, avatarSdv, ivArrow, cityLayout, nameValue,
          sexLayout, jobLayout, birthDayLayout, heightLayout, triangleLayout, editInput,
          submitLayout, submitText);
    }
    // getResourceName gives the package:type/entry form of the ID, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to detect a layout mismatch must catch NullPointerException, since that is
    // the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
