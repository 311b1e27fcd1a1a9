/*
 * Binds the hobby selection layout, exposing its top bar, seven TextView titles and six
 * RecyclerView lists as final fields. The inflate overloads build the view tree and delegate to
 * bind, which walks the fourteen child ids in sequence. It constructs the binding only when every
 * id resolves. A missing child aborts with an exception naming its resource, so a layout edit that
 * drops or renames an id shows up at the first bind rather than later as a null field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;

/**
 * The constructor is private and receives only values that bind has null-checked, so none of the
 * public fields can be null.
 */
public final class ActivityHobbySelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final RecyclerView list1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final RecyclerView list2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final RecyclerView list3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final RecyclerView list4;

  @NonNull
  public final TextView title5;

  @NonNull
  public final RecyclerView list5;

  /**
   * There is one title more than lists: title6 and title7 sit next to each other with no list
   * between them, and list6 follows title7.
   */
  @NonNull
  public final TextView title6;

  @NonNull
  public final TextView title7;

  @NonNull
  public final RecyclerView list6;

  @NonNull
  public final TopBar topBar;

  private ActivityHobbySelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView title1,
      @NonNull RecyclerView list1, @NonNull TextView title2, @NonNull RecyclerView list2,
      @NonNull TextView title3, @NonNull RecyclerView list3, @NonNull TextView title4,
      @NonNull RecyclerView list4, @NonNull TextView title5, @NonNull RecyclerView list5,
      @NonNull TextView title6, @NonNull TextView title7, @NonNull RecyclerView list6,
      @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.title1 = title1;
    this.list1 = list1;
    this.title2 = title2;
    this.list2 = list2;
    this.title3 = title3;
    this.list3 = list3;
    this.title4 = title4;
    this.list4 = list4;
    this.title5 = title5;
    this.list5 = list5;
    this.title6 = title6;
    this.title7 = title7;
    this.list6 = list6;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the returned root is the layout's own root
    // view, which bind requires. Attaching happens only through addView when the flag is set.
    View root = inflater.inflate(R.layout.activity_hobby_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHobbySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in the order title_1, list_1 through title_5, list_5, then title_6, title_7,
    // list_6 and topBar. If both list_3 and title_6 are missing, list_3 is the one reported,
    // because it is reached first.
    missingId: {
      id = R.id.title_1;
      TextView title1 = rootView.findViewById(R.id.title_1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.list_1;
      RecyclerView list1 = rootView.findViewById(R.id.list_1);
      if (list1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = rootView.findViewById(R.id.title_2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.list_2;
      RecyclerView list2 = rootView.findViewById(R.id.list_2);
      if (list2 == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title3 = rootView.findViewById(R.id.title_3);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.list_3;
      RecyclerView list3 = rootView.findViewById(R.id.list_3);
      if (list3 == null) {
        break missingId;
      }

      id = R.id.title_4;
      TextView title4 = rootView.findViewById(R.id.title_4);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.list_4;
      RecyclerView list4 = rootView.findViewById(R.id.list_4);
      if (list4 == null) {
        break missingId;
      }

      id = R.id.title_5;
      TextView title5 = rootView.findViewById(R.id.title_5);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.list_5;
      RecyclerView list5 = rootView.findViewById(R.id.list_5);
      if (list5 == null) {
        break missingId;
      }

      id = R.id.title_6;
      TextView title6 = rootView.findViewById(R.id.title_6);
      if (title6 == null) {
        break missingId;
      }

      // title_7 is looked up directly after title_6, before list_6, matching the field order.
      id = R.id.title_7;
      TextView title7 = rootView.findViewById(R.id.title_7);
      if (title7 == null) {
        break missingId;
      }

      id = R.id.list_6;
      RecyclerView list6 = rootView.findViewById(R.id.list_6);
      if (list6 == null) {
        break missingId;
      }

      // The top bar is looked up last, under the id named topBar.
      id = R.id.topBar;
      TopBar topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top-level view to be a RelativeLayout, or a
      // ClassCastException is thrown instead of the missing-view error.
      return new ActivityHobbySelectBinding((RelativeLayout) rootView, title1, list1, title2,
          list2, title3, list3, title4, list4, title5, list5, title6, title7, list6, topBar);
    }
    // Reached only through a break, so id holds the resource that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
