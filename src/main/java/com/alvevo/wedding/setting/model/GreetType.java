/*
 * Five greeting kinds: a default UNSPECIFIED, plus text, voice, gallery and video.
 */
package com.alvevo.wedding.setting.model;

public enum GreetType {
    UNSPECIFIED,
    TEXT,
    VOICE,
    GALLERY,
    VIDEO
}
