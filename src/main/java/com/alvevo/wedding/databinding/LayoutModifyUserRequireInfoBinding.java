/*
 * Binds seven ModifyUserItemView rows of a layout to typed final fields. inflate attaches the
 * layout to a parent and passes that parent to bind. bind looks up each id in a fixed order and
 * returns a binding only if all seven are present. Otherwise it throws a NullPointerException that
 * names the first id it could not find. The binding holds references only and sets no values on
 * the rows.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.R;
import com.alvevo.wedding.user.ui.ModifyUserItemView;

import java.util.Objects;

public final class LayoutModifyUserRequireInfoBinding implements ViewBinding {
    /**
     * The view that bind searched; when created through inflate, this is the parent passed in.
     */
    @NonNull
    private final View rootView;

    /**
     * All seven public fields share the type ModifyUserItemView, so nothing in the type system
     * keeps them from being mixed up when passed by position.
     */
    @NonNull
    public final ModifyUserItemView ageRequireItem;

    @NonNull
    public final ModifyUserItemView heightRequireItem;

    @NonNull
    public final ModifyUserItemView educationRequireItem;

    @NonNull
    public final ModifyUserItemView incomeRequireItem;

    @NonNull
    public final ModifyUserItemView marriageRequireItem;

    @NonNull
    public final ModifyUserItemView hometownRequireItem;

    @NonNull
    public final ModifyUserItemView occupationRequireItem;

    /**
     * Private, so only bind calls it. The seven row parameters have the same type, so if two
     * arguments are swapped, for example ageRequireItem and heightRequireItem, the code still
     * compiles but each field then holds the other row.
     */
    private LayoutModifyUserRequireInfoBinding(@NonNull View rootView,
            @NonNull ModifyUserItemView ageRequireItem,
            @NonNull ModifyUserItemView heightRequireItem,
            @NonNull ModifyUserItemView educationRequireItem,
            @NonNull ModifyUserItemView incomeRequireItem,
            @NonNull ModifyUserItemView marriageRequireItem,
            @NonNull ModifyUserItemView hometownRequireItem,
            @NonNull ModifyUserItemView occupationRequireItem) {
        // Assignments copy parameters of the same name; the mapping from field to id is kept only
        // by the argument order in bind.
        this.rootView = rootView;
        this.ageRequireItem = ageRequireItem;
        this.heightRequireItem = heightRequireItem;
        this.educationRequireItem = educationRequireItem;
        this.incomeRequireItem = incomeRequireItem;
        this.marriageRequireItem = marriageRequireItem;
        this.hometownRequireItem = hometownRequireItem;
        this.occupationRequireItem = occupationRequireItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModifyUserRequireInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // id lives outside this block so that, after a break, it still holds the id of the lookup
        // that failed.
        missingId: {
            // Lookups run from age to occupation. If both ageRequireItem and occupationRequireItem
            // are missing, only the age id is reported, because the search stops at the first
            // failure.
            id = R.id.ageRequireItem;
            // A view that has this id but is not a ModifyUserItemView throws ClassCastException at
            // this cast, before any null check.
            ModifyUserItemView ageRequireItem = (ModifyUserItemView) rootView.findViewById(id);
            if (ageRequireItem == null) {
                break missingId;
            }

            id = R.id.heightRequireItem;
            ModifyUserItemView heightRequireItem = (ModifyUserItemView) rootView.findViewById(id);
            if (heightRequireItem == null) {
                break missingId;
            }

            id = R.id.educationRequireItem;
            ModifyUserItemView educationRequireItem = (ModifyUserItemView) rootView.findViewById(id);
            if (educationRequireItem == null) {
                break missingId;
            }

            id = R.id.incomeRequireItem;
            ModifyUserItemView incomeRequireItem = (ModifyUserItemView) rootView.findViewById(id);
            if (incomeRequireItem == null) {
                break missingId;
            }

            id = R.id.marriageRequireItem;
            ModifyUserItemView marriageRequireItem = (ModifyUserItemView) rootView.findViewById(id);
            if (marriageRequireItem == null) {
                break missingId;
            }

            id = R.id.hometownRequireItem;
            ModifyUserItemView hometownRequireItem = (ModifyUserItemView) rootView.findViewById(id);
            if (hometownRequireItem == null) {
                break missingId;
            }

            id = R.id.occupationRequireItem;
            ModifyUserItemView occupationRequireItem = (ModifyUserItemView) rootView.findViewById(id);
            if (occupationRequireItem == null) {
                break missingId;
            }

            // The argument order here must match the constructor's parameter order, since any two
            // of these arguments can be swapped without a compile error.
            return new LayoutModifyUserRequireInfoBinding(rootView, ageRequireItem,
                    heightRequireItem, educationRequireItem, incomeRequireItem,
                    marriageRequireItem, hometownRequireItem, occupationRequireItem);
        }
        // Only reached through a break; getResourceName gives the view's resource name so the
        // message identifies which row is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutModifyUserRequireInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // With a null parent, this throws a NullPointerException that names "parent" before any
        // inflation is tried.
        Objects.requireNonNull(parent, "parent");
        // The rows are attached to parent, and parent becomes the binding's root through bind.
        inflater.inflate(R.layout.layout_modify_user_require_info, parent);
        return bind(parent);
    }
}
