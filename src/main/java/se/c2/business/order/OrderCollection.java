/*
 * A plain list of orders, filled by OrderManager.getOrdersCreatedBy.
 */
package se.c2.business.order;

import java.util.ArrayList;

public class OrderCollection extends ArrayList<Order> {
}
