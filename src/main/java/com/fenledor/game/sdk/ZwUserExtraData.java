/*
 * Holds the role and server details that the game reports through ZwPlatform.submitExtraData,
 * which hands the object unchanged to ZwSdkServer. Every field is a plain property with a getter
 * and a setter and no checks. Any field left unset stays null, or 0 for the numeric ones, and
 * PlatformTest shows an unset role ID and server name reaching the server as the text null.
 */
package com.fenledor.game.sdk;

public class ZwUserExtraData {
    /**
     * The kind of report is kept as text; in PlatformTest a host data type of 3 reaches the server
     * as entergame, while type 5 is not sent at all.
     */
    private String dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Role level, vip and power are kept as strings, so values such as "12" pass through without
     * parsing.
     */
    private String roleLevel;
    /**
     * Of the numeric fields, moneyNum and roleGender are int and roleCreateTime is long, and none
     * of them is range-checked.
     */
    private int moneyNum;
    private long roleCreateTime;
    private String vip;
    private int roleGender;
    private String power;
    /**
     * The party and profession fields are independent strings; nothing in this class ties a party
     * master to a party or checks that any of them is set.
     */
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
