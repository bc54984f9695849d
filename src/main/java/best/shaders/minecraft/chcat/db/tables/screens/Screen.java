/*
 * ORMLite row naming a screen by idScreen; other tables point at a screen by its int id, while
 * getScreen finds it by the string.
 */
package best.shaders.minecraft.chcat.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Screen {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "idScreen")
    private String idScreen;

    public Screen() {
    }

    public Screen(String idScreen) {
        this.idScreen = idScreen;
    }
}
