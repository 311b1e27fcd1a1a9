/*
 * Custom title bar that inflates R.layout.title_bar_layout into itself and fixes the title
 * container's height at 50 dp. It exposes setters for the left, middle and right titles, click
 * listeners on the left and right groups, and a user level plate.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.user.model.LevelPlateBean;
import com.alvevo.wedding.user.ui.UserLevelView;

/**
 * Only the two- and three-argument constructors exist, so it cannot be built from a Context alone.
 */
public class TitleBarLayout extends LinearLayout {

    private TextView leftText;
    private TextView rightText;
    private TextView middleText;
    private TextView tipView;
    private View divider;
    private LinearLayout leftGroup;
    private LinearLayout rightGroup;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private RelativeLayout titleContainer;
    private UserLevelView levelView;

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Both constructors run this, so every field is looked up once from the inflated layout before
     * any setter is called; an id missing from the layout leaves its field null.
     */
    private void initView() {
        inflate(getContext(), R.layout.title_bar_layout, this);
        titleContainer = findViewById(R.id.title_container);
        leftGroup = findViewById(R.id.left_group);
        rightGroup = findViewById(R.id.right_group);
        leftText = findViewById(R.id.left_title);
        rightText = findViewById(R.id.right_title);
        middleText = findViewById(R.id.middle_title);
        tipView = findViewById(R.id.tip_message);
        divider = findViewById(R.id.divider);
        leftIcon = findViewById(R.id.left_Icon);
        rightIcon = findViewById(R.id.right_Icon);
        levelView = findViewById(R.id.talent);

        // The cast needs titleContainer's layout params to be LinearLayout.LayoutParams; the 50 dp
        // height overrides whatever the layout file sets.
        LinearLayout.LayoutParams params = (LayoutParams) titleContainer.getLayoutParams();
        params.height = DisplayUtils.dpToPx(50.0F);
        titleContainer.setLayoutParams(params);
    }

    /**
     * These getters hand out the inner views so callers can change their text or visibility
     * directly.
     */
    public TextView getTipView() {
        return tipView;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getRightText() {
        return rightText;
    }


    /**
     * Listeners attach to the whole left or right group, so the whole group area responds, not
     * just its text.
     */
    public void setLeftClickListener(OnClickListener listener) {
        leftGroup.setOnClickListener(listener);

    }

    public void setRightClickListener(OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    /**
     * Changes only the text at the given position; the default branch ignores any other value.
     */
    public void setTitle(String title, ITitleBarLayout.POSITION position) {
        switch (position) {
            case LEFT:
                leftText.setText(title);
                break;
            case RIGHT:
                rightText.setText(title);
                break;
            case MIDDLE:
                middleText.setText(title);
                break;
            default:
                break;
        }

    }

    public void setUserLevel(LevelPlateBean levelPlateBean) {
        // levelView is null when the layout has no R.id.talent view, which makes the call a no-op.
        if (levelView != null) {
            levelView.setLevelPlate(levelPlateBean);
        }
    }
}
