/*
 * A final class with no fields or methods, so it carries no data of its own.
 */
package com.alvevo.wedding.setting.model;

public final class GreetRefreshData {
}
