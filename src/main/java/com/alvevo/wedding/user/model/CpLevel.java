package com.alvevo.wedding.user.model;

/**
 * CP等级
 */
public enum CpLevel {
    /**
     * Ordinal 0. Reordering constants shifts every ordinal().
     */
    CP_LEVEL_UNSPECIFIED,
    /** 普通 */
    CP_LEVEL_NORMAL,
    /** 水晶 */
    CP_LEVEL_CRYSTAL,
    /** 钻石 */
    CP_LEVEL_DIAMOND,
}
