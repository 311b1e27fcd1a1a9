/*
 * Two callbacks, follow and click, each given the non-null search result user item.
 */
package com.alvevo.wedding.search.ui;

import com.alvevo.wedding.search.model.SearchUserItemBean;

import org.jetbrains.annotations.NotNull;

public interface SearchResultListener {

    void onResultUserFollow(@NotNull SearchUserItemBean user);

    void onResultUserClick(@NotNull SearchUserItemBean user);

}
