/*
 * Callback that receives the UserInfoBean ending a login attempt, whatever its status.
 */
package com.soldetix.init.utils;

import com.soldetix.init.bean.UserInfoBean;

public interface UserCallbackListener {
    void callback(UserInfoBean userInfo);
}
