/*
 * Holds defaultValues, a one-element int array containing 1.
 */
package net.melraro.gdxImpl;

public class RDConstant {
    public static final int[] defaultValues = {
            1,
    };
}
