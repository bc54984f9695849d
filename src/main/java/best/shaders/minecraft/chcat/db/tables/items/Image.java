/*
 * ORMLite mapping of an image with two int parent columns, capitalised TabItem and Screen; the
 * tests create rows with the other column set to 0.
 */
package best.shaders.minecraft.chcat.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An image shown on a tab or on a screen, each named by its int id.
 */
@DatabaseTable
public class Image {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "TabItem")
    private int tabItem;
    @DatabaseField(columnName = "Screen")
    private int screen;

    public Image() {
    }

    /**
     * The arguments go tab first, then screen.
     */
    public Image(int tabItem, int screen) {
        this.tabItem = tabItem;
        this.screen = screen;
    }
}
