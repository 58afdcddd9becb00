/*
 * Stand-in for AMap's route-sharing (SCTX) driver SDK (com.amap.sctx.OrderProperty): the order a
 * shared route belongs to, as com.amap.sctx.DriverRouteManager reads it.
 */
package com.amap.sctx;

public class OrderProperty {

    private final int orderType;
    private final String orderId;
    private String serviceId;

    public OrderProperty(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
