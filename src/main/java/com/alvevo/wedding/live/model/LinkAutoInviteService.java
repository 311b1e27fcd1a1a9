/*
 * Declares a final class with no fields or methods.
 */
package com.alvevo.wedding.live.model;

public final class LinkAutoInviteService {}
