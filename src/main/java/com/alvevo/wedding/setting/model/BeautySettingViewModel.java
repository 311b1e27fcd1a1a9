/*
 * An empty ViewModel with no state or methods beyond those it inherits from ViewModel.
 */
package com.alvevo.wedding.setting.model;

import androidx.lifecycle.ViewModel;

public final class BeautySettingViewModel extends ViewModel {
}
