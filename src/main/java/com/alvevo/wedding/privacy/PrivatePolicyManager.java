/*
 * Reads and clears a stored agreement flag through one shared instance; the static skipCheck
 * switch forces isAgreed to report false.
 */
package com.alvevo.wedding.privacy;

import com.bralefen.manager.PreferenceManager;

public class PrivatePolicyManager {
    private static final PrivatePolicyManager instance = new PrivatePolicyManager();
    private static final String KEY = "private_policy_key";
    public static boolean skipCheck;

    public static PrivatePolicyManager getInstance(){
        return  instance;
    }

    public void clearAgreed(){
        PreferenceManager.putBoolean(KEY, false);
    }

    public boolean isAgreed(){
        if (skipCheck){
            return false;
        }
        // An unset key reads as true, so this is false only after clearAgreed has run.
        return PreferenceManager.getBoolean(KEY,true);
    }
}
