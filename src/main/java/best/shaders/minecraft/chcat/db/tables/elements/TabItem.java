/*
 * ORMLite mapping whose rows DatabaseHelperTest finds by idTabItem, by screen and by tab_item; the
 * tests fill the parent column they do not use with 0.
 */
package best.shaders.minecraft.chcat.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A tab named idTabItem, placed on a screen or inside another tab (tab_item), by their int ids.
 */
@DatabaseTable
public class TabItem {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "idTabItem")
    private String idTabItem;
    @DatabaseField(columnName = "screen")
    private int screen;
    /**
     * Plain int with no foreign-key option in its annotation, so ORMLite does not check it against
     * the tab rows.
     */
    @DatabaseField(columnName = "tab_item")
    private int tabItem;

    public TabItem() {
    }

    /**
     * The generated id stays 0 until ORMLite's create assigns it.
     */
    public TabItem(String idTabItem, int screen, int tabItem) {
        this.idTabItem = idTabItem;
        this.screen = screen;
        this.tabItem = tabItem;
    }
}
