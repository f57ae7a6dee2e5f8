/*
 * Callback that receives the HttpBean built for one HTTP request.
 */
package com.soldetix.init.utils;

import com.soldetix.init.bean.HttpBean;

public interface HttpCallbackListener {
    void callback(HttpBean httpBean);
}
