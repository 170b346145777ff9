/*
 * Looks a login up in the users table through a new connection per call and returns a User only
 * when a row matches.
 */
package se.c2.business.entity.user;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.c2.util.resources.RM;

public class UserManager {

    /**
     * @return the stored user, null when there is none
     */
    public User getUser(String login) {
        try (Connection connection = DriverManager.getConnection(RM.getString("Settings", "db.url"));
             PreparedStatement statement = connection.prepareStatement("SELECT login FROM users WHERE login = ?")) {
            statement.setString(1, login);
            try (ResultSet rs = statement.executeQuery()) {
                // The returned login comes from the row, not from the argument.
                return rs.next() ? new User(rs.getString(1)) : null;
            }
        } catch (SQLException e) {
            // SQL failures surface as an IllegalStateException carrying the login.
            throw new IllegalStateException("Could not read user " + login, e);
        }
    }
}
