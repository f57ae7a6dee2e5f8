/*
 * Copies manifest settings into GdInit static fields and InfoBean, then hands off to GdChannel at
 * both start-up points.
 */
package com.soldetix.init;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.soldetix.init.bean.InfoBean;
import com.soldetix.init.oaid.ImeiOaidProviderHelper;

/**
 * 应用入口：读取 manifest 中的配置，启动渠道 SDK 和 OAID 获取
 */
public class GdApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Read in attachBaseContext, so the values exist before any content provider and before
        // onCreate; getInt gives 0 for a missing key or a non-int value.
        Bundle metaData = GdInit.getApplicationMataData(this);
        GdInit.gameId = metaData.getInt("GD_GAME_ID");
        GdInit.topGameId = metaData.getInt("GD_TOP_GAME_ID");
        GdInit.channelId = metaData.getInt("GD_CHANNEL_ID");
        GdInit.channelName = metaData.getString("GD_CHANNEL_NAME", "");
        GdInit.channelVer = metaData.getString("GD_CHANNEL_VER", "");
        GdInit.mainActivity = metaData.getString("GD_MAIN_ACTIVITY", "");
        // Unlike the other strings this has no default, so a missing GD_OAID_VER leaves oaidVer
        // null.
        GdInit.oaidVer = metaData.getString("GD_OAID_VER");
        InfoBean.setSdkUrl(metaData.getString("GD_SDK_URL", ""));
        GdChannel.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The OAID lookup starts before GdChannel.appCreate.
        ImeiOaidProviderHelper.getOaid(this);
        GdChannel.appCreate(this);
    }
}
