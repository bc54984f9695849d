/*
 * ORMLite row tied to a tab by an int in the tab column; getTabItemContents finds rows by that
 * value.
 */
package best.shaders.minecraft.chcat.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TabItemContent {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "tab")
    private int tab;

    public TabItemContent() {
    }

    public TabItemContent(int tab) {
        this.tab = tab;
    }
}
