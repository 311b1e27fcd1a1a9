package com.alvevo.wedding.wallet;

/**
 * Told the index of the recharge packet the user tapped.
 */
public interface RechargeSelectListener {
    void onSelected(int index);
}
