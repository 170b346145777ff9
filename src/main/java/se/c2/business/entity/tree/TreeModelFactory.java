package se.c2.business.entity.tree;

public class TreeModelFactory {

    private TreeModelFactory() {
    }

    /**
     * @param type only "Asset" is known
     * @throws IllegalArgumentException for any other type
     */
    public static XMTreeNode createInstance(String type, String name) {
        if (!"Asset".equals(type)) {
            throw new IllegalArgumentException("Unknown tree node type: " + type);
        }
        return new XMTreeNode(name);
    }
}
