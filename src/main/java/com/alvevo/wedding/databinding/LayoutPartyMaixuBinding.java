/*
 * Binds the three views of the maixu layout: a count TextView, a RecyclerView and a button image.
 * The layout is a merge, so inflate puts its children into parent and binds against parent, which
 * getRoot then returns. bind checks the ids in order and throws with the first missing id's
 * resource name.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;

/**
 * Holds the views of R.layout.layout_party_maixu, each looked up once at bind time.
 */
public final class LayoutPartyMaixuBinding implements ViewBinding {
  /**
   * Plain View because a merge layout has no root; when built by inflate it is parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView partyMaixuNum;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView maixuButton;

  private LayoutPartyMaixuBinding(@NonNull View rootView, @NonNull TextView partyMaixuNum, @NonNull RecyclerView recyclerView, @NonNull ImageView maixuButton) {
    this.rootView = rootView;
    this.partyMaixuNum = partyMaixuNum;
    this.recyclerView = recyclerView;
    this.maixuButton = maixuButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to parent, which must not be null.
   */
  @NonNull
  public static LayoutPartyMaixuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null, since a merge layout has no root to inflate into otherwise.
    inflater.inflate(R.layout.layout_party_maixu, parent);
    // Lookups run over parent's whole tree, so other views already in parent share the search.
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutPartyMaixuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.party_maixu_num;
      TextView partyMaixuNum = rootView.findViewById(id);
      if (partyMaixuNum == null) {
        break missingId;
      }

      // The generic recycler_view id is searched across all of parent when bound through inflate.
      // Another view in parent with the same id could be found before this layout's view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.maixu_button;
      ImageView maixuButton = rootView.findViewById(id);
      if (maixuButton == null) {
        break missingId;
      }

      // Reached only after all three views were found.
      return new LayoutPartyMaixuBinding(rootView, partyMaixuNum, recyclerView, maixuButton);
    }
    // If maixu_button is missing, for example, id holds R.id.maixu_button and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
