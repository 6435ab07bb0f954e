/*
 * Holds one mobile record as plain mutable fields, read and written through getters and setters
 * with no validation, defaults or other logic.
 */
package com.brivirel.datarec.bean;

public class MobileInfo1 {

    private String F_UserId;
    private String F_Package;
    private String F_Channel;
    /**
     * Primitive int fields such as this one and F_Times start at 0, so an unset value reads the
     * same as an explicit 0. The String fields start as null.
     */
    private int F_VersionCode;
    private String F_Mac;
    private int F_Times;


    public String getF_UserId() {
        return F_UserId;
    }

    public void setF_UserId(String f_UserId) {
        F_UserId = f_UserId;
    }

    public String getF_Package() {
        return F_Package;
    }

    public void setF_Package(String f_Package) {
        F_Package = f_Package;
    }

    public String getF_Channel() {
        return F_Channel;
    }

    public void setF_Channel(String f_Channel) {
        F_Channel = f_Channel;
    }

    public int getF_VersionCode() {
        return F_VersionCode;
    }

    public void setF_VersionCode(int f_VersionCode) {
        this.F_VersionCode = f_VersionCode;
    }

    public String getF_Mac() {
        return F_Mac;
    }

    public void setF_Mac(String f_Mac) {
        F_Mac = f_Mac;
    }

    public int getF_Times() {
        return F_Times;
    }

    public void setF_Times(int f_Times) {
        F_Times = f_Times;
    }
}
