/** Stand-in for the channel SDK's role data that the game submits on each game action. */
package com.cs.master.entity.user;

import java.util.List;

public class CSMasterPlatformSubUserInfo {
    private final String userName;
    private final String roleId;
    private final String roleName;
    private final int gameLevel;
    private final String zoneId;
    private final String zoneName;
    private final long roleCTime;
    private final long power;
    private final String firstRechargeAmount;
    private final String totalRechargeAmount;
    private final int vipLevel;
    private final int professionId;
    private final String profession;
    private final String gender;
    private final int guildId;
    private final String guildName;
    private final int guildTitleId;
    private final String guildTitleName;
    private final List<String> friendsList;

    public CSMasterPlatformSubUserInfo(Builder builder) {
        userName = builder.userName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        gameLevel = builder.gameLevel;
        zoneId = builder.zoneId;
        zoneName = builder.zoneName;
        roleCTime = builder.roleCTime;
        power = builder.power;
        firstRechargeAmount = builder.firstRechargeAmount;
        totalRechargeAmount = builder.totalRechargeAmount;
        vipLevel = builder.vipLevel;
        professionId = builder.professionId;
        profession = builder.profession;
        gender = builder.gender;
        guildId = builder.guildId;
        guildName = builder.guildName;
        guildTitleId = builder.guildTitleId;
        guildTitleName = builder.guildTitleName;
        friendsList = builder.friendsList;
    }

    @Override
    public String toString() {
        return "CSMasterPlatformSubUserInfo{userName=" + userName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", gameLevel=" + gameLevel + ", zoneId=" + zoneId
                + ", zoneName=" + zoneName + ", roleCTime=" + roleCTime + ", power=" + power
                + ", firstRechargeAmount=" + firstRechargeAmount + ", totalRechargeAmount=" + totalRechargeAmount
                + ", vipLevel=" + vipLevel + ", professionId=" + professionId + ", profession=" + profession
                + ", gender=" + gender + ", guildId=" + guildId + ", guildName=" + guildName
                + ", guildTitleId=" + guildTitleId + ", guildTitleName=" + guildTitleName
                + ", friendsList=" + friendsList + "}";
    }

    public static class Builder {
        private String userName;
        private String roleId;
        private String roleName;
        private int gameLevel;
        private String zoneId;
        private String zoneName;
        private long roleCTime;
        private long power;
        private String firstRechargeAmount;
        private String totalRechargeAmount;
        private int vipLevel;
        private int professionId;
        private String profession;
        private String gender;
        private int guildId;
        private String guildName;
        private int guildTitleId;
        private String guildTitleName;
        private List<String> friendsList;

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setGameLevel(int gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            this.roleCTime = roleCTime;
            return this;
        }

        public Builder setPower(long power) {
            this.power = power;
            return this;
        }

        public Builder setFirstRechargeAmount(String firstRechargeAmount) {
            this.firstRechargeAmount = firstRechargeAmount;
            return this;
        }

        public Builder setTotalRechargeAmount(String totalRechargeAmount) {
            this.totalRechargeAmount = totalRechargeAmount;
            return this;
        }

        public Builder setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            this.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setGuildId(int guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildName(String guildName) {
            this.guildName = guildName;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            this.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            this.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setFriendsList(List<String> friendsList) {
            this.friendsList = friendsList;
            return this;
        }
    }
}
