package se.c2.business.entity.tree;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.business.util.SWDate;

public class TreeUtils {

    private static final Logger logger = LoggerFactory
        .getLogger(TreeUtils.class);
    private static final String PATH_DELIMITER = "#";

    private TreeUtils() {
    }

    /**
     * Keeps only the deepest selected paths: a path is dropped when another path in the list lies
     * strictly below it. Equal paths never discard each other, so duplicates stay. A null list
     * gives an empty list.
     */
    public static List<TreePath> distinctPaths(List<TreePath> tp) {
        List<TreePath> result = new ArrayList<TreePath>();
        if (tp != null) {
            for (TreePath treePathOne : tp) {
                if (!shouldDiscardAny(tp, treePathOne)) {
                    result.add(treePathOne);
                }
            }
        }
        return result;
    }

    private static boolean shouldDiscardAny(List<TreePath> tp,
                                            TreePath treePathOne) {
        for (TreePath treePathTwo : tp) {
            if (shouldDiscard(treePathOne, treePathTwo)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldDiscard(TreePath treePathOne,
                                         TreePath treePathTwo) {
        // TreePath.isDescendant is true when the argument lies below (or equals) this path, so
        // this is true only when treePathTwo is strictly under treePathOne.
        return ! treePathOne.equals(treePathTwo)
            && treePathOne.isDescendant(treePathTwo);
    }

    /**
     * Creates tree path data structure from file system path
     *
     * @param filePath - path to the file or directory in regular file system
     * @param login - user set on every created node
     * @return TreePath - tree path structure, containing name of the folder
     * specified in filePath parameter as last item
     */
    public static TreePath filePathToTreePath(final String filePath,
                                              final String login) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }

        List<XMTreeNode> nodes = new ArrayList<XMTreeNode>();

        // The separator is quoted because split takes a regex and a backslash separator would
        // otherwise be an escape. A leading separator yields an empty first name, while trailing
        // separators add no node; "a/b" gives two nodes.
        String[] items = filePath.split(Pattern.quote(File.separator));
        for (String name : items) {
            // Every node gets the same login and its own creation time.
            nodes.add(createTreeNode(name, login));
        }
        return new TreePath(nodes.toArray());
    }

    /**
     * @param name - file name
     * @return XMTreeNode
     * @throws IllegalArgumentException
     */
    private static XMTreeNode createTreeNode(final String name, final String login)
        throws IllegalArgumentException {
        XMTreeNode treenode = TreeModelFactory.createInstance("Asset", name);
        treenode.setCreated(new SWDate(System.currentTimeMillis()));
        treenode.setUser(login);
        return treenode;
    }

    /**
     * Map node ids from paths string (like
     * "196611.196612.17.1#196611.196612.17.14") to Tree Paths
     *
     * @param paths
     * @return List<TreePath>
     */
    public static List<TreePath> toTreePaths(String paths) {
        List<TreePath> pathCollection = new ArrayList<TreePath>();

        if (paths != null) {
            // Each "#"-separated token becomes one path whose elements are the id strings, not
            // tree nodes; "1.2#1.3" gives [1, 2] and [1, 3].
            for (String token : paths.split(PATH_DELIMITER)) {
                Object[] path = getArrayPath(token, ".");
                TreePath treePath = new TreePath(path);
                pathCollection.add(treePath);
            }
        }
        return pathCollection;
    }

    public static TreePath toTreePath(String path) {
        return new TreePath(getArrayPath(path, "."));
    }

    private static Object[] getArrayPath(String path, String delimiter) {
        // The delimiter is quoted because "." as a regex matches any character and would split
        // into nothing but empty strings, leaving no elements for the TreePath.
        return path.split(Pattern.quote(delimiter));
    }

    /**
     * Return string representation of path
     *
     * @param path
     * @param delimiter delimiter for IDs. By default, it is "."
     * @return String
     */
    public static String toString(TreePath path, String delimiter) {
        // A null or empty delimiter falls back to ".", the same separator toTreePath splits on.
        if (Strings.isNullOrEmpty(delimiter))
            delimiter = ".";
        if (path.getPath().length > 0) {
            XMTreeNode[] paths = Arrays.copyOf(path.getPath(), path.getPathCount(), XMTreeNode[].class);
            // Node ids 1, 2 and 3 with "." join to "1.2.3".
            return Joiner.on(delimiter).join(getNodeIds(paths));
        }
        return null;
    }

    private static List<Integer> getNodeIds(XMTreeNode[] paths) {
        List<Integer> nodeIds = new ArrayList<>(paths.length);
        for (XMTreeNode tn : paths) {
            nodeIds.add(tn.getId());
        }
        return nodeIds;
    }
}
