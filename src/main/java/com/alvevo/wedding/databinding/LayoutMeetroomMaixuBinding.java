/*
 * Binds a layout holding a RecyclerView and a title TextView to final fields. inflate attaches the
 * layout's views into the given parent and then calls bind on that parent, which becomes the root.
 * bind finds the list, then the title, and throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutMeetroomMaixuBinding implements ViewBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleText;

    /**
     * Takes the list before the title, matching the lookup order in bind.
     */
    private LayoutMeetroomMaixuBinding(@NonNull View rootView, @NonNull RecyclerView list, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.list = list;
        this.titleText = titleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMeetroomMaixuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        // The views are attached to parent, and the returned view is unused because bind reads
        // parent itself.
        inflater.inflate(2131493260, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMeetroomMaixuBinding bind(@NonNull View rootView) {
        String missingId;
        // i tracks the ID being searched. If the list is missing the error names the list ID; if
        // only the title is missing, it names the title ID.
        int i = 2131297428;
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(2131297428);
        if (recyclerView != null) {
            i = 2131297429;
            TextView textView = (TextView) rootView.findViewById(2131297429);
            if (textView != null) {
                return new LayoutMeetroomMaixuBinding(rootView, recyclerView, textView);
            }
        }
        // Turns the leftover ID into its resource name for the message.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
