/*
 * ORMLite mapping that TextDAO searches two ways: by textID with a language, or by textID with the
 * default flag set. Nothing here stops one textID from having several default rows.
 */
package best.shaders.minecraft.chcat.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One language's version of the text textID; the row marked default stands in for any language.
 */
@DatabaseTable
public class Text {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "textID")
    private String textID;
    @DatabaseField(columnName = "language")
    private String language;
    @DatabaseField(columnName = "default")
    private boolean isDefault;

    public Text() {
    }

    public Text(String textID, String language, boolean isDefault) {
        this.textID = textID;
        this.language = language;
        this.isDefault = isDefault;
    }
}
