/*
 * Typed ORMLite access to the NavigationItem table, handed out by
 * DatabaseHelper.getNavigationItemDao().
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.elements.NavigationItem;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer> {
    public NavigationItemDAO(ConnectionSource connectionSource, Class<NavigationItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns all NavigationItem rows, in no order set by this query.
     */
    public List<NavigationItem> getAllNavigationItems() throws SQLException {
        return this.queryForAll();
    }
}
