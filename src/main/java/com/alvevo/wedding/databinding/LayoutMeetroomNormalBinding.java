/*
 * Binds a layout of six MeetRoomNormalItemView children to the fields item1 through item6. inflate
 * attaches the layout's views into the given parent and then runs bind on it, making that parent
 * the root. bind searches for the six items in ascending ID order. It constructs the binding only
 * when all six exist; otherwise it throws a NullPointerException naming the first ID not found.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvevo.wedding.meetroom.live.ui.MeetRoomNormalItemView;

import java.util.Objects;

public final class LayoutMeetroomNormalBinding implements ViewBinding {
    /**
     * item1 through item6 are assigned in the order bind finds them, so item1 holds the first
     * lookup and item6 the last.
     */
    @NonNull
    public final MeetRoomNormalItemView item1;
    @NonNull
    public final MeetRoomNormalItemView item2;
    @NonNull
    public final MeetRoomNormalItemView item3;
    @NonNull
    public final MeetRoomNormalItemView item4;
    @NonNull
    public final MeetRoomNormalItemView item5;
    @NonNull
    public final MeetRoomNormalItemView item6;
    /**
     * Root given to bind. After inflate it is the caller's parent.
     */
    @NonNull
    private final View rootView;

    /**
     * Arguments arrive positionally. All six share one type, so the compiler cannot catch
     * reordered arguments.
     */
    private LayoutMeetroomNormalBinding(@NonNull View rootView, @NonNull MeetRoomNormalItemView item1, @NonNull MeetRoomNormalItemView item2, @NonNull MeetRoomNormalItemView item3, @NonNull MeetRoomNormalItemView item4, @NonNull MeetRoomNormalItemView item5, @NonNull MeetRoomNormalItemView item6) {
        this.rootView = rootView;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMeetroomNormalBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        // The layout's views are added to parent. The returned view is unused because bind
        // searches parent.
        inflater.inflate(2131493262, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMeetroomNormalBinding bind(@NonNull View rootView) {
        String missingId;
        // i carries the ID of the lookup in progress. For example, if the first three items are
        // found and the fourth is not, i holds the fourth ID when control falls out of the nest.
        int i = 2131297439;
        // A view under this ID that is not a MeetRoomNormalItemView throws ClassCastException
        // here, not the missing-view error.
        MeetRoomNormalItemView meetRoomNormalItemView = (MeetRoomNormalItemView) rootView.findViewById(2131297439);
        if (meetRoomNormalItemView != null) {
            i = 2131297440;
            MeetRoomNormalItemView meetRoomNormalItemView2 = (MeetRoomNormalItemView) rootView.findViewById(2131297440);
            if (meetRoomNormalItemView2 != null) {
                i = 2131297441;
                MeetRoomNormalItemView meetRoomNormalItemView3 = (MeetRoomNormalItemView) rootView.findViewById(2131297441);
                if (meetRoomNormalItemView3 != null) {
                    i = 2131297442;
                    MeetRoomNormalItemView meetRoomNormalItemView4 = (MeetRoomNormalItemView) rootView.findViewById(2131297442);
                    if (meetRoomNormalItemView4 != null) {
                        i = 2131297443;
                        MeetRoomNormalItemView meetRoomNormalItemView5 = (MeetRoomNormalItemView) rootView.findViewById(2131297443);
                        if (meetRoomNormalItemView5 != null) {
                            i = 2131297444;
                            MeetRoomNormalItemView meetRoomNormalItemView6 = (MeetRoomNormalItemView) rootView.findViewById(2131297444);
                            if (meetRoomNormalItemView6 != null) {
                                // Reached only after all six lookups returned non-null views.
                                return new LayoutMeetroomNormalBinding(rootView, meetRoomNormalItemView, meetRoomNormalItemView2, meetRoomNormalItemView3, meetRoomNormalItemView4, meetRoomNormalItemView5, meetRoomNormalItemView6);
                            }
                        }
                    }
                }
            }
        }
        // Turns the leftover ID into a resource name so the message identifies which item was
        // missing.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
