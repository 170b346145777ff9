/*
 * A user identified only by its login.
 */
package se.c2.business.entity.user;

public class User {

    private final String login;

    public User(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
