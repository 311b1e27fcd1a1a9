/*
 * Three search states: history, keywords and result, in that ordinal order.
 */
package com.alvevo.wedding.search.model;

public enum SearchStatus {
    History,
    Keywords,
    Result
}
