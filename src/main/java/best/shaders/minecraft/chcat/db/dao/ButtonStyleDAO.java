/*
 * Gives typed ORMLite access to the ButtonStyle table. On top of the inherited create, read,
 * update and delete calls, it adds one lookup by the style's text identifier.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.options.ButtonStyle;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer> {
    public ButtonStyleDAO(ConnectionSource connectionSource, Class<ButtonStyle> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Compares styleID with SQL LIKE and returns the first matching row, or null when none match.
     * In SQLite, LIKE ignores ASCII case, and a % or _ in id acts as a wildcard.
     */
    public ButtonStyle getButtonStyle(String id) throws SQLException {
        QueryBuilder<ButtonStyle, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("styleID", id);
        PreparedQuery<ButtonStyle> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
