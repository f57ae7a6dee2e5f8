/*
 * Exposes referer and game id for reading; the class has no setters.
 */
package com.cs.csgamesdk.entity;

/**
 * 游戏接入参数（由 SDK 初始化时填充）。
 */
public class GameParams {
	private String referer;
	private String gameId;

	public String getReferer() {
		return referer;
	}

	public String getGameId() {
		return gameId;
	}
}
