/*
 * Two-wheel picker for a work category and one of its sub-categories, read by JSONUtils from the
 * work.json asset into a WorkBean. createWorkDialog stores the title and the preselected names,
 * and onCreate copies the non-empty ones into category and subCategory. onViewCreated loads
 * categories and subMap, places both wheels on the matched indices and refreshes the sub wheel
 * whenever the category wheel moves. initialized, set at the end, switches updateSubWheel from the
 * preselected category to the wheel position; Finish reports both names and then dismisses.
 */
package com.alvevo.wedding.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralefen.baseui.dialog.DialogWheelSelectFragment;
import com.bralefen.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.user.model.WorkBean;
import com.alvevo.wedding.user.model.WorkItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogWheelSelectWorkFragment extends DialogWheelSelectFragment {
    /**
     * Both wheels are always shown; unlike the address dialog, there is no flag to hide the second
     * one.
     */
    public static DialogWheelSelectWorkFragment createWorkDialog(String title, String cateValues, String subValues) {
        Bundle bd = new Bundle();
        bd.putString("DIALOG_TITLE", title);
        bd.putString("cate_values", cateValues);
        bd.putString("sub_values", subValues);
        DialogWheelSelectWorkFragment dialogFragment = new DialogWheelSelectWorkFragment();
        dialogFragment.setArguments(bd);
        return dialogFragment;
    }

    /**
     * loadWorkData must run first so categories, subMap and category are set before either wheel
     * reads them.
     */
    private void initWheels() {
        loadWorkData();
        categoryWheel.setItems(categories);
        updateSubWheel();
    }

    private void updateSubWheel() {
        // Before setup completes, category is the argument or the first-category fallback; after
        // that it tracks the category wheel.
        if (initialized) {
            int currentItem = categoryWheel.getCurrentItem();
            category = categories[currentItem];
        }
        // A null or unknown category yields a single empty-string entry for the sub wheel.
        String[] subs = subMap.get(category);
        if (subs == null) {
            subs = new String[]{""};
        }
        // When the activity is gone or finishing the wheel is left as it is, but category has
        // already changed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            subWheel.setItems(subs);
        }
    }

    //解析职业和类别数据
    protected void loadWorkData() {
        // Any exception, including a null WorkBean, work list or sub list, is caught and printed,
        // which may leave categories null and subMap partly filled.
        try {
            // The asset is read through the application context from AppEnv, not through the
            // fragment's activity.
            WorkBean workBean = JSONUtils.fromJson(WorkBean.class, FileUtils.readAssetText(AppEnv.getContext(), "work.json"));
            List<WorkItemBean> workItemBeans = workBean.getWork();
            //初始化职业类别
            categories = new String[workItemBeans.size()];
            // Only the first matching category and, within it, the first matching sub-category set
            // the indices.
            boolean hasMatchCategory = false;
            boolean hasMatchSubCategory = false;
            for (int i = 0; i < workItemBeans.size(); i++) {
                categories[i] = workItemBeans.get(i).getCate();
                if (!hasMatchCategory && TextUtils.equals(categories[i], category)) {
                    categoryIndex = i;
                    hasMatchCategory = true;
                }
                List<String> subs = workItemBeans.get(i).getSub();
                String[] subArray = new String[subs.size()];
                for (int j = 0; j < subs.size(); j++) {
                    subArray[j] = subs.get(j);
                    // Sub-categories are matched only under the matched category. For example, a
                    // category at index 1 and a subCategory third in its list give categoryIndex 1
                    // and subIndex 2.
                    if (hasMatchCategory && categoryIndex == i && !hasMatchSubCategory && TextUtils.equals(subArray[j], subCategory)) {
                        subIndex = j;
                        hasMatchSubCategory = true;
                    }
                }
                // The map is keyed by category name, so a repeated name replaces the earlier list.
                subMap.put(categories[i], subArray);
            }
            // With no match the first category is used at index 0; subIndex stays 0 because it can
            // only be set after a category match.
            if (!hasMatchCategory) {
                if (workItemBeans.size() > 0) {
                    category = workItemBeans.get(0).getCate();
                    categoryIndex = 0;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Bound in onViewCreated and null before then.
     */
    WheelView categoryWheel;
    WheelView subWheel;
    /**
     * Stays false until onViewCreated ends; it gates whether updateSubWheel reads the wheel
     * position.
     */
    boolean initialized = false;
    protected String[] categories;
    /**
     * Maps each category name to its sub-category names and is filled by loadWorkData.
     */
    protected Map<String, String[]> subMap = new HashMap<String, String[]>();
    //当前类别的名称
    String category;
    /**
     * Index to preselect on the category wheel; it is 0 when nothing matches.
     */
    int categoryIndex;
    //当前小类的名称
    String subCategory;
    int subIndex;
    private OnOkClickListener okListener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        okListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty or missing names leave the fields null, which falls back to the first category and
        // sub index 0.
        if (getArguments() != null) {
            String cateAgrs = getArguments().getString("cate_values");
            if (!TextUtils.isEmpty(cateAgrs)) {
                category = cateAgrs;
            }
            String subAgrs = getArguments().getString("sub_values");
            if (!TextUtils.isEmpty(subAgrs)) {
                subCategory = subAgrs;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryWheel = (WheelView) view.findViewById(R.id.first_wheel);
        subWheel = (WheelView) view.findViewById(R.id.second_wheel);
        subWheel.setVisibility(View.VISIBLE);
        initWheels();
        // Positions are set before the change listener is attached, so they do not trigger
        // updateSubWheel.
        categoryWheel.setCurrentItem(categoryIndex);
        subWheel.setCurrentItem(subIndex);
        categoryWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateSubWheel();
            }
        });
        TextView finishBtn = (TextView) view.findViewById(R.id.bottom_dialog_finish);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subCate stays an empty string when the sub wheel reports no current value.
                String subCate = "";
                if (okListener != null && categoryWheel != null && subWheel != null) {
                    if (subWheel.getCurrentValue() != null) {
                        subCate = subWheel.getCurrentValue().toString();
                    }
                    okListener.onOk(categoryWheel.getCurrentValue().toString(), subCate);
                }
                dismiss();
            }
        });
        // Set last, so from here on updateSubWheel follows the category wheel.
        initialized = true;
    }

    public interface OnOkClickListener {
        void onOk(String category, String subCategory);
    }
}
