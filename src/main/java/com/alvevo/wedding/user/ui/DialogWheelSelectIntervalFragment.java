/*
 * Two-wheel picker for a from/to range, with each wheel filled from a serializable WheelBean
 * passed through createIntervalDialog. onCreate takes each bean's string array and current index,
 * and onViewCreated puts them on the two wheels and wires the Finish button. Finish reports both
 * selected positions, not their text, to OnOkClickListener and then dismisses. The two wheels are
 * independent, and nothing here keeps the to position at or after the from position.
 */
package com.alvevo.wedding.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralefen.baseui.dialog.DialogWheelSelectFragment;
import com.bralefen.baseui.dialog.WheelBean;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;
import com.alvevo.wedding.R;

public class DialogWheelSelectIntervalFragment extends DialogWheelSelectFragment {
    /**
     * Both beans go in as Serializable, so they must be WheelBean instances to be read back in
     * onCreate.
     */
    public static DialogWheelSelectIntervalFragment createIntervalDialog(String title, WheelBean fromBean, WheelBean toBean) {
        Bundle bd = new Bundle();
        bd.putString("DIALOG_TITLE", title);
        bd.putSerializable("from_bean", fromBean);
        bd.putSerializable("to_bean", toBean);
        DialogWheelSelectIntervalFragment dialogFragment = new DialogWheelSelectIntervalFragment();
        dialogFragment.setArguments(bd);
        return dialogFragment;
    }

    /**
     * Bound in onViewCreated and null before then.
     */
    WheelView fromWheel;
    WheelView toWheel;

    /**
     * Preselected index and items for the from wheel, taken from from_bean; they stay at 0 and
     * null when the arguments are unusable.
     */
    int fromCurrent;
    String[] fromValues;

    int toCurrent;
    String[] toValues;

    private OnOkClickListener okListener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        okListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both value arrays stay null and both indices stay 0.
        if (getArguments() == null) {
            return;
        }
        // Both entries must be WheelBean; if either one is not, neither is used.
        if (!(getArguments().getSerializable("from_bean") instanceof WheelBean && getArguments().getSerializable("to_bean") instanceof WheelBean
        )) {
            return;
        }
        WheelBean fromWheelBean = (WheelBean) getArguments().getSerializable("from_bean");
        WheelBean toWheelBean = (WheelBean) getArguments().getSerializable("to_bean");
        if (fromWheelBean != null) {
            fromValues = fromWheelBean.getStrings();
            fromCurrent = fromWheelBean.getCurrent();
        }
        if (toWheelBean != null) {
            toValues = toWheelBean.getStrings();
            toCurrent = toWheelBean.getCurrent();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromWheel = (WheelView) view.findViewById(R.id.first_wheel);
        toWheel = (WheelView) view.findViewById(R.id.second_wheel);
        // Always made visible, because an interval needs both wheels.
        toWheel.setVisibility(View.VISIBLE);
        fromWheel.setItems(fromValues);
        toWheel.setItems(toValues);
        // Positions come from each bean's getCurrent and are set after the items so the index
        // refers to the new list.
        fromWheel.setCurrentItem(fromCurrent);
        toWheel.setCurrentItem(toCurrent);
        TextView finishBtn = (TextView) view.findViewById(R.id.bottom_dialog_finish);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports wheel indices into fromValues and toValues; without a listener only
                // dismiss runs.
                if (okListener != null && fromWheel != null && toWheel != null) {
                    okListener.onOk(fromWheel.getCurrentItem(), toWheel.getCurrentItem());
                }
                dismiss();
            }
        });

    }

    /**
     * Receives zero-based positions on the two wheels.
     */
    public interface OnOkClickListener {
        void onOk(int fromValue, int toValue);
    }
}
