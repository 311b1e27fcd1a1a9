/*
 * An empty final class with no fields or methods; only its type can carry meaning.
 */
package com.alvevo.wedding.config;

public final class ConfigGetEvent {

}
