/*
 * Base bottom-sheet picker fragment. onCreate applies a title-less bottom style, onCreateView
 * inflates dialog_wheel_select, onViewCreated fills the title and makes the cancel view dismiss,
 * and onStart pins the window to the bottom at full width. A subclass that overrides onViewCreated
 * calls super to keep the title and cancel wiring.
 */
package com.bralefen.baseui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bralefen.baseui.R;

/**
 * Bottom sheet with a title, one or two wheels (first_wheel, second_wheel) and a finish button
 * (bottom_dialog_finish). The title comes from the DIALOG_TITLE argument; subclasses fill the
 * wheels and handle the finish button.
 */
public class DialogWheelSelectFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs here in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.common_bottom_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wheel_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.bottom_dialog_title);
        if (getArguments() != null) {
            titleView.setText(getArguments().getString("DIALOG_TITLE"));
        }
        view.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart. getDialog is null when the fragment is not shown as a
        // dialog.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
