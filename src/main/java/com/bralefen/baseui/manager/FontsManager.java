/*
 * Loads three Typefaces from the app's assets the first time each is asked for, and keeps each in
 * its own static field. Later calls return the same object without reading the file again.
 * AppEnv.getContext() must already be usable when a getter first runs.
 */
package com.bralefen.baseui.manager;

import android.graphics.Typeface;

import com.bralefen.env.AppEnv;

public class FontsManager {

    private static Typeface alternateBoldFont;
    private static Typeface condensedBoldFont;
    private static Typeface comboAnimationNumberFont;

    public static Typeface getAlternateBoldFont() {
        // Only a null field triggers a load, and nothing here ever clears the field once it is
        // set.
        if (alternateBoldFont == null) {
            alternateBoldFont = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/DIN-Alternate-Bold.ttf");
        }
        return alternateBoldFont;
    }

    public static Typeface getCondensedBoldFont() {
        if (condensedBoldFont == null) {
            condensedBoldFont = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/DIN-Condensed-Bold.ttf");
        }
        return condensedBoldFont;
    }

    //连击数字字体
    public static Typeface getComboAnimationNumberFont(){
        if(comboAnimationNumberFont == null){
            comboAnimationNumberFont = Typeface.createFromAsset(AppEnv.getContext().getAssets(), "fonts/combo_animation_number.ttf");
        }
        return comboAnimationNumberFont;
    }
}
