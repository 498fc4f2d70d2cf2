// Stand-in for the U8 channel framework (not served): an order a game asks to pay.
package com.u8.sdk;

public class PayParams {
    private String productId, productName, productDesc, product_detail, roleId, roleName, serverId, serverName, orderID, extension;
    private double price;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getProduct_detail() { return product_detail; }
    public void setProduct_detail(String detail) { product_detail = detail; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    /** In yuan. */
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
