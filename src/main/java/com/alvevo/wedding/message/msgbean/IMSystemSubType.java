/*
 * Lists the sub-kinds a system message can carry, including picture variants.
 */
package com.alvevo.wedding.message.msgbean;

public enum IMSystemSubType {
	UNSPECIFIED,                          //未知类型
	RICH_TEXT,                            //富文本消息
	TEXT_MINI_PIC,    //缩略图
	TEXT_PIC
}
