/*
 * Maps an ORMLite table whose only column is a generated int id; ORMLite uses the empty
 * constructor when reading rows.
 */
package best.shaders.minecraft.chcat.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NavigationItem {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public NavigationItem() {
    }
}
