/*
 * Callback that receives the dialog item a user has selected.
 */
package com.alvevo.wedding.base;

import org.jetbrains.annotations.NotNull;

public interface CustomBottomDialogListener {
     void onItemSelected(@NotNull CustomBottomDialogItem item);
}
