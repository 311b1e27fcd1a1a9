/*
 * Binds the feed item header's twelve views for a layout that is inflated directly into a caller's
 * parent, so that parent serves as the binding's root. inflate attaches the layout's children to
 * the parent and then calls bind. bind resolves each ID in a fixed order and passes all the views
 * to the private constructor only when every lookup succeeds. The fields are final public
 * references, typed either to the app's own avatar, gender-age, verification and level views or to
 * standard layouts and text views. The first absent ID aborts binding with a NullPointerException
 * carrying that ID's resource name.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.home.ui.CollapsibleView;
import com.alvevo.wedding.user.ui.GenderAgeView;
import com.alvevo.wedding.user.ui.NobleLevelView;
import com.alvevo.wedding.user.ui.UserLevelView;
import com.alvevo.wedding.user.ui.UserVerifyView;

import java.util.Objects;

public final class LayoutFeedItemHeaderBinding implements ViewBinding {
    /**
     * Typed as plain View because it is the parent given to inflate or any view given to bind. No
     * cast is made on it, so bind accepts a root of any class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final GenderAgeView genderAge;

    @NonNull
    public final UserAvatarView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final CollapsibleView collapsibleContent;

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final UserVerifyView verifyBadge;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final NobleLevelView nobleLevel;

    @NonNull
    public final UserLevelView userLevel;

    private LayoutFeedItemHeaderBinding(@NonNull View rootView,
            @NonNull GenderAgeView genderAge, @NonNull UserAvatarView avatar,
            @NonNull TextView nameText, @NonNull TextView subtitleText,
            @NonNull RelativeLayout infoLayout, @NonNull TextView contentText,
            @NonNull CollapsibleView collapsibleContent,
            @NonNull ConstraintLayout constraintContainer, @NonNull UserVerifyView verifyBadge,
            @NonNull LinearLayout tagLayout, @NonNull NobleLevelView nobleLevel,
            @NonNull UserLevelView userLevel) {
        this.rootView = rootView;
        this.genderAge = genderAge;
        this.avatar = avatar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.contentText = contentText;
        this.collapsibleContent = collapsibleContent;
        this.constraintContainer = constraintContainer;
        this.verifyBadge = verifyBadge;
        this.tagLayout = tagLayout;
        this.nobleLevel = nobleLevel;
        this.userLevel = userLevel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only this attaching form exists here, so the header's children always end up inside the
     * given parent.
     */
    @NonNull
    public static LayoutFeedItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Because parent is non-null, this call attaches the children to it. The inflater's return
        // value is not needed, since parent is already known.
        inflater.inflate(R.layout.layout_feed_item_header, parent);
        // The lookup starts at parent, so it also covers children that were there earlier. IDs
        // such as nobleLevel and userLevel also appear in the friend item layout. If a parent
        // already holds one of them earlier in the tree, bind would return that earlier view
        // instead.
        return bind(parent);
    }

    @NonNull
    public static LayoutFeedItemHeaderBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can still read which ID failed.
        int id;
        missingId: {
        id = R.id.genderAge;
        // The assignment casts the found view to GenderAgeView. A view of another class under this
        // ID throws ClassCastException rather than breaking out.
        GenderAgeView genderAge = rootView.findViewById(id);
        if (genderAge == null) {
            break missingId;
        }

        id = R.id.avatar;
        UserAvatarView avatar = rootView.findViewById(id);
        if (avatar == null) {
            break missingId;
        }

        id = R.id.nameText;
        TextView nameText = rootView.findViewById(id);
        if (nameText == null) {
            break missingId;
        }

        id = R.id.subtitleText;
        TextView subtitleText = rootView.findViewById(id);
        if (subtitleText == null) {
            break missingId;
        }

        id = R.id.infoLayout;
        RelativeLayout infoLayout = rootView.findViewById(id);
        if (infoLayout == null) {
            break missingId;
        }

        id = R.id.contentText;
        TextView contentText = rootView.findViewById(id);
        if (contentText == null) {
            break missingId;
        }

        id = R.id.collapsibleContent;
        CollapsibleView collapsibleContent = rootView.findViewById(id);
        if (collapsibleContent == null) {
            break missingId;
        }

        id = R.id.constraintContainer;
        ConstraintLayout constraintContainer = rootView.findViewById(id);
        if (constraintContainer == null) {
            break missingId;
        }

        id = R.id.verifyBadge;
        UserVerifyView verifyBadge = rootView.findViewById(id);
        if (verifyBadge == null) {
            break missingId;
        }

        id = R.id.tagLayout;
        LinearLayout tagLayout = rootView.findViewById(id);
        if (tagLayout == null) {
            break missingId;
        }

        id = R.id.nobleLevel;
        NobleLevelView nobleLevel = rootView.findViewById(id);
        if (nobleLevel == null) {
            break missingId;
        }

        // This is the last lookup. A failure here means all eleven earlier views were found and
        // only userLevel is missing.
        id = R.id.userLevel;
        UserLevelView userLevel = rootView.findViewById(id);
        if (userLevel == null) {
            break missingId;
        }

        return new LayoutFeedItemHeaderBinding(rootView, genderAge, avatar, nameText, subtitleText,
                infoLayout, contentText, collapsibleContent, constraintContainer, verifyBadge,
                tagLayout, nobleLevel, userLevel);
        }
        // Reached only by a break out of missingId, since the block otherwise ends in a return.
        // getResourceName turns the int ID into its package:type/name form for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
