/** Stand-in for the channel SDK's init config: the flags given at application start. */
package com.cs.master.entity;

public class CSMasterConfig {
    private boolean landscape;
    private boolean openAccredit;
    private boolean debug;

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setOpenAccredit(boolean openAccredit) {
        this.openAccredit = openAccredit;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "CSMasterConfig{landscape=" + landscape + ", openAccredit=" + openAccredit + ", debug=" + debug + "}";
    }
}
