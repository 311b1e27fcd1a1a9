/*
 * Lets a ViewModelProvider build any view model reflectively. A class that is abstract, or that
 * lacks an accessible no-argument constructor, fails with an unchecked exception that names the
 * class and keeps the cause.
 */
package com.bralefen.baseui.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory that builds a view model through its no-argument constructor.
 */
public class BaseViewModelProvider implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
