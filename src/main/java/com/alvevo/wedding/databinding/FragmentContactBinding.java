/*
 * Binds the fragment_contact layout: a LinearLayout root with a ViewPager and a ContactTabView.
 * inflate creates the tree unattached, optionally adds it to parent and hands the root to bind.
 * bind finds both children by id and throws, naming the missing one, if either is absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvevo.wedding.R;
import com.alvevo.wedding.contact.ui.ContactTabView;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ContactTabView tabView;

  private FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager,
      @NonNull ContactTabView tabView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ViewPager is looked up first. If both children are missing, the exception names only the
    // ViewPager's id.
    missingId: {
      id = 2131296489;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131296506;
      // The lookup is assigned to ContactTabView, so the view with this id must be of that class.
      ContactTabView tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentContactBinding((LinearLayout) rootView, viewPager, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
