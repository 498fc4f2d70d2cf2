/*
 * Holds one recharge order's fields, which the game fills through setters or the public fields.
 * getData flattens them into a string map for a request. It adds the uuid and token read from
 * shared preferences through the SDK context, so that context must be available before getData is
 * called. All string fields start as "" except product_detail, which starts as null.
 */
package com.android.mk.game.sdk.entity;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.HashMap;

/**
 * <p>Title: MKOrderInfo</p>
 * <p>Description:充值订单信息</p>
 */
public class MKOrderInfo extends MKBaseEntity {
    private static final long serialVersionUID = -8999133412886911102L;
    public String game_order_id = ""; //cp订单号
    public String server_id = ""; //游戏的服务器id
    public String role_name = ""; //游戏中角色名称
    public String role_id = ""; //游戏中角色id
    public String server_name = ""; //游戏的服务器名称
    public String order_protocol = "";  //订单协议
    /**
     * Kept as a double, and getData writes it in Java's default double-to-string form, so 6
     * becomes "6.0" and 0.1 becomes "0.1".
     */
    public double pay_money = 0.00d; //支付金额
    public String desc = ""; //订单相关描述
    public String product_id = "";//商品ID
    /**
     * Unlike the other strings this one starts as null, so getData stores a null value under
     * product_details unless a detail has been set.
     */
    public String product_detail;//商品详情
    public String extra = "";//游戏额外参数
    /**
     * One map per order, reused and overwritten by every getData call rather than rebuilt, so any
     * other keys already in it stay there.
     */
    public HashMap<String, String> data = new HashMap<>();

    public MKOrderInfo() {

    }

    public String getGame_order_id() {
        return game_order_id;
    }

    public void setGame_order_id(String game_order_id) {
        this.game_order_id = game_order_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public double getPay_money() {
        return pay_money;
    }

    public void setPay_money(double pay_money) {
        this.pay_money = pay_money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Refreshes the shared map with the current field values plus the stored uuid and token, each
     * "" when absent. It returns that same map object, so edits to the result change this order's
     * map. The key is product_details while the field is product_detail.
     */
    public HashMap<String, String> getData() {
        data.put("game_order_id", game_order_id);
        data.put("uuid", (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "uuid", ""));
        data.put("token", (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "token", ""));
        data.put("server_id", server_id);
        data.put("role_name", role_name);
        data.put("role_id", role_id);
        data.put("server_name", server_name);
        data.put("product_id", product_id);
        data.put("pay_money", "" + pay_money);
        data.put("desc", desc);
        data.put("extra", extra);
        data.put("product_details", product_detail);
        return data;
    }

    public String getOrder_protocol() {
        return order_protocol;
    }

    public void setOrder_protocol(String order_protocol) {
        this.order_protocol = order_protocol;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }
}
