// Stand-in for the Tencent GDT action SDK (not served): records the reports in GDTAction.REPORTS.
package com.qq.gdt.action;

public class ActionUtils {
    public static void onLogin(String method, boolean ok) { GDTAction.record("onLogin " + method + " " + ok); }
    public static void onRegister(String method, boolean ok) { GDTAction.record("onRegister " + method + " " + ok); }

    /**
     * isVirtual and virtualType are dropped; calls here only record, while the real SDK uploads.
     */
    public static void onCheckout(String type, String name, String id, int num, boolean isVirtual, String virtualType, String currency, boolean ok) {
        GDTAction.record("onCheckout " + type + " " + name + " " + id + " " + num + " " + currency + " " + ok);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean ok) {
        GDTAction.record("onPurchase " + type + " " + name + " " + id + " " + num + " " + channel + " " + currency + " " + value + " " + ok);
    }
}
