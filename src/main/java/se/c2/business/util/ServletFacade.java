/*
 * Wraps a session to give its active selection as an asset set, and offers a static parser for
 * asset id text.
 */
package se.c2.business.util;

import se.c2.business.entity.user.Session;
import se.c2.business.results.AssetSet;

public class ServletFacade {

    private final Session session;

    public ServletFacade(Session session) {
        this.session = session;
    }

    public AssetSet getActiveSelectionAssetSet() {
        return session.getActiveSelection();
    }

    public static int parseAssetIdStringToInt(String assetId) {
        // Throws NumberFormatException for null or non-numeric text.
        return Integer.parseInt(assetId);
    }
}
