/*
 * Typed ORMLite access to the Navigation table; only a read-all query is added to the inherited
 * operations.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.screens.Navigation;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer> {
    public NavigationDAO(ConnectionSource connectionSource, Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns all Navigation rows, or an empty list when there are none.
     */
    public List<Navigation> getAllNavigations() throws SQLException {
        return this.queryForAll();
    }
}
