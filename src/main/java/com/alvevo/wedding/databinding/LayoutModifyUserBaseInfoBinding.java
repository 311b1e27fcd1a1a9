/*
 * Binds the twenty-two child views of a profile-editing layout to typed final fields. The views
 * are three text views, sixteen ModifyUserItemView rows, a RelativeLayout, a divider and two
 * RecyclerViews. inflate attaches the layout to a given parent and calls bind on that parent. bind
 * finds each id in a fixed order and builds the instance only when all twenty-two are present. The
 * first missing id stops the search and is reported by name in a NullPointerException. The binding
 * only holds references; adapters, layout managers and values are left for the caller to set.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.user.ui.ModifyUserItemView;

import java.util.Objects;

public final class LayoutModifyUserBaseInfoBinding implements ViewBinding {
    /**
     * The view that bind searched; after inflate, this is the parent group rather than a separate
     * layout root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    /**
     * From here on, most fields share the type ModifyUserItemView, so the compiler cannot tell
     * them apart when they are passed by position.
     */
    @NonNull
    public final ModifyUserItemView nicknameItem;

    @NonNull
    public final ModifyUserItemView genderItem;

    @NonNull
    public final ModifyUserItemView birthdayItem;

    @NonNull
    public final ModifyUserItemView heightItem;

    @NonNull
    public final ModifyUserItemView weightItem;

    @NonNull
    public final ModifyUserItemView educationItem;

    @NonNull
    public final ModifyUserItemView occupationItem;

    @NonNull
    public final ModifyUserItemView incomeItem;

    @NonNull
    public final ModifyUserItemView hometownItem;

    @NonNull
    public final ModifyUserItemView residenceItem;

    /**
     * containerLayout is looked up between residenceItem and marriageItem, so its position in the
     * failure order falls in the middle of the item rows.
     */
    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ModifyUserItemView marriageItem;

    @NonNull
    public final ModifyUserItemView childrenItem;

    @NonNull
    public final ModifyUserItemView smokingItem;

    @NonNull
    public final ModifyUserItemView drinkingItem;

    @NonNull
    public final ModifyUserItemView hobbyItem;

    /**
     * dividerView is held as a plain View, so no cast is done and any view class with its id is
     * accepted.
     */
    @NonNull
    public final View dividerView;

    /**
     * photoList and tagList are handed over exactly as found; nothing here attaches an adapter or
     * a layout manager to either.
     */
    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final RecyclerView tagList;

    /**
     * Private, so bind is the only caller. The twenty-three parameters are matched by position,
     * and sixteen of them share one type. If two same-typed arguments are swapped, for example
     * genderItem and birthdayItem, the code still compiles, but each field then refers to the
     * other row.
     */
    private LayoutModifyUserBaseInfoBinding(@NonNull View rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView hintText,
            @NonNull ModifyUserItemView nicknameItem, @NonNull ModifyUserItemView genderItem,
            @NonNull ModifyUserItemView birthdayItem, @NonNull ModifyUserItemView heightItem,
            @NonNull ModifyUserItemView weightItem, @NonNull ModifyUserItemView educationItem,
            @NonNull ModifyUserItemView occupationItem, @NonNull ModifyUserItemView incomeItem,
            @NonNull ModifyUserItemView hometownItem, @NonNull ModifyUserItemView residenceItem,
            @NonNull RelativeLayout containerLayout, @NonNull ModifyUserItemView marriageItem,
            @NonNull ModifyUserItemView childrenItem, @NonNull ModifyUserItemView smokingItem,
            @NonNull ModifyUserItemView drinkingItem, @NonNull ModifyUserItemView hobbyItem,
            @NonNull View dividerView, @NonNull RecyclerView photoList,
            @NonNull RecyclerView tagList) {
        // Each assignment copies the parameter of the same name; keeping names and positions in
        // step with the call in bind keeps each field tied to its own id.
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.nicknameItem = nicknameItem;
        this.genderItem = genderItem;
        this.birthdayItem = birthdayItem;
        this.heightItem = heightItem;
        this.weightItem = weightItem;
        this.educationItem = educationItem;
        this.occupationItem = occupationItem;
        this.incomeItem = incomeItem;
        this.hometownItem = hometownItem;
        this.residenceItem = residenceItem;
        this.containerLayout = containerLayout;
        this.marriageItem = marriageItem;
        this.childrenItem = childrenItem;
        this.smokingItem = smokingItem;
        this.drinkingItem = drinkingItem;
        this.hobbyItem = hobbyItem;
        this.dividerView = dividerView;
        this.photoList = photoList;
        this.tagList = tagList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModifyUserBaseInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A break from any lookup jumps past the return at the end of this block, leaving id set
        // to the view that was not found.
        missingId: {
            // The lookups run in field order. If both nicknameItem and hobbyItem are missing, the
            // search stops at nicknameItem, so only its id is reported and hobbyItem is never
            // checked.
            id = R.id.titleText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = (TextView) rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            // Each row lookup casts to ModifyUserItemView; a view that has the id but another
            // class causes a ClassCastException here instead of the NullPointerException below.
            id = R.id.nicknameItem;
            ModifyUserItemView nicknameItem = (ModifyUserItemView) rootView.findViewById(id);
            if (nicknameItem == null) {
                break missingId;
            }

            id = R.id.genderItem;
            ModifyUserItemView genderItem = (ModifyUserItemView) rootView.findViewById(id);
            if (genderItem == null) {
                break missingId;
            }

            id = R.id.birthdayItem;
            ModifyUserItemView birthdayItem = (ModifyUserItemView) rootView.findViewById(id);
            if (birthdayItem == null) {
                break missingId;
            }

            id = R.id.heightItem;
            ModifyUserItemView heightItem = (ModifyUserItemView) rootView.findViewById(id);
            if (heightItem == null) {
                break missingId;
            }

            id = R.id.weightItem;
            ModifyUserItemView weightItem = (ModifyUserItemView) rootView.findViewById(id);
            if (weightItem == null) {
                break missingId;
            }

            id = R.id.educationItem;
            ModifyUserItemView educationItem = (ModifyUserItemView) rootView.findViewById(id);
            if (educationItem == null) {
                break missingId;
            }

            id = R.id.occupationItem;
            ModifyUserItemView occupationItem = (ModifyUserItemView) rootView.findViewById(id);
            if (occupationItem == null) {
                break missingId;
            }

            id = R.id.incomeItem;
            ModifyUserItemView incomeItem = (ModifyUserItemView) rootView.findViewById(id);
            if (incomeItem == null) {
                break missingId;
            }

            id = R.id.hometownItem;
            ModifyUserItemView hometownItem = (ModifyUserItemView) rootView.findViewById(id);
            if (hometownItem == null) {
                break missingId;
            }

            id = R.id.residenceItem;
            ModifyUserItemView residenceItem = (ModifyUserItemView) rootView.findViewById(id);
            if (residenceItem == null) {
                break missingId;
            }

            // The RelativeLayout cast follows the same rule: a wrong class throws
            // ClassCastException at the cast, while a missing id breaks out of the block.
            id = R.id.containerLayout;
            RelativeLayout containerLayout = (RelativeLayout) rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.marriageItem;
            ModifyUserItemView marriageItem = (ModifyUserItemView) rootView.findViewById(id);
            if (marriageItem == null) {
                break missingId;
            }

            id = R.id.childrenItem;
            ModifyUserItemView childrenItem = (ModifyUserItemView) rootView.findViewById(id);
            if (childrenItem == null) {
                break missingId;
            }

            id = R.id.smokingItem;
            ModifyUserItemView smokingItem = (ModifyUserItemView) rootView.findViewById(id);
            if (smokingItem == null) {
                break missingId;
            }

            id = R.id.drinkingItem;
            ModifyUserItemView drinkingItem = (ModifyUserItemView) rootView.findViewById(id);
            if (drinkingItem == null) {
                break missingId;
            }

            id = R.id.hobbyItem;
            ModifyUserItemView hobbyItem = (ModifyUserItemView) rootView.findViewById(id);
            if (hobbyItem == null) {
                break missingId;
            }

            // Unlike its neighbours, this lookup has no cast, so only a missing id can make it
            // fail.
            id = R.id.dividerView;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            // Both lists must be found and must be RecyclerView instances before any binding is
            // created, so a partly bound object is never returned.
            id = R.id.photoList;
            RecyclerView photoList = (RecyclerView) rootView.findViewById(id);
            if (photoList == null) {
                break missingId;
            }

            id = R.id.tagList;
            RecyclerView tagList = (RecyclerView) rootView.findViewById(id);
            if (tagList == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order exactly; adding a view means
            // adding it in both places and in the field list, at matching positions.
            return new LayoutModifyUserBaseInfoBinding(rootView, titleText, subtitleText, hintText,
                    nicknameItem, genderItem, birthdayItem, heightItem, weightItem, educationItem,
                    occupationItem, incomeItem, hometownItem, residenceItem, containerLayout,
                    marriageItem, childrenItem, smokingItem, drinkingItem, hobbyItem, dividerView,
                    photoList, tagList);
        }
        // Reached only after a break; the numeric id is turned into its resource name so that the
        // message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutModifyUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException that names "parent", before any
        // inflation happens.
        Objects.requireNonNull(parent, "parent");
        // With a non-null parent, the inflated views are attached to it, so the parent is what
        // bind searches and later returns from getRoot.
        inflater.inflate(R.layout.layout_modify_user_base_info, parent);
        return bind(parent);
    }
}
