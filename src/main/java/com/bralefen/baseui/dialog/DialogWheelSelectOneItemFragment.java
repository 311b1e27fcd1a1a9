/*
 * One-wheel picker built through createOneItemDialog, which packs the title and a serializable
 * WheelBean into the arguments so both survive fragment recreation. onViewCreated hides the second
 * wheel, loads the bean's strings into the first wheel and selects the bean's index. A tap on
 * finish passes the wheel's index and text to the OK listener and always dismisses.
 */
package com.bralefen.baseui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.baseui.R;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;

/**
 * One-wheel picker over a WheelBean's strings, starting at its current index. Finish reports the
 * chosen index and text, then closes.
 */
public class DialogWheelSelectOneItemFragment extends DialogWheelSelectFragment {
    private OnOkClickListener okListener;

    public interface OnOkClickListener {
        void onOk(int position, String item);
    }

    public static DialogWheelSelectOneItemFragment createOneItemDialog(String title, WheelBean bean) {
        Bundle bd = new Bundle();
        bd.putString("DIALOG_TITLE", title);
        bd.putSerializable("wheel_bean", bean);
        DialogWheelSelectOneItemFragment fragment = new DialogWheelSelectOneItemFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        okListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WheelView wheel = view.findViewById(R.id.first_wheel);
        view.findViewById(R.id.second_wheel).setVisibility(View.GONE);
        WheelBean bean = getArguments() != null ? (WheelBean) getArguments().getSerializable("wheel_bean") : null;
        if (bean != null) {
            wheel.setItems(bean.getStrings());
            // setCurrentItem clamps the bean's index into range; for example, index 9 with 4
            // strings selects 3.
            wheel.setCurrentItem(bean.getCurrent());
        }
        view.findViewById(R.id.bottom_dialog_finish).setOnClickListener(v -> {
            // With an empty wheel, onOk is skipped but the dialog still closes.
            if (okListener != null && wheel.getItems().length > 0) {
                okListener.onOk(wheel.getCurrentItem(), wheel.getCurrentValue().toString());
            }
            dismiss();
        });
    }
}
