/** Stand-in for the channel SDK's order info: what the game asks the SDK to charge for. */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

public class CSMasterCpPayInfo {
    private String amount;
    private int ratio;
    private int count;
    private String zoneId;
    private String zoneName;
    private String extraData;
    private String productName;
    private String productNameNoCount;
    private String developerUrl;
    private CSMasterCpUserInfo cpUserInfo;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    @Override
    public String toString() {
        return "CSMasterCpPayInfo{amount=" + amount + ", ratio=" + ratio + ", count=" + count
                + ", zoneId=" + zoneId + ", zoneName=" + zoneName + ", extraData=" + extraData
                + ", productName=" + productName + ", productNameNoCount=" + productNameNoCount
                + ", developerUrl=" + developerUrl + ", cpUserInfo=" + cpUserInfo + "}";
    }
}
