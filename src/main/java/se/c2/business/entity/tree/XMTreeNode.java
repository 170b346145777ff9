/*
 * A named tree node with an id, a user and a creation time, each settable after construction.
 * toString gives the name, so a TreePath of these nodes prints as its names.
 */
package se.c2.business.entity.tree;

import se.c2.business.util.SWDate;

public class XMTreeNode {

    private final String name;
    /**
     * Declared as Integer, so it stays null until setId is called.
     */
    private Integer id;
    private String user;
    private SWDate created;

    public XMTreeNode(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public SWDate getCreated() {
        return created;
    }

    public void setCreated(SWDate created) {
        this.created = created;
    }

    @Override
    public String toString() {
        return name;
    }
}
