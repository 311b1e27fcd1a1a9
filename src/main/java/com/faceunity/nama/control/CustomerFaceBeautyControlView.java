/*
 * Builds its views in code: a slider on top, a scrolling row of items, then the tab and reset
 * buttons. A tab loads its bean list into the row and selects the first item. Selecting repaints
 * every icon as on or off, highlights the chosen item, and moves the slider to that value's place
 * in its range. A user drag maps the slider back into the range, writes the value to the factory,
 * sets the changed flag and tells the listener. Nothing is shown until A binds a factory.
 */
package com.faceunity.nama.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.nama.R;
import com.faceunity.nama.entity.FaceBeautyBean;
import com.faceunity.nama.entity.ModelAttributeData;
import com.faceunity.nama.infe.AbstractFaceBeautyDataFactory;
import com.faceunity.nama.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty panel: a Skin and a Face tab, each a row of items; the selected item's value is set
 * with the slider over its range. Every change goes to the data factory and then to the listener.
 */
public class CustomerFaceBeautyControlView extends LinearLayout {
    /**
     * Called after the factory already holds the new values, whether from a slider drag or a
     * reset.
     */
    public interface UpdateFaceBeautyListener {
        void update();
    }

    /**
     * The slider runs from 0 to 100 and maps linearly onto an attribute's range from min to max.
     */
    private static final int SLIDER_STEPS = 100;

    private final SeekBar seekBar;
    private final LinearLayout itemRow;
    private final Button skinTab;
    private final Button faceTab;
    private UpdateFaceBeautyListener listener;
    private AbstractFaceBeautyDataFactory dataFactory;
    private List<FaceBeautyBean> beans = new ArrayList<>();
    private FaceBeautyBean selected;
    /**
     * Set by a slider drag or a reset, and cleared only when A binds data.
     */
    private boolean changed;

    public CustomerFaceBeautyControlView(Context context) {
        this(context, null);
    }

    public CustomerFaceBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(SLIDER_STEPS);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // select also calls setProgress, which fires this callback; the fromUser check
                // stops that from writing the rounded slider position back into the factory.
                if (fromUser) {
                    onSliderChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        itemRow = new LinearLayout(context);
        scroll.addView(itemRow);
        addView(scroll);
        LinearLayout tabs = new LinearLayout(context);
        skinTab = new Button(context);
        skinTab.setText(R.string.facebeauty_tab_skin);
        faceTab = new Button(context);
        faceTab.setText(R.string.facebeauty_tab_face);
        Button reset = new Button(context);
        reset.setText(R.string.facebeauty_reset);
        tabs.addView(skinTab);
        tabs.addView(faceTab);
        tabs.addView(reset);
        addView(tabs);
        // Before A runs, showBeans gets null and ignores the click.
        skinTab.setOnClickListener(v -> showBeans(dataFactory == null ? null : dataFactory.getSkinBeans()));
        faceTab.setOnClickListener(v -> showBeans(dataFactory == null ? null : dataFactory.getFaceBeans()));
        reset.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                if (dataFactory != null) {
                    dataFactory.reset();
                    changed = true;
                    // Selecting the current item again repaints the icons and the slider from the
                    // reset values.
                    select(selected);
                    notifyUpdate();
                }
            }
        });
    }

    /** Sets the listener told after each change. */
    public void M(UpdateFaceBeautyListener listener) {
        this.listener = listener;
    }

    /** Binds the data to edit and shows the Skin tab. */
    public void A(AbstractFaceBeautyDataFactory dataFactory) {
        this.dataFactory = dataFactory;
        changed = false;
        // dataFactory must be non-null here.
        showBeans(dataFactory.getSkinBeans());
    }

    /** Whether any value was changed here since the data was bound. */
    public boolean I() {
        return changed;
    }

    private void showBeans(List<FaceBeautyBean> list) {
        if (list == null) {
            return;
        }
        beans = list;
        itemRow.removeAllViews();
        for (FaceBeautyBean bean : beans) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // The bean is stored as the view's tag; select and the click handler read it back from
            // there.
            item.setTag(bean);
            ImageView icon = new ImageView(getContext());
            TextView name = new TextView(getContext());
            name.setText(bean.getDesRes());
            item.addView(icon);
            item.addView(name);
            item.setOnClickListener(v -> select((FaceBeautyBean) v.getTag()));
            itemRow.addView(item);
        }
        // An empty list selects null, which turns the slider off.
        select(beans.isEmpty() ? null : beans.get(0));
    }

    private void select(FaceBeautyBean bean) {
        selected = bean;
        for (int i = 0; i < itemRow.getChildCount(); i++) {
            View item = itemRow.getChildAt(i);
            FaceBeautyBean itemBean = (FaceBeautyBean) item.getTag();
            ImageView icon = (ImageView) ((LinearLayout) item).getChildAt(0);
            boolean on = dataFactory != null && isOn(itemBean);
            icon.setImageResource(on ? itemBean.getOpenRes() : itemBean.getCloseRes());
            item.setSelected(itemBean == bean);
        }
        // The slider is off when no item is selected or the item's key has no attribute.
        ModelAttributeData attr = bean == null ? null : dataFactory.getAttributes().get(bean.getKey());
        seekBar.setEnabled(attr != null);
        if (attr != null) {
            double range = attr.getMaxRange() - attr.getMinRange();
            double value = dataFactory.getIntensity(bean.getKey());
            // For example, a range of 0 to 1 with a value of 0.7 gives 70, and a range of -1 to 1
            // with a value of 0 gives 50; a zero or inverted range gives 0.
            seekBar.setProgress(range <= 0 ? 0 : (int) Math.round((value - attr.getMinRange()) / range * SLIDER_STEPS));
        }
    }

    /** An item is on when its value differs from its neutral value. */
    private boolean isOn(FaceBeautyBean bean) {
        ModelAttributeData attr = dataFactory.getAttributes().get(bean.getKey());
        // An item counts as on when its value differs from standV by more than 1e-6, which absorbs
        // rounding from the slider.
        return attr != null && Math.abs(dataFactory.getIntensity(bean.getKey()) - attr.getStandV()) > 1e-6;
    }

    private void onSliderChanged(int progress) {
        if (selected == null || dataFactory == null) {
            return;
        }
        ModelAttributeData attr = dataFactory.getAttributes().get(selected.getKey());
        if (attr == null) {
            return;
        }
        // This is the inverse mapping: progress 70 over a range of -1 to 1 gives -1 + 2 * 70 / 100
        // = 0.4.
        double value = attr.getMinRange() + (attr.getMaxRange() - attr.getMinRange()) * progress / SLIDER_STEPS;
        dataFactory.setIntensity(selected.getKey(), value);
        changed = true;
        // Selecting again can flip this item's icon and resets the progress; fromUser is false
        // then, so nothing loops.
        select(selected);
        notifyUpdate();
    }

    private void notifyUpdate() {
        if (listener != null) {
            listener.update();
        }
    }
}
