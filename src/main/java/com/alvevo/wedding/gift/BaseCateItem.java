/*
 * Abstract category whose subclasses must build a non-null list of adapter lists.
 */
package com.alvevo.wedding.gift;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseCateItem {

    @NotNull
    public abstract List<BaseAdapterList> buildAdapterLists();
}
