/*
 * Binds a keyword TextView, an UnsetTagView and a RelativeLayout that are inflated into a
 * caller-supplied parent. inflate rejects a null parent, adds the content to it and binds against
 * that parent. bind alone works on any view containing the three children and throws on the first
 * one absent.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralefen.baseui.views.widget.tag.UnsetTagView;

import java.util.Objects;

public final class LayoutSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView keywordText;

  @NonNull
  public final UnsetTagView tagView;

  @NonNull
  public final RelativeLayout deleteLayout;

  private LayoutSearchHistoryBinding(@NonNull View rootView, @NonNull TextView keywordText,
      @NonNull UnsetTagView tagView, @NonNull RelativeLayout deleteLayout) {
    this.rootView = rootView;
    this.keywordText = keywordText;
    this.tagView = tagView;
    this.deleteLayout = deleteLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first so a null parent fails with a named message rather than deeper inside
    // inflation.
    Objects.requireNonNull(parent, "parent");
    // Content is attached to parent by this two-argument call, so parent is the root handed to
    // bind.
    inflater.inflate(2131493308, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSearchHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Order is keyword text, tag view, delete layout; if the first two are found and the third is
    // not, id holds the third id when the block is left.
    missingId: {
      id = 2131298061;
      TextView keywordText = rootView.findViewById(id);
      if (keywordText == null) {
        break missingId;
      }

      id = 2131298062;
      UnsetTagView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      id = 2131298063;
      RelativeLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, so getRoot returns exactly the view bind was given.
      return new LayoutSearchHistoryBinding(rootView, keywordText, tagView, deleteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
