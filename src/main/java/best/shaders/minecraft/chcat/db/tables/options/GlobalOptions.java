/*
 * ORMLite table with only a generated int id; the tests check only that it starts empty and is
 * emptied by an upgrade.
 */
package best.shaders.minecraft.chcat.db.tables.options;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class GlobalOptions {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public GlobalOptions() {
    }
}
