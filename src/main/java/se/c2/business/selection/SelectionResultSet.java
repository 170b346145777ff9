package se.c2.business.selection;

import se.c2.business.results.AssetSet;

/**
 * The assets a user has selected.
 */
public class SelectionResultSet extends AssetSet {
}
