/*
 * Carries one purchase request from the game into the SDK. Only price, product name and order ID
 * can be read back, and ZwPlatform.pay reads exactly these three to build its result message. The
 * role, server, product id, description and extension values are stored through setters only, and
 * no code shown here reads them.
 */
package com.fenledor.game.sdk;

public class ZwPayParams {
    /**
     * The price is a float, and ZwPlatform.pay prints it as it is, so 6.5f appears in the message
     * as 6.5.
     */
    private float price;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    private String productDesc;
    private String orderID;
    private String extension;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
