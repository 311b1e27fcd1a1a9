package com.alvevo.wedding.wallet.model

/**
 * Posted on the event bus after a recharge, once the wallet has been read again.
 */
class RechargeSuccessEvent
