/*
 * Holds a single static init hook that takes no arguments and returns nothing.
 */
package com.alvevo.wedding.apm;

public class Matrix {
    public static void init() {
        // 当前不做任何初始化
    }
}
