/*
 * Typed ORMLite access to the Sound table, with lookup by the sound's text identifier.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.items.Sound;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {
    public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns every Sound row, or an empty list.
     */
    public List<Sound> getAllSounds() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Matches idSound with LIKE, which ignores ASCII case in SQLite. Returns the first matching
     * sound, or null when none exists.
     */
    public Sound getSound(String id) throws SQLException {
        QueryBuilder<Sound, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("idSound", id);

        PreparedQuery<Sound> preparedQuery = queryBuilder.prepare();

        return queryForFirst(preparedQuery);
    }
}
