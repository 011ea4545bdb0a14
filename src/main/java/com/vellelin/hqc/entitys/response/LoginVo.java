/*
 * Account data of a signed-in user: app token, mobile, names, birthday in two forms, avatar and
 * sex.
 */
package com.vellelin.hqc.entitys.response;

public class LoginVo {

    /**
     * Read-only: there is no setter for the token, mobile, user name or birthDay.
     */
    private String appToken;
    private String mobile;
    private String userName;
    private String birthDay;
    private String headImg;
    private String birthStringDay;
    private String nickName;
    private String sex;

    public String getAppToken() {
        return appToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * Avatar, birthStringDay, nick name and sex have setters, so these values can be updated in
     * place after an edit.
     */
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBirthStringDay() {
        return birthStringDay;
    }

    public void setBirthStringDay(String birthStringDay) {
        this.birthStringDay = birthStringDay;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
