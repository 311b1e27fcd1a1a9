package com.utils.timer;

/** Stand-in for the maker's media SDK timer task. */
public abstract class BaseTimerTask implements Runnable {
}
