package com.alvevo.wedding.wallet.model

/**
 * Posted on the event bus after a first recharge succeeded.
 */
class FirstRechargeSuccessEvent
