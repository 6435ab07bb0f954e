/*
 * Collects seven String values for a login request behind setters that return this, so a caller
 * can fill them in one chained expression, and renders them as JSON-style text in toString.
 */
package com.brivirel.datarec.bean.request;

public class Req_login {
    private String type;
    private String openId;
    private String avatar;
    private String nickname;
    private String mobile;
    private String device_type;
    private String device_id;

    public String getType() {
        return type;
    }

    public Req_login setType(String type) {
        this.type = type;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public Req_login setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public Req_login setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public Req_login setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getDevice_type() {
        return device_type;
    }

    public Req_login setDevice_type(String device_type) {
        this.device_type = device_type;
        return this;
    }

    public String getDevice_id() {
        return device_id;
    }

    public Req_login setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    /**
     * The mobile accessors sit after the device ones, but the field and the toString output keep
     * mobile fifth, between nickname and device_type.
     */
    public String getMobile() {
        return mobile;
    }

    public Req_login setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String toString() {
        // Every field is wrapped in quotes, so a null value appears as the quoted text "null"
        // rather than a JSON null. For example, type "a" with all others null gives
        // {"type":"a","openId":"null",...}.
        return "{" +
                "\"type\":\"" + type + '\"' +
                ",\"openId\":\"" + openId + '\"' +
                ",\"avatar\":\"" + avatar + '\"' +
                ",\"nickname\":\"" + nickname + '\"' +
                ",\"mobile\":\"" + mobile + '\"' +
                ",\"device_type\":\"" + device_type + '\"' +
                ",\"device_id\":\"" + device_id + '\"' +
                '}';
    }
}
