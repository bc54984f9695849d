/*
 * Typed ORMLite access to the Image table, with queries that list images linked to a tab item or
 * to a screen by that owner's numeric id.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.items.Image;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer> {
    public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    public List<Image> getAllImages() throws SQLException {
        return this.queryForAll();
    }
    /**
     * Filters on the TabItem column with LIKE. The pattern has no wildcards, so id 3 matches a
     * stored 3 but not 13. An empty list means no images for that tab.
     */
    public List<Image> getImagesFromTab(int id) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("TabItem", id);

        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();

        return query(preparedQuery);
    }
    /**
     * Same approach as getImagesFromTab, but it filters on the Screen column, so it returns the
     * images tied to one screen.
     */
    public List<Image> getImagesFromScreen(int id) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("Screen", id);

        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();

        return query(preparedQuery);
    }
}
