/*
 * An immutable stored order: its id, its delivery kind, its owner login and the assets it holds.
 * OrderManager builds it from the orders and order_asset tables.
 */
package se.c2.business.order;

import se.c2.business.results.AssetSet;

public class Order {

    private final Integer orderId;
    private final String delivery;
    private final String ownerName;
    /**
     * The assets stay in the order in which OrderManager read the order_asset rows.
     */
    private final AssetSet assetSet;

    public Order(Integer orderId, String delivery, String ownerName, AssetSet assetSet) {
        this.orderId = orderId;
        this.delivery = delivery;
        this.ownerName = ownerName;
        this.assetSet = assetSet;
    }

    public Integer getOrderId() {
        return orderId;
    }

    /** Such as CustomOrder. */
    public String getDelivery() {
        return delivery;
    }

    /** The login of the user who created the order. */
    public String getOwnerName() {
        return ownerName;
    }

    public AssetSet getAssetSet() {
        return assetSet;
    }
}
