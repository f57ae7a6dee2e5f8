/** Stand-in for the channel SDK's buyer info sent with an order, built with its Builder. */
package com.cs.master.entity.user;

public class CSMasterCpUserInfo {
    private final String roleName;
    private final String roleId;
    private final String userName;
    private final int gameLevel;
    private final int vipLevel;
    private final String zoneName;
    private final String balance;

    private CSMasterCpUserInfo(Builder b) {
        roleName = b.roleName;
        roleId = b.roleId;
        userName = b.userName;
        gameLevel = b.gameLevel;
        vipLevel = b.vipLevel;
        zoneName = b.zoneName;
        balance = b.balance;
    }

    @Override
    public String toString() {
        return "CSMasterCpUserInfo{roleName=" + roleName + ", roleId=" + roleId + ", userName=" + userName
                + ", gameLevel=" + gameLevel + ", vipLevel=" + vipLevel + ", zoneName=" + zoneName
                + ", balance=" + balance + "}";
    }

    public static class Builder {
        private String roleName;
        private String roleId;
        private String userName;
        private int gameLevel;
        private int vipLevel;
        private String zoneName;
        private String balance;

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setGameLevel(int gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        public Builder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        public CSMasterCpUserInfo build() {
            return new CSMasterCpUserInfo(this);
        }
    }
}
