/*
 * Plain mutable holder: unset numbers read 0 and strings null, so an unfilled dataType is none of
 * types 1 to 4.
 */
package com.lanrinex.nanobox.param;

/**
 * Stand-in for the NaNo framework's role data, which the game fills: type 1 select server, 2 create role, 3 enter game, 4 level up.
 */
public class UserExtraData {
    private int dataType;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private int moneyNum;
    private long roleCreateTime;
    private int vip;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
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

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
