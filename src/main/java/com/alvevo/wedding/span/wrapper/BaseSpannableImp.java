/*
 * Empty marker interface: it declares no members, and SpanArrayWrapper implements it.
 */
package com.alvevo.wedding.span.wrapper;

public interface BaseSpannableImp {
}
