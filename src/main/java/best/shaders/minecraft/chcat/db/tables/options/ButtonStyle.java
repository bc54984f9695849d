/*
 * ORMLite row naming a button style by styleID; the helper's button style DAO finds one row by
 * that string, or null when none matches.
 */
package best.shaders.minecraft.chcat.db.tables.options;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ButtonStyle {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "styleID")
    private String styleID;

    public ButtonStyle() {
    }

    public ButtonStyle(String styleID) {
        this.styleID = styleID;
    }
}
