package se.c2.business.results;

import java.util.Enumeration;
import java.util.Vector;

import se.c2.business.entity.asset.Asset;

public class AssetSet {

    private final Vector<Asset> assets = new Vector<Asset>();

    /** The assets in the order they were added. */
    public Enumeration<Asset> assets() {
        return assets.elements();
    }

    public void addAsset(Asset asset) {
        assets.add(asset);
    }
}
