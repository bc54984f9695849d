/*
 * Typed ORMLite access to the Screen table. Screens can be listed or fetched by their text
 * identifier.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.screens.Screen;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer> {
    public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns all Screen rows, or an empty list.
     */
    public List<Screen> getAllScreens() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Matches idScreen with LIKE and returns only the first hit, or null. Several rows sharing the
     * identifier yield just one, and % or _ in id act as wildcards.
     */
    public Screen getScreen(String id) throws SQLException {
        QueryBuilder<Screen, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("idScreen", id);

        PreparedQuery<Screen> preparedQuery = queryBuilder.prepare();

        return queryForFirst(preparedQuery);
    }
}
