/*
 * Gives typed access to a title TextView, a TopBar and a WebView in the fragment_logoff_notice
 * layout, whose root is a RelativeLayout. inflate builds the tree and calls bind. bind resolves
 * the three ids in order and throws on the first absent one, so a returned binding has no null
 * field.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.TopBar;
import com.alvevo.wedding.R;

public final class FragmentLogoffNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final WebView webView;

  private FragmentLogoffNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull TopBar topBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoffNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. When attachToParent is true it is added to parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_logoff_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoffNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If both top_bar and web_view are absent, the break after top_bar leaves id at R.id.top_bar,
    // so only that id is reported.
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentLogoffNoticeBinding((RelativeLayout) rootView, titleText, topBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
