/** Stand-in for the channel SDK's quit callback: the answer of its quit UI. */
package com.cs.master.callback;

public interface CSMasterQuitCallBack {
    void quit();

    void cancel();
}
