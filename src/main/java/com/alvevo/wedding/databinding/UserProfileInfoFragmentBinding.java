/*
 * Wraps one inflated view tree whose root is a NestedScrollView and exposes its child views as
 * public final fields, so callers need no further findViewById calls. Control enters through
 * inflate, which inflates the layout resource and hands the result to bind, or directly through
 * bind when the tree already exists. bind looks up every required child by id in a fixed order and
 * casts each to its declared type. Only when all of them are found does it call the private
 * constructor, which copies the references into the fields. A missing child stops the lookups at
 * the first absent id and raises a NullPointerException naming that resource, so a partly filled
 * binding is never returned.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds references only. The binding has no state beyond these final fields, which are set once in
 * the constructor and never reassigned.
 */
public final class UserProfileInfoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose covariant return type lets callers use it
   * as a NestedScrollView without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * One of two RecyclerView fields. bind casts the view found for this id to RecyclerView, so a
   * view of another class under that id throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RelativeLayout relativeLayout8;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final RelativeLayout relativeLayout9;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  /**
   * Private, so within this class only bind creates instances. It performs no checks itself and
   * relies on bind having rejected every null lookup. Its parameters must stay in the same order
   * as the arguments bind passes: many share a type, so a swap would still compile but bind the
   * wrong views.
   */
  private UserProfileInfoFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull RelativeLayout relativeLayout1, @NonNull LinearLayout linearLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView13,
      @NonNull RelativeLayout relativeLayout3, @NonNull RecyclerView recyclerView1,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull LinearLayout linearLayout2,
      @NonNull RelativeLayout relativeLayout4, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull RelativeLayout relativeLayout5,
      @NonNull LinearLayout linearLayout3, @NonNull RelativeLayout relativeLayout6,
      @NonNull TextView textView20, @NonNull TextView textView21,
      @NonNull RelativeLayout relativeLayout7, @NonNull LinearLayout linearLayout4,
      @NonNull RelativeLayout relativeLayout8, @NonNull TextView textView22,
      @NonNull RelativeLayout relativeLayout9, @NonNull RecyclerView recyclerView2,
      @NonNull TextView textView23, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.relativeLayout1 = relativeLayout1;
    this.linearLayout1 = linearLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.textView13 = textView13;
    this.relativeLayout3 = relativeLayout3;
    this.recyclerView1 = recyclerView1;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.linearLayout2 = linearLayout2;
    this.relativeLayout4 = relativeLayout4;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.relativeLayout5 = relativeLayout5;
    this.linearLayout3 = linearLayout3;
    this.relativeLayout6 = relativeLayout6;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.relativeLayout7 = relativeLayout7;
    this.linearLayout4 = linearLayout4;
    this.relativeLayout8 = relativeLayout8;
    this.textView22 = textView22;
    this.relativeLayout9 = relativeLayout9;
    this.recyclerView2 = recyclerView2;
    this.textView23 = textView23;
    this.textView24 = textView24;
  }

  /**
   * Returns the exact object bind received, narrowed to NestedScrollView. No new view is created.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it. With attachToParent false, a null parent is accepted.
   */
  @NonNull
  public static UserProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, so bind
    // receives the NestedScrollView. A non-null parent still supplies it with matching layout
    // params.
    View root = inflater.inflate(2131493388, parent, false);
    if (attachToParent) {
      // Adding the view after inflation keeps root pointing at the inflated view instead of the
      // parent.
      parent.addView(root);
    }
    // Lookups happen only in bind, so inflate and bind fail the same way on a layout that lacks a
    // required id.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. findViewById searches rootView and its descendants for
   * each id. rootView itself must be a NestedScrollView, since it is cast at the end; otherwise
   * ClassCastException is thrown after all lookups succeed.
   */
  @NonNull
  public static UserProfileInfoFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // A break skips the constructor call and falls through to the error path after the block. The
    // only normal exit from the block is the return.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if the views for
      // both this id and the next one are absent, id still holds this first value when the break
      // runs, so only this name is reported.
      id = 2131296346;
      // The cast happens before the null check. A null result casts without error, while a view of
      // another class fails with ClassCastException.
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131296372;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131296485;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131296764;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131296890;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131296950;
      TextView textView6 = (TextView) rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131296960;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131297051;
      TextView textView8 = (TextView) rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131297060;
      TextView textView9 = (TextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131297103;
      TextView textView10 = (TextView) rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131297356;
      TextView textView11 = (TextView) rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131297794;
      TextView textView12 = (TextView) rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      // Layout-typed lookups follow the same pattern as the TextView ones. A subclass of
      // RelativeLayout or LinearLayout also passes the cast.
      id = 2131297795;
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131297796;
      LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131297797;
      RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131297798;
      TextView textView13 = (TextView) rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131297799;
      RelativeLayout relativeLayout3 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = 2131297800;
      RecyclerView recyclerView1 = (RecyclerView) rootView.findViewById(id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131297801;
      TextView textView14 = (TextView) rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131297802;
      TextView textView15 = (TextView) rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = 2131297803;
      TextView textView16 = (TextView) rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131297804;
      TextView textView17 = (TextView) rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131297805;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131297806;
      RelativeLayout relativeLayout4 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = 2131297807;
      TextView textView18 = (TextView) rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131297808;
      TextView textView19 = (TextView) rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = 2131297809;
      RelativeLayout relativeLayout5 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = 2131297810;
      LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131297811;
      RelativeLayout relativeLayout6 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = 2131297812;
      TextView textView20 = (TextView) rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = 2131297813;
      TextView textView21 = (TextView) rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = 2131297814;
      RelativeLayout relativeLayout7 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = 2131297815;
      LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131297816;
      RelativeLayout relativeLayout8 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout8 == null) {
        break missingId;
      }

      id = 2131297817;
      TextView textView22 = (TextView) rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = 2131297818;
      RelativeLayout relativeLayout9 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout9 == null) {
        break missingId;
      }

      id = 2131297819;
      RecyclerView recyclerView2 = (RecyclerView) rootView.findViewById(id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131298087;
      TextView textView23 = (TextView) rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = 2131298203;
      TextView textView24 = (TextView) rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView happens here, last,
      // so a wrong root type is reported only for layouts whose children are all present.
      return new UserProfileInfoFragmentBinding((NestedScrollView) rootView, textView1, textView2,
          textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10,
          textView11, textView12, relativeLayout1, linearLayout1, relativeLayout2, textView13,
          relativeLayout3, recyclerView1, textView14, textView15, textView16, textView17,
          linearLayout2, relativeLayout4, textView18, textView19, relativeLayout5, linearLayout3,
          relativeLayout6, textView20, textView21, relativeLayout7, linearLayout4, relativeLayout8,
          textView22, relativeLayout9, recyclerView2, textView23, textView24);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message. It throws Resources.NotFoundException instead if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here signals a missing required view, not a null argument. The message
    // is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
