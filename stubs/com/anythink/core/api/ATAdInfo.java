// Stand-in for the TopOn ad SDK (not served): the shown ad's network (15) and source.
package com.anythink.core.api;

public class ATAdInfo {
    /**
     * Fixed here; the real info gives the network of the ad actually shown.
     */
    public int getNetworkFirmId() { return 15; }
    public String getAdsourceId() { return "standin-source"; }
    public double getEcpm() { return 1.0; }
}
