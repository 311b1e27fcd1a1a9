/*
 * Event object holding a single feed id as a string.
 */
package com.alvevo.wedding.dispatch.model

class ShowSixinEvent(val feedId: String)
