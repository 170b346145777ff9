package se.c2.business.entity.user;

import se.c2.business.selection.SelectionResultSet;

public class Session {

    private final User user;
    private final SelectionResultSet activeSelection = new SelectionResultSet();

    public Session(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /** The assets the user has selected; the caller adds to it. */
    public SelectionResultSet getActiveSelection() {
        return activeSelection;
    }
}
