/*
 * Single callback, onAction, that carries no data.
 */
package com.alvevo.wedding.gift;

public interface BackpackListener {
    void onAction();
}
