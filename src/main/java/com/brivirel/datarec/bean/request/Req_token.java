/*
 * Carries a user id, token, package name, version and channel as Strings for a token request, with
 * chained setters and a JSON-style toString.
 */
package com.brivirel.datarec.bean.request;

import java.io.Serializable;

/**
 * The class implements Serializable without declaring serialVersionUID, so Java derives the id
 * from the class shape, and adding or changing fields changes it.
 */
public class Req_token implements Serializable {
    String user_id;
    String token;
    String package_name;
    String version;
    String channel;

    /**
     * The explicit no-argument constructor leaves every field null until a setter runs.
     */
    public Req_token() {
    }

    public String getUser_id() {
        return user_id;
    }

    public Req_token setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Req_token setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPackage_name() {
        return package_name;
    }

    public Req_token setPackage_name(String package_name) {
        this.package_name = package_name;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public Req_token setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public Req_token setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public String toString() {
        // All five values are quoted in declaration order, and null values show as "null".
        return "{" +
                "\"user_id\":\"" + user_id + '\"' +
                ",\"token\":\"" + token + '\"' +
                ",\"package_name\":\"" + package_name + '\"' +
                ",\"version\":\"" + version + '\"' +
                ",\"channel\":\"" + channel + '\"' +
                '}';
    }
}
