/*
 * Marker event with no fields; receiving an instance of this type is the whole signal.
 */
package com.alvevo.wedding.dispatch.model;

public final class LinkApplyEvent {
}
