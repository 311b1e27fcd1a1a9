/*
 * Builds a SpanArrayWrapper from a user's privilege data. Role, noble and level icon settings are
 * added under keys 1, 2 and 3, and the couple and guard settings together under key 4. A SpanBean
 * carrying the data is applied last.
 */
package com.alvevo.wedding.span;

import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.kinds.CoupleIconSetting;
import com.alvevo.wedding.span.kinds.GuardIconSetting;
import com.alvevo.wedding.span.kinds.LevelIconSetting;
import com.alvevo.wedding.span.kinds.NobleIconSetting;
import com.alvevo.wedding.span.kinds.RoleIconSetting;
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper;

public class LiveSpanArrayWrapperBuilder {
    public static SpanArrayWrapper build(UserOperatorPrivilegeBean uopb) {

        // Null input gives null, which DrawSpanController treats as having no prefix spans.
        if (uopb == null) {
            return null;
        }
        SpanArrayWrapper caw = new SpanArrayWrapper("danmu-normal");

        RoleIconSetting riconfig = new RoleIconSetting();
        caw.addSpans(1, riconfig);

        NobleIconSetting nicon = new NobleIconSetting();
        caw.addSpans(2, nicon);

        LevelIconSetting level = new LevelIconSetting();
        caw.addSpans(3, level);

        CoupleIconSetting ciconfig = new CoupleIconSetting();

        GuardIconSetting guard = new GuardIconSetting();
        caw.addSpans(4, ciconfig, guard);

        SpanBean spanBean = new SpanBean();
        // The data is wrapped in a SpanBean and applied only after every setting has been
        // registered.
        spanBean.setData(66, uopb);
        caw.applySpanBean(spanBean);

        return caw;
    }
}
