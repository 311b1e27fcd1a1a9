package com.alvevo.wedding.gift;

/**
 * @description: 如果allLoadTrigger 设置为true,加载结束后会回调onLoadNext。
 */
public interface LoadNextListener{
	/**
	 * Called once per bean, whatever its outcome, so callers can start the next one.
	 */
	void onLoadNext();
}
