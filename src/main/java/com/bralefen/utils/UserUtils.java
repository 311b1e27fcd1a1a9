/*
 * Stores the current user's profile, credentials, verification flags and se-prefixed settings
 * under separate PreferenceManager keys, through small getters and setters each bound to one key.
 * Most setters write whatever they get, but setToken, setTimSign, setNickname and setUid ignore
 * null or empty input. Those four values can therefore be replaced but not blanked. clearUserData
 * removes every key the setters write, and copyToClipboard gives its feedback through ToastUtils.
 */
package com.bralefen.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.manager.PreferenceManager;

public class UserUtils {

    /**
     * Defaults to false when the flag was never written or was removed by clearUserData.
     */
    public static boolean isPeopleVerified() {
        return PreferenceManager.getBoolean("people_verified", false);
    }

    public static void setIntent(int intent) {
        PreferenceManager.putInt("user_intent", intent);
    }

    /**
     * Unlike setNickname, this writes unconditionally, so a null or empty signature is passed
     * straight to putString.
     */
    public static void setSignature(String signature) {
        PreferenceManager.putString("user_signature", signature);
    }

    /**
     * Defaults to 1, not 0 like the other int fields, so after clearUserData this reports 1.
     */
    public static int getStatus() {
        return PreferenceManager.getInt("user_status", 1);
    }

    public static boolean isMatchmaker() {
        return PreferenceManager.getBoolean("user_matchmaker", false);
    }

    public static int getMarriage() {
        return PreferenceManager.getInt("user_marriage", 0);
    }

    /**
     * Because setNickname skips empty input, this keeps returning the last non-empty nickname
     * until clearUserData removes it.
     */
    public static String getNickname() {
        return PreferenceManager.getString("user_nickname");
    }

    public static String getProfession() {
        return PreferenceManager.getString("user_profession");
    }

    public static int getIntent() {
        return PreferenceManager.getInt("user_intent", 0);
    }

    public static String getLocation() {
        return PreferenceManager.getString("user_location");
    }

    public static String getAvatarFrame() {
        return PreferenceManager.getString("user_avatar_frame");
    }

    /**
     * Null and empty tokens are ignored rather than stored, so removing the token takes
     * clearUserData.
     */
    public static void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            PreferenceManager.putString("user_token", token);
        }
    }

    /**
     * Same empty-input rule as setToken: only a non-empty value replaces the stored one.
     */
    public static void setTimSign(String timSign) {
        if (!TextUtils.isEmpty(timSign)) {
            PreferenceManager.putString("user_tim_sign", timSign);
        }
    }

    public static void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            PreferenceManager.putString("user_nickname", nickname);
        }
    }

    /**
     * Writes the key getSeCar reads, which defaults to 0 on the read side.
     */
    public static void setSeCar(int sec_car) {
        PreferenceManager.putInt("user_se_car", sec_car);
    }

    public static void setMarriage(int marriage) {
        PreferenceManager.putInt("user_marriage", marriage);
    }

    /**
     * Returns what setTimSign last stored. The result for a missing key is whatever
     * PreferenceManager.getString gives.
     */
    public static String getTimSign() {
        return PreferenceManager.getString("user_tim_sign");
    }

    /**
     * Reads the value setToken stored. What comes back after clearUserData depends on how
     * PreferenceManager.getString handles a missing key.
     */
    public static String getToken() {
        return PreferenceManager.getString("user_token");
    }

    /**
     * Writes unconditionally, so an empty location replaces the stored one.
     */
    public static void setLocation(String location) {
        PreferenceManager.putString("user_location", location);
    }

    public static void setMatchmakerLevel(int level) {
        PreferenceManager.putInt("user_matchmaker_level", level);
    }

    public static void setCardFrame(String cardFrame) {
        PreferenceManager.putString("user_card_frame", cardFrame);
    }

    public static void setProfession(String profession) {
        PreferenceManager.putString("user_profession", profession);
    }

    public static int getAccompanyLevel() {
        return PreferenceManager.getInt("user_accompany_level", 0);
    }

    public static void setSeAgeFrom(int seAgeFrom) {
        PreferenceManager.putInt("user_se_age_from", seAgeFrom);
    }

    /**
     * Kept under a separate key from setAvatar, so storing a reviewing avatar does not change
     * getAvatar.
     */
    public static void setReviewingAvatar(String avatar) {
        PreferenceManager.putString("user_reviewing_avatar", avatar);
    }

    /**
     * Ignores empty input like setToken, so an empty uid never overwrites the stored one.
     */
    public static void setUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            PreferenceManager.putString("user_uid", uid);
        }
    }

    public static int getProperty() {
        return PreferenceManager.getInt("user_property", 0);
    }

    /**
     * Any int is stored as given; the default of 1 applies only when the key is absent.
     */
    public static void setStatus(int status) {
        PreferenceManager.putInt("user_status", status);
    }

    public static void setSeAgeTo(int seAgeTo) {
        PreferenceManager.putInt("user_se_age_to", seAgeTo);
    }

    public static String getReviewingAvatar() {
        return PreferenceManager.getString("user_reviewing_avatar");
    }

    public static int getSeCar() {
        return PreferenceManager.getInt("user_se_car", 0);
    }

    /**
     * Removes every key written by the setters in this class, including "key_user_detail".
     * Afterwards the int getters return their defaults (0, or 1 for getStatus) and the boolean
     * checks return false.
     */
    public static void clearUserData() {
        PreferenceManager.remove("user_token");
        PreferenceManager.remove("user_tim_sign");
        PreferenceManager.remove("user_uid");
        PreferenceManager.remove("user_nickname");
        PreferenceManager.remove("user_age");
        PreferenceManager.remove("user_gender");
        PreferenceManager.remove("user_edu");
        PreferenceManager.remove("user_location");
        PreferenceManager.remove("user_avatar");
        PreferenceManager.remove("user_signature");
        PreferenceManager.remove("user_profession");
        PreferenceManager.remove("user_height");
        PreferenceManager.remove("user_income");
        PreferenceManager.remove("user_hometown");
        PreferenceManager.remove("user_marriage");
        PreferenceManager.remove("user_property");
        PreferenceManager.remove("user_car");
        PreferenceManager.remove("user_status");
        PreferenceManager.remove("user_avatar_status");
        PreferenceManager.remove("user_matchmaker");
        // The verification and binding flags are cleared along with the profile, so isMobileBound
        // and the verified checks read false afterwards.
        PreferenceManager.remove("mobile_bind");
        PreferenceManager.remove("name_verified");
        PreferenceManager.remove("people_verified");
        PreferenceManager.remove("id_verified");
        PreferenceManager.remove("user_matchmaker_level");
        PreferenceManager.remove("user_reviewing_avatar");
        PreferenceManager.remove("user_birthday");
        PreferenceManager.remove("user_accompany_level");

        // The se-prefixed keys are cleared too. Every getSe int getter then returns 0, and
        // getSeLocation gets PreferenceManager's missing-key result.
        PreferenceManager.remove("user_avatar_frame");
        PreferenceManager.remove("user_card_frame");
        PreferenceManager.remove("user_intent");
        PreferenceManager.remove("user_se_location");
        PreferenceManager.remove("user_se_min_education");
        PreferenceManager.remove("user_se_age_from");
        PreferenceManager.remove("user_se_age_to");
        PreferenceManager.remove("user_se_height_from");
        PreferenceManager.remove("user_se_height_to");
        PreferenceManager.remove("user_se_income");
        PreferenceManager.remove("user_se_property");
        PreferenceManager.remove("user_se_car");

        PreferenceManager.remove("user_avatar_frame");
        PreferenceManager.remove("user_card_frame");
        // Also drops the raw string saved by setUserDetail.
        PreferenceManager.remove("key_user_detail");
    }

    /**
     * Returns 0 when unset. Nothing here checks it against getSeAgeTo.
     */
    public static int getSeAgeFrom() {
        return PreferenceManager.getInt("user_se_age_from", 0);
    }

    public static void setSeMinEducation(int seMinEducation) {
        PreferenceManager.putInt("user_se_min_education", seMinEducation);
    }

    /**
     * Null or empty content writes nothing to the clipboard and only shows the copy_content_empty
     * message.
     */
    public static void copyToClipboard(String content, String tips) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortResToast(AppEnv.getContext(), R.string.copy_content_empty);
        } else {
            ClipboardManager cmb = (ClipboardManager) AppEnv.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The new clip, labelled with the clipboard_label string, replaces the current primary
            // clip.
            cmb.setPrimaryClip(ClipData.newPlainText(StringUtils.getString(R.string.clipboard_label), content));
            // A non-empty tips string replaces the default copy_success message. All these toasts
            // use AppEnv.getContext(), so off the main thread ToastUtils shows them only if that
            // context is an Activity.
            if (!TextUtils.isEmpty(tips)) {
                ToastUtils.showShortToast(AppEnv.getContext(), tips);
            } else {
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.copy_success);
            }
        }
    }

    public static void setSeProperty(int seProperty) {
        PreferenceManager.putInt("user_se_property", seProperty);
    }

    public static int getSeAgeTo() {
        return PreferenceManager.getInt("user_se_age_to", 0);
    }

    public static void setAccompanyLevel(int level) {
        PreferenceManager.putInt("user_accompany_level", level);
    }

    /**
     * Stores the age as given; nothing here derives it from the value saved by setBirthday.
     */
    public static void setAge(int age) {
        PreferenceManager.putInt("user_age", age);
    }

    public static String getSeLocation() {
        return PreferenceManager.getString("user_se_location");
    }

    public static void setAvatar(String avatar) {
        PreferenceManager.putString("user_avatar", avatar);
    }

    public static int getSeHeightFrom() {
        return PreferenceManager.getInt("user_se_height_from", 0);
    }

    /**
     * Defaults to 0, which is also what it returns after clearUserData.
     */
    public static int getMatchmakerLevel() {
        return PreferenceManager.getInt("user_matchmaker_level", 0);
    }

    /**
     * Unlike the token setters, null or empty frames are passed straight to putString.
     */
    public static void setAvatarFrame(String frame) {
        PreferenceManager.putString("user_avatar_frame", frame);
    }

    public static int getSeIncome() {
        return PreferenceManager.getInt("user_se_income", 0);
    }

    public static void setAvatarStatus(int status) {
        PreferenceManager.putInt("user_avatar_status", status);
    }

    public static int getSeHeightTo() {
        return PreferenceManager.getInt("user_se_height_to", 0);
    }

    public static int getEducation() {
        return PreferenceManager.getInt("user_edu", 0);
    }

    /**
     * Stored as a long under its own key and read back by getBirthday, which defaults to 0L.
     */
    public static void setBirthday(long birthday) {
        PreferenceManager.putLong("user_birthday", birthday);
    }

    public static void setGender(int gender) {
        PreferenceManager.putInt("user_gender", gender);
    }

    public static int getSeMinEducation() {
        return PreferenceManager.getInt("user_se_min_education", 0);
    }

    public static int getGender() {
        return PreferenceManager.getInt("user_gender", 0);
    }

    public static void setHeight(int height) {
        PreferenceManager.putInt("user_height", height);
    }

    public static int getSeProperty() {
        return PreferenceManager.getInt("user_se_property", 0);
    }

    public static int getHeight() {
        return PreferenceManager.getInt("user_height", 0);
    }

    public static void setHometown(String hometown) {
        PreferenceManager.putString("user_hometown", hometown);
    }

    /**
     * All four verification and binding booleans (id, name, people, mobile) default to false on
     * read.
     */
    public static boolean isIdVerified() {
        return PreferenceManager.getBoolean("id_verified", false);
    }

    public static String getHometown() {
        return PreferenceManager.getString("user_hometown");
    }

    public static void setIdVerified(boolean idVerified) {
        PreferenceManager.putBoolean("id_verified", idVerified);
    }

    public static boolean isNameVerified() {
        return PreferenceManager.getBoolean("name_verified", false);
    }

    public static int getAge() {
        return PreferenceManager.getInt("user_age", 0);
    }

    /**
     * Kept apart from setSeIncome's key, so the two values never overwrite each other.
     */
    public static void setIncome(int income) {
        PreferenceManager.putInt("user_income", income);
    }

    public static String getAvatar() {
        return PreferenceManager.getString("user_avatar");
    }

    public static int getAvatarStatus() {
        return PreferenceManager.getInt("user_avatar_status", 0);
    }

    /**
     * Independent of the level saved by setMatchmakerLevel, though clearUserData removes both.
     */
    public static void setMatchmaker(boolean matchmaker) {
        PreferenceManager.putBoolean("user_matchmaker", matchmaker);
    }

    public static boolean isMobileBound() {
        return PreferenceManager.getBoolean("mobile_bind", false);
    }

    public static void setMobileBound(boolean bound) {
        PreferenceManager.putBoolean("mobile_bind", bound);
    }

    public static void setNameVerified(boolean verified) {
        PreferenceManager.putBoolean("name_verified", verified);
    }

    public static void setPeopleVerified(boolean verified) {
        PreferenceManager.putBoolean("people_verified", verified);
    }

    /**
     * Separate from setSeProperty's key, so the two values never overwrite each other.
     */
    public static void setProperty(int property) {
        PreferenceManager.putInt("user_property", property);
    }

    /**
     * Separate from the "user_se_car" key written by setSeCar.
     */
    public static void setCar(int car) {
        PreferenceManager.putInt("user_car", car);
    }

    public static int getCar() {
        return PreferenceManager.getInt("user_car", 0);
    }

    public static String getCardFrame() {
        return PreferenceManager.getString("user_card_frame");
    }

    public static int getIncome() {
        return PreferenceManager.getInt("user_income", 0);
    }

    /**
     * Stored under "user_edu", the same key getEducation reads.
     */
    public static void setEducation(int educationResId) {
        PreferenceManager.putInt("user_edu", educationResId);
    }

    /**
     * Stores the string as given; no getter in this class reads it back.
     */
    public static void setUserDetail(String userDetail) {
        PreferenceManager.putString("key_user_detail", userDetail);
    }

    public static void setSeHeightFrom(int seHeightFrom) {
        PreferenceManager.putInt("user_se_height_from", seHeightFrom);
    }

    public static void setSeLocation(String seLocation) {
        PreferenceManager.putString("user_se_location", seLocation);
    }

    public static void setSeHeightTo(int seHeightTo) {
        PreferenceManager.putInt("user_se_height_to", seHeightTo);
    }

    public static void setSeIncome(int seIncome) {
        PreferenceManager.putInt("user_se_income", seIncome);
    }

    /**
     * Returns 0L when no birthday was saved or after clearUserData.
     */
    public static long getBirthday() {
        return PreferenceManager.getLong("user_birthday", 0L);
    }

    public static String getSignature() {
        return PreferenceManager.getString("user_signature");
    }

    public static String getUid() {
        return PreferenceManager.getString("user_uid");
    }

}
