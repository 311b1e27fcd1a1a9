/*
 * Steps of the new-user mission; None takes ordinal 0 before the three steps.
 */
package com.alvevo.wedding.user.model;

public enum NewUserMissionType {
    None,
    /** 上传头像 */
    Upload_Avatar,
    /** 完善资料 */
    Finish_Profile,
    /** 挑选心仪TA */
    Mate_Selection,
}
