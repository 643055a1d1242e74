/*
 * Per-game switches for payment availability, its closed-state tip, text filtering, per-slot pay
 * flags and a VIP URL, all exposed only through getters.
 */
package com.pelmebex.sanguo.config;

/**
 * 游戏信息结构
 */
public class SettingOtherInfo {
    private boolean isPayOpen = true;//是否开启了支付系统,如果false，则显示payCloseTip,并关闭充值
    private String payCloseTip = "";
    private boolean isBsFilt=false;//是否过滤段子
    private int[] payPoint = {1, 1, 1, 1, 1, 1};//支付哪一块儿
    private String vipUrl="";

    public String getVipUrl(){
    	return vipUrl;
    }
    

    public boolean isPayOpen() {
        return isPayOpen;
    }

    public String getPayCloseTip() {
        return payCloseTip;
    }

    public boolean isBsFilt() {

        return isBsFilt;
    }

    /**
     * key is 1-based: key 6 reads payPoint[5], and key 7 falls back to 1. A key of 0 or below
     * throws.
     */
    public int getPayPoint(int key) {
        int ret = 1;
        if (payPoint.length >= key) {
            ret = payPoint[key - 1];
        }
        return ret;
    }

}
