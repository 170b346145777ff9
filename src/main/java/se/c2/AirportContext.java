/*
 * Holds one lazily created instance that hands out the shared order, asset and user managers. The
 * managers keep no fields of their own, and each of their calls opens its own connection.
 */
package se.c2;

import se.c2.business.entity.asset.AssetManager;
import se.c2.business.entity.user.UserManager;
import se.c2.business.order.OrderManager;

/**
 * The application's one context, created on first use.
 */
public class AirportContext {

    private static AirportContext context;

    private final OrderManager orderManager = new OrderManager();
    private final AssetManager assetManager = new AssetManager();
    private final UserManager userManager = new UserManager();

    private AirportContext() {
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized AirportContext context() {
        if (context == null) {
            context = new AirportContext();
        }
        return context;
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }
}
