/*
 * Checks TreeUtils on paths of string ids written as text, where # separates paths and . separates
 * ids, and on paths built from file paths. The cases pin down which paths distinctPaths keeps.
 * They also check that file path segments become nodes carrying the user and a creation time, and
 * how toString joins node ids with a separator that falls back to a dot.
 */
package se.c2.business.entity.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TreeUtilsTest {

    private static TreePath path(String... ids) {
        return new TreePath(ids);
    }

    @Test
    void distinctPathsKeepsTheDeepestAndDuplicates() {
        // The text 1#1.2#1.3.4#5 yields [1], [1, 2], [1, 3, 4] and [5]; [1] is dropped because
        // deeper paths start with it, and the rest stay in input order.
        assertEquals(List.of(path("1", "2"), path("1", "3", "4"), path("5")),
            TreeUtils.distinctPaths(TreeUtils.toTreePaths("1#1.2#1.3.4#5")));
        // Equal paths are both kept rather than merged.
        assertEquals(List.of(path("1", "2"), path("1", "2")), TreeUtils.distinctPaths(TreeUtils.toTreePaths("1.2#1.2")));
        assertTrue(TreeUtils.distinctPaths(null).isEmpty());
    }

    @Test
    void filePathToTreePathMakesAssetNodesForTheUser() {
        TreePath path = TreeUtils.filePathToTreePath("a" + File.separator + "b" + File.separator + "c", "anna");
        assertEquals(3, path.getPathCount());
        for (int i = 0; i < 3; i++) {
            XMTreeNode node = (XMTreeNode) path.getPathComponent(i);
            assertEquals("abc".substring(i, i + 1), node.getName());
            assertEquals("anna", node.getUser());
            assertNotNull(node.getCreated());
        }
        // Null and empty file paths give null, not an empty path.
        assertNull(TreeUtils.filePathToTreePath(null, "anna"));
        assertNull(TreeUtils.filePathToTreePath("", "anna"));
    }

    @Test
    void toTreePathsSplitsOnHashAndDot() {
        assertEquals(List.of(path("1", "2"), path("1", "3")), TreeUtils.toTreePaths("1.2#1.3"));
        assertEquals(path("1", "2"), TreeUtils.toTreePath("1.2"));
    }

    @Test
    void toStringJoinsNodeIds() {
        TreePath path = TreeUtils.filePathToTreePath("a" + File.separator + "b" + File.separator + "c", "anna");
        for (int i = 0; i < 3; i++) {
            ((XMTreeNode) path.getPathComponent(i)).setId(i + 1);
        }
        assertEquals("1-2-3", TreeUtils.toString(path, "-"));
        // A null or empty separator falls back to a dot.
        assertEquals("1.2.3", TreeUtils.toString(path, null));
        assertEquals("1.2.3", TreeUtils.toString(path, ""));
    }
}
