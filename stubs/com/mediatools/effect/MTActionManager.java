package com.mediatools.effect;

/** Stand-in for the maker's media SDK effect actions (native); it runs no action. */
public class MTActionManager {
    public void update() {}
}
