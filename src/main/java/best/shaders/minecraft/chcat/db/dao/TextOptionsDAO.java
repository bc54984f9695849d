/*
 * Typed ORMLite access to the TextOptions table, read in bulk or one row by numeric id.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.options.TextOptions;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {
    public TextOptionsDAO(ConnectionSource connectionSource, Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns every TextOptions row, or an empty list.
     */
    public List<TextOptions> getAllTextOptions() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Looks up by the id column through a LIKE comparison and returns the first match or null. The
     * pattern has no wildcards, so 7 does not match 17.
     */
    public TextOptions getTextOptions(int id) throws SQLException {
        QueryBuilder<TextOptions, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("id", id);

        PreparedQuery<TextOptions> preparedQuery = queryBuilder.prepare();

        return queryForFirst(preparedQuery);
    }
}
