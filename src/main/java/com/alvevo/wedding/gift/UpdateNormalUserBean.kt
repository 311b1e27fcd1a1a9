/*
 * Carries two flags: a success result and whether the user is audience.
 */
package com.alvevo.wedding.gift

data class UpdateNormalUserBean(
	 val success:Boolean,
	 val isAudience:Boolean
)
