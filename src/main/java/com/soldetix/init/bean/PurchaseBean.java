/*
 * Order data a game fills in through setters. String fields start empty, so an unset field becomes
 * an empty parameter value. toString turns the game-filled fields into request parameters, while
 * callback is kept apart for what the server returns.
 */
package com.soldetix.init.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付数据，由游戏填写；callback 为下单后服务器返回的回调信息
 */
public class PurchaseBean {
    /**
     * Sent as plain decimal text; the example game passes 6.
     */
    private int amount;
    private String goodsName = "";
    private String playerId = "";
    private String playerName = "";
    private int level;
    private int vipLevel;
    private String serverId = "";
    private String serverName = "";
    /**
     * The only string with no empty default, so it stays null until setCallback; toString leaves
     * it out.
     */
    private String callback;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * 游戏填写的字段，作为请求参数接在公共数据之后
     */
    @Override
    public String toString() {
        try {
            // Starts with & so it can be appended straight after other parameters; numbers go in
            // as decimal text and strings are URL-encoded, e.g. a space becomes +.
            return "&amount=" + amount
                    + "&goods_name=" + URLEncoder.encode(goodsName, "UTF-8")
                    + "&player_id=" + URLEncoder.encode(playerId, "UTF-8")
                    + "&player_name=" + URLEncoder.encode(playerName, "UTF-8")
                    + "&level=" + level
                    + "&vip_level=" + vipLevel
                    + "&server_id=" + URLEncoder.encode(serverId, "UTF-8")
                    + "&server_name=" + URLEncoder.encode(serverName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
