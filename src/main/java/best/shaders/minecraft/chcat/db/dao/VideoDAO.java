/*
 * Typed ORMLite access to the Video table, with lookup by the video's text identifier.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.items.Video;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {
    public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns all Video rows, or an empty list.
     */
    public List<Video> getAllVideos() throws SQLException {
        return this.queryForAll();
    }
    /**
     * Matches idVideo with LIKE and returns the first matching video, or null if none. Case is
     * ignored for ASCII letters in SQLite.
     */
    public Video getVideo(String id) throws SQLException {
        QueryBuilder<Video, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("idVideo", id);

        PreparedQuery<Video> preparedQuery = queryBuilder.prepare();

        return queryForFirst(preparedQuery);
    }
}
