/*
 * ORMLite row tied to a screen by an int in the screen column; the empty constructor serves
 * ORMLite reads, the other creates rows.
 */
package best.shaders.minecraft.chcat.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PageContent {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "screen")
    private int screen;

    public PageContent() {
    }

    public PageContent(int screen) {
        this.screen = screen;
    }
}
