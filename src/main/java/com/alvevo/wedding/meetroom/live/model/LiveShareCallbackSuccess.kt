/*
 * Handler that takes the Boolean result on LiveShareCallback's success branch.
 */
package com.alvevo.wedding.meetroom.live.model

object LiveShareCallbackSuccess : (Boolean) -> Unit by ({

})
