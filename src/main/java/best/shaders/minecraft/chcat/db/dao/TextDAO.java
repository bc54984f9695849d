/*
 * Typed ORMLite access to the Text table. Rows share a textID across languages, and one of them
 * may be flagged as the default.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.items.Text;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {
    public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Combines two LIKE conditions with AND: textID must match id and the default column must
     * match true. Returns the first such row, or null when no default exists.
     */
    public Text getDefaultText(String id) throws SQLException {
        QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("textID", id).and().like("default", true);
        PreparedQuery<Text> preparedQuery = queryBuilder.prepare();

        return queryForFirst(preparedQuery);
    }

    /**
     * Matches both textID and language with LIKE. For example, id "title" with language "en"
     * returns the first row having both, or null so the caller can fall back, such as to
     * getDefaultText.
     */
    public Text getTextByLanguage(String id, String language) throws SQLException {
        QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("textID", id).and().like("language", language);
        PreparedQuery<Text> preparedQuery = queryBuilder.prepare();

        return queryForFirst(preparedQuery);
    }
}
