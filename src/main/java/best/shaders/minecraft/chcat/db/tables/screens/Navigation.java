/*
 * ORMLite table with only a generated int id; getAllNavigations lists its rows, and the tests
 * expect that list to be empty.
 */
package best.shaders.minecraft.chcat.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Navigation {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public Navigation() {
    }
}
