/*
 * Empty final class with no fields or methods, usable only as a type.
 */
package com.alvevo.wedding.home.ui;

public final class DynamicDeleteResult {
}
