/*
 * The four input modes: system, face, quick and gift.
 */
package com.alvevo.wedding.party.input;

public enum PartyInputType {
    TYPE_SYSTEM,
    TYPE_FACE,
    TYPE_QUICK,
    TYPE_GIFT,
}
