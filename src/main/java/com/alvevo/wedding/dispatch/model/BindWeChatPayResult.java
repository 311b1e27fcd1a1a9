package com.alvevo.wedding.dispatch.model;

/**
 * 绑定微信支付结果
 */
public interface BindWeChatPayResult {
    /**
     * 绑定结果
     * @param isBind 是否绑定成功
     */
    void onBindResult(boolean isBind);
}
