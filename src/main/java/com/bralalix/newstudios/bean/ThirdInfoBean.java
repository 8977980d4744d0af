/*
 * Holds one linked third-party account: a bound flag, a nickname and an int type.
 */
package com.bralalix.newstudios.bean;

import androidx.annotation.NonNull;

public class ThirdInfoBean {

    private boolean bind;

    private String nickname;

    private int type;

    /**
     * Marks the account unbound and sets nickname to "" rather than null; type is left untouched.
     */
    public void clearInfo(){
        setBind(false);
        setNickname("");
    }

    /**
     * Copies only nickname and bind from src, so this bean keeps its own type value.
     */
    public void copyFrom(@NonNull ThirdInfoBean src){
        setNickname(src.getNickname());
        setBind(src.isBind());
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getType() {
        return this.type;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

}
