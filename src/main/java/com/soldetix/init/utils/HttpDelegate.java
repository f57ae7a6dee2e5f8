package com.soldetix.init.utils;

/**
 * HttpHelper 当前的结果监听
 */
public class HttpDelegate {
    public static HttpCallbackListener listener;
}
