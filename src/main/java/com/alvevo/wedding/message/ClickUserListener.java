/*
 * Single-method callback that receives a non-null ClickUserBean for each click.
 */
package com.alvevo.wedding.message;

import org.jetbrains.annotations.NotNull;

public interface ClickUserListener {
    void onClickUser(@NotNull ClickUserBean clickUserBean);
}
