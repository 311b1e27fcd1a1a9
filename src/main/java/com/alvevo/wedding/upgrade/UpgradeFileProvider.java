/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package com.alvevo.wedding.upgrade;

import androidx.core.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {
}
