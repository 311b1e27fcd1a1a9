/*
 * Memberless base type for the lists that BaseCateItem builds.
 */
package com.alvevo.wedding.gift;

public class BaseAdapterList {
}
