/*
 * Typed ORMLite access to the TabItemContent table. It lists all content rows or those attached to
 * one tab.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.elements.TabItemContent;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer> {
    public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns every TabItemContent row across all tabs.
     */
    public List<TabItemContent> getAllTabContents() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Filters on the tab column using LIKE with the numeric id as a pattern without wildcards, so
     * id 2 selects rows storing 2 and not 12 or 20. Returns an empty list when nothing is
     * attached.
     */
    public List<TabItemContent> getTabItemContents(int id) throws SQLException {


        QueryBuilder<TabItemContent, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("tab", id);

        PreparedQuery<TabItemContent> preparedQuery = queryBuilder.prepare();

        return query(preparedQuery);
    }
}
