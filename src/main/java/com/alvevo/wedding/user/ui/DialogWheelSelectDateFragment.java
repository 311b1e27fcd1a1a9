/*
 * Shows a date picker with year, month and day wheels. The year and month wheels come from the
 * base dialog's layout, and the day wheel is built in code and added beside them. The starting
 * date is parsed from the arguments, falling back to a fixed default. A change on the year or
 * month wheel rebuilds the day list for that month's length and keeps the chosen day within it.
 * The finish button formats the three wheels as "yyyy-MM-dd", passes that to the listener and
 * closes the dialog.
 */
package com.alvevo.wedding.user.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.baseui.dialog.DialogWheelSelectFragment;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;
import com.alvevo.wedding.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date on three wheels (year, month, day), starting on the given "yyyy-MM-dd" date, and
 * hands the choice back in the same form. The day wheel follows the month's length.
 */
public class DialogWheelSelectDateFragment extends DialogWheelSelectFragment {
    /**
     * Index 0 of the year wheel; a year index converts back by adding this value.
     */
    private static final int FIRST_YEAR = 1940;

    public static DialogWheelSelectDateFragment newInstance(String title, String date) {
        Bundle bd = new Bundle();
        bd.putString("DIALOG_TITLE", title);
        bd.putString("date", date);
        DialogWheelSelectDateFragment dialogFragment = new DialogWheelSelectDateFragment();
        dialogFragment.setArguments(bd);
        return dialogFragment;
    }

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private OnOkClickListener okListener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        okListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The year wheel runs from FIRST_YEAR to the current year.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        int[] start = parse(getArguments() == null ? null : getArguments().getString("date"), lastYear);

        yearWheel = view.findViewById(R.id.first_wheel);
        monthWheel = view.findViewById(R.id.second_wheel);
        monthWheel.setVisibility(View.VISIBLE);
        // Added to the year wheel's parent with zero width and weight 1, so the three wheels share
        // the row; this relies on that parent being a LinearLayout.
        dayWheel = new WheelView(view.getContext());
        ((ViewGroup) yearWheel.getParent()).addView(dayWheel,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        yearWheel.setItems(numbers(FIRST_YEAR, lastYear));
        monthWheel.setItems(numbers(1, 12));
        // Converts the year to its index, for example 1995 gives 55; the result is clamped so it
        // is never below 0.
        yearWheel.setCurrentItem(Math.max(0, Math.min(start[0], lastYear) - FIRST_YEAR));
        // Months on the wheel are 1 to 12, and indexes start at 0.
        monthWheel.setCurrentItem(start[1] - 1);
        updateDays(start[2]);
        // Rebuilds the day list for the new month and keeps the current day when it still fits;
        // for example, day 31 becomes 28 in February 2001.
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> updateDays(dayWheel.getCurrentItem() + 1));
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> updateDays(dayWheel.getCurrentItem() + 1));

        view.findViewById(R.id.bottom_dialog_finish).setOnClickListener(v -> {
            if (okListener != null) {
                // Locale.US keeps the digits ASCII; indexes 50, 2 and 8 give "1990-03-09".
                okListener.onOkClick(String.format(Locale.US, "%04d-%02d-%02d",
                        FIRST_YEAR + yearWheel.getCurrentItem(),
                        monthWheel.getCurrentItem() + 1,
                        dayWheel.getCurrentItem() + 1));
            }
            // Closes the dialog even when no listener is set.
            dismiss();
        });
    }

    private void updateDays(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the year, month and day set below affect
        // the result.
        calendar.clear();
        // Calendar months start at 0, which matches the wheel index directly.
        calendar.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // For example, February 2000 gives 29 and February 1900 gives 28.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setItems(numbers(1, days));
        // Clamps the day to the month's length, then converts it to a 0-based index.
        dayWheel.setCurrentItem(Math.min(day, days) - 1);
    }

    /**
     * Year, month and day of a "yyyy-MM-dd" text; 1990-01-01 when it can't be read.
     */
    private static int[] parse(String date, int lastYear) {
        try {
            // A null date, fewer than three parts or a non-number all throw RuntimeExceptions,
            // which lead to the default below.
            String[] parts = date.split("-");
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            // The day is only checked against 31; updateDays later clamps a day such as 1990-02-31
            // to 28.
            if (year >= FIRST_YEAR && year <= lastYear && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                return new int[]{year, month, day};
            }
        } catch (RuntimeException ignored) {
            // falls back below
        }
        return new int[]{1990, 1, 1};
    }

    private static String[] numbers(int from, int to) {
        // The range includes both ends; numbers(1, 12) gives 12 entries.
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(from + i);
        }
        return values;
    }

    public interface OnOkClickListener {
        void onOkClick(String date);
    }
}
