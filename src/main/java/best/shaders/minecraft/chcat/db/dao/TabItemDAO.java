/*
 * Typed ORMLite access to the TabItem table. Tabs can be found by text identifier, by owning
 * screen, or by a parent tab_item reference.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.elements.TabItem;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer> {
    public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns all TabItem rows, whatever their screen or parent.
     */
    public List<TabItem> getAllTabItems() throws SQLException {
        return this.queryForAll();
    }

    /**
     * Matches idTabItem with LIKE and returns the first row or null; a % or _ in id would widen
     * the match.
     */
    public TabItem getTab(String id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("idTabItem", id);

        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();

        return queryForFirst(preparedQuery);
    }
    /**
     * Selects tabs whose screen column matches id, for example id 4 returns the tabs stored with
     * screen 4. Returns an empty list if none.
     */
    public List<TabItem> getTabsFromScreen(int id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("screen", id);

        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();

        return query(preparedQuery);
    }
    /**
     * Filters on the tab_item column instead of screen, returning TabItem rows that point to the
     * tab with this id.
     */
    public List<TabItem> getItemsFromTab(int id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();

        queryBuilder.where().like("tab_item", id);

        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();

        return query(preparedQuery);
    }

}
