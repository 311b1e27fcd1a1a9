/*
 * Collects the ten views of the party bottom bar layout into final fields, so callers get typed
 * references without doing their own lookups. The layout is a merge, so inflate adds its children
 * straight into parent and then binds against parent. As a result getRoot returns that parent, not
 * a view of the layout. bind looks up the ids in a fixed order inside a labeled block. The first
 * lookup that returns null breaks out with id still set, and that id becomes the exception
 * message; a binding is built only when every lookup succeeds.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alvevo.wedding.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of R.layout.layout_party_bottom, each looked up once at bind time.
 */
public final class LayoutPartyBottomBinding implements ViewBinding {
  /**
   * Typed only as View because a merge layout has no root of its own. It holds whatever view bind
   * received, which is parent when the binding comes from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout partyBottomQuick;

  @NonNull
  public final RecyclerView quickRecycler;

  @NonNull
  public final ImageView quickCloseButton;

  @NonNull
  public final ImageView quickButton;

  @NonNull
  public final ImageView micOnButton;

  @NonNull
  public final ImageView micOffButton;

  @NonNull
  public final ImageView giftButton;

  @NonNull
  public final ImageView partyBottomHongbao;

  /**
   * A Fresco SimpleDraweeView rather than a plain ImageView, so callers reach Fresco's
   * image-loading methods through this field.
   */
  @NonNull
  public final SimpleDraweeView partyBottomFirstcharge;

  @NonNull
  public final ImageView partyBottomMore;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutPartyBottomBinding(@NonNull View rootView, @NonNull LinearLayout partyBottomQuick, @NonNull RecyclerView quickRecycler, @NonNull ImageView quickCloseButton, @NonNull ImageView quickButton, @NonNull ImageView micOnButton, @NonNull ImageView micOffButton, @NonNull ImageView giftButton, @NonNull ImageView partyBottomHongbao, @NonNull SimpleDraweeView partyBottomFirstcharge, @NonNull ImageView partyBottomMore) {
    this.rootView = rootView;
    this.partyBottomQuick = partyBottomQuick;
    this.quickRecycler = quickRecycler;
    this.quickCloseButton = quickCloseButton;
    this.quickButton = quickButton;
    this.micOnButton = micOnButton;
    this.micOffButton = micOffButton;
    this.giftButton = giftButton;
    this.partyBottomHongbao = partyBottomHongbao;
    this.partyBottomFirstcharge = partyBottomFirstcharge;
    this.partyBottomMore = partyBottomMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding was made by inflate, this is parent, including any views parent held before
    // inflation.
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to parent, which must not be null.
   */
  @NonNull
  public static LayoutPartyBottomBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a non-null root with attachment on, and this
    // two-argument call does exactly that.
    inflater.inflate(R.layout.layout_party_bottom, parent);
    // Binding against parent makes every lookup search parent's whole tree. The ids of this layout
    // should therefore not repeat elsewhere in parent, or findViewById may return the other view
    // first.
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static LayoutPartyBottomBinding bind(@NonNull View rootView) {
    // Declared outside the block so it still holds the last id tried when a break leaves the
    // block.
    int id;
    // A break jumps past this block to the throw; a full pass ends in the return and never reaches
    // the throw.
    missingId: {
      id = R.id.party_bottom_quick;
      // findViewById searches rootView and its descendants. Its generic result is cast on
      // assignment, so a view with this id but another class throws ClassCastException.
      LinearLayout partyBottomQuick = rootView.findViewById(id);
      if (partyBottomQuick == null) {
        break missingId;
      }

      id = R.id.quick_recycler;
      RecyclerView quickRecycler = rootView.findViewById(id);
      if (quickRecycler == null) {
        break missingId;
      }

      id = R.id.quick_close_button;
      ImageView quickCloseButton = rootView.findViewById(id);
      if (quickCloseButton == null) {
        break missingId;
      }

      id = R.id.quick_button;
      ImageView quickButton = rootView.findViewById(id);
      if (quickButton == null) {
        break missingId;
      }

      id = R.id.mic_on_button;
      ImageView micOnButton = rootView.findViewById(id);
      if (micOnButton == null) {
        break missingId;
      }

      id = R.id.mic_off_button;
      ImageView micOffButton = rootView.findViewById(id);
      if (micOffButton == null) {
        break missingId;
      }

      id = R.id.gift_button;
      ImageView giftButton = rootView.findViewById(id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.party_bottom_hongbao;
      ImageView partyBottomHongbao = rootView.findViewById(id);
      if (partyBottomHongbao == null) {
        break missingId;
      }

      id = R.id.party_bottom_firstcharge;
      SimpleDraweeView partyBottomFirstcharge = rootView.findViewById(id);
      if (partyBottomFirstcharge == null) {
        break missingId;
      }

      id = R.id.party_bottom_more;
      ImageView partyBottomMore = rootView.findViewById(id);
      if (partyBottomMore == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new LayoutPartyBottomBinding(rootView, partyBottomQuick, quickRecycler, quickCloseButton, quickButton, micOnButton, micOffButton, giftButton, partyBottomHongbao, partyBottomFirstcharge, partyBottomMore);
    }
    // Example: if quick_button is missing, id still equals R.id.quick_button here, and
    // getResourceName gives its full name in package:id/quick_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
