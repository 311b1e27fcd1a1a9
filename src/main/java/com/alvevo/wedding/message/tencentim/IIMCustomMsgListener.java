/*
 * Callback for receiving a parsed custom IM message bean.
 */
package com.alvevo.wedding.message.tencentim;

import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;

public interface IIMCustomMsgListener {
	void onCustomMessage(BaseCustomMsgBean bean);
}
