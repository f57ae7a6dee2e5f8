/*
 * Holds the per-role report fields a game fills in and turns them into URL query parameters
 * through toString. Each pair starts with "&", so the result is meant to be appended directly
 * after an already-built parameter string, not used on its own. The four string fields are
 * URL-encoded as UTF-8, and the numeric fields are written in decimal as they are.
 */
package com.soldetix.init.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 角色上报数据，由游戏填写；type 1 登录，2 进入服务器，3 创建角色，4 升级，5 退出
 */
public class ReportingLogBean {
    /**
     * Not checked; any int set here appears verbatim as the type parameter.
     */
    private int type;
    /**
     * Defaults to "" so an untouched bean still encodes; setting any of the four string fields to
     * null makes toString throw NullPointerException from URLEncoder.encode.
     */
    private String playerId = "";
    private String playerName = "";
    private long playerTime;
    private int level;
    private int vipLevel;
    private long power;
    private String serverId = "";
    private String serverName = "";
    private int firstAmount;
    private int totalAmount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public long getPlayerTime() {
        return playerTime;
    }

    public void setPlayerTime(long playerTime) {
        this.playerTime = playerTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getFirstAmount() {
        return firstAmount;
    }

    public void setFirstAmount(int firstAmount) {
        this.firstAmount = firstAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 游戏填写的字段，作为请求参数接在公共数据之后
     */
    @Override
    public String toString() {
        try {
            // Example: type 3 and playerId "a b&c", with the other fields left at their defaults,
            // give "&type=3&player_id=a+b%26c&player_name=&player_time=0…". Spaces become "+" and
            // reserved characters are percent-escaped.
            return "&type=" + type
                    + "&player_id=" + URLEncoder.encode(playerId, "UTF-8")
                    + "&player_name=" + URLEncoder.encode(playerName, "UTF-8")
                    + "&player_time=" + playerTime
                    + "&level=" + level
                    + "&vip_level=" + vipLevel
                    + "&power=" + power
                    + "&server_id=" + URLEncoder.encode(serverId, "UTF-8")
                    + "&server_name=" + URLEncoder.encode(serverName, "UTF-8")
                    + "&first_amount=" + firstAmount
                    + "&total_amount=" + totalAmount;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; the
            // exception is rethrown unchecked to keep toString's signature.
            throw new IllegalStateException(e);
        }
    }
}
