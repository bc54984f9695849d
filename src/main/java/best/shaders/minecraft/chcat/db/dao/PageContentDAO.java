/*
 * Typed ORMLite access to the PageContent table. It can read all rows or only the rows that belong
 * to one screen.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.elements.PageContent;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer> {
    public PageContentDAO(ConnectionSource connectionSource, Class<PageContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns every PageContent row regardless of screen.
     */
    public List<PageContent> getAllPageContents() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Selects rows whose screen column matches id through LIKE with no wildcards, so 5 matches
     * only a stored 5. Returns an empty list when the screen has no content.
     */
    public List<PageContent> getPageContents(int id) throws SQLException {
        QueryBuilder<PageContent, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("screen", id);

        PreparedQuery<PageContent> preparedQuery = queryBuilder.prepare();

        return query(preparedQuery);
    }

}
