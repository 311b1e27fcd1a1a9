/*
 * Event posted after a successful payment, naming the paid contact.
 */
package com.alvevo.wedding.contact

class PayContactSuccessEvent(val uid: String)
