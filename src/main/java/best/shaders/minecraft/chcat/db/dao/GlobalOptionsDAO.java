/*
 * Typed ORMLite access to the GlobalOptions table, built and cached by DatabaseHelper.
 */
package best.shaders.minecraft.chcat.db.dao;

import best.shaders.minecraft.chcat.db.tables.options.GlobalOptions;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer> {
    public GlobalOptionsDAO(ConnectionSource connectionSource, Class<GlobalOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Returns every GlobalOptions row; the list is empty when the table has none.
     */
    public List<GlobalOptions> getAllGlobalOptions() throws SQLException {
        return this.queryForAll();
    }
}
