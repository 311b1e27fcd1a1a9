/*
 * Picks a room-role badge from the role integer in the UserOperatorPrivilegeBean stored under
 * SpanBean data key 66. Role 1 and role 2 map to two packaged images, and any other value yields
 * no image. resolveRole caches only positive roles, so a role of 0 is looked up again on each
 * call, and once cached the role ignores later SpanBeans. isVisible, shouldSkip, loadBitmap and
 * getDrawable2 all branch on that role. getUrl is null, so a wrapping span draws the drawable,
 * which is bounded to a fixed 24x14dp box.
 */
package com.alvevo.wedding.span.kinds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bralefen.env.AppEnv;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;

/**
 * 房间身份角色图标
 *
 */
public class RoleIconSetting extends SpanImp {

    private int iconHeight      = DisplayUtils.dpToPx(14f);
    private int iconWidth       = DisplayUtils.dpToPx(24f);
    /**
     * Cached role; only a positive value stops further lookups, and 0 means not yet resolved.
     */
    private int role            = 0;

    private int resolveRole(SpanBean spanBean){
        if (role > 0) {
            return role;
        }

        if(spanBean == null) {
            return 0;
        }

        Object object = spanBean.getData(66);

        if(object instanceof UserOperatorPrivilegeBean) {
            // Assigns and returns in one step; a value of 0 or below is stored but read again next
            // time, because the guard above needs role > 0.
            return role = ((UserOperatorPrivilegeBean) object).getRoleInt();
        }
        return 0;
    }

    @Override
    public Bitmap loadBitmap(SpanBean spanBean) {
        // Resolved before the bitmap check, so a user without a role gets null even when the
        // inherited bitmap is set.
        int role = resolveRole(spanBean);
        if (role == 0) {
            return null;
        }

        if (bitmap != null) {
            return bitmap;
        }

        if(role == 1) {
            // decodeResource allocates a new Bitmap on every call for roles 1 and 2.
            return BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.pic_span_guanlitupian);
        } else if (role == 2) {
            return BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.live_role_icon_host_white);
        }

        return null;
    }

    @Override
    public boolean isVisible(SpanBean spanBean) {
        return resolveRole(spanBean) != 0;
    }

    @Override
    public LiveImageSpanDrawableParmas getDrawableParams(SpanBean spanBean) {
        return new LiveImageSpanDrawableParmas(
                DisplayUtils.dpToPx(2f),
                DisplayUtils.dpToPx(2f),
                iconWidth,
                iconHeight);
    }

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean spanBean) {
        return null;
    }

    @Override
    public String getUrl(SpanBean spanBean) {
        return null;
    }

    @Override
    public Drawable getDrawable2(SpanBean spanBean) {
        int role = resolveRole(spanBean);
        if(role == 0) {
            return null;
        }

        if(role == 1) {
            Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.pic_span_guanlitupian);
            // The bounds are forced to 24x14dp whatever the resource's intrinsic size, which
            // matches the width and height given in getDrawableParams.
            drawable.setBounds(0, 0, iconWidth, iconHeight);
            return drawable;
        } else if (role == 2) {
            Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.live_role_icon_host_white);
            drawable.setBounds(0,0, iconWidth, iconHeight);
            return drawable;
        }
        return null;
    }

    @Override
    public int getSpanWidth() {
        // Icon width plus 4dp of extra horizontal space.
        return iconWidth + DisplayUtils.dpToPx(4f);
    }

    @Override
    public boolean shouldSkip(SpanBean spanBean) {
        return resolveRole(spanBean) == 0;
    }
}
