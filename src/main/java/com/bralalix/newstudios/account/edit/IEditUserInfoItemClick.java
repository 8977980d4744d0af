/*
 * Declares one callback per editable profile entry, from avatar to about text, for a click handler
 * to implement.
 */
package com.bralalix.newstudios.account.edit;

public interface IEditUserInfoItemClick {

    void onAvatarClick();
    void onNicknameClick();
    void onGenderClick();
    void onVerifiedInfoClick();
    void onGraduationClick();
    void onLocationClick();
    void onBirthdayClick();
    void onAboutClick();

}
