/*
 * ORMLite row naming a video by the string idVideo; getVideo finds a row by that string and
 * returns null when none matches.
 */
package best.shaders.minecraft.chcat.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Video {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "idVideo")
    private String idVideo;

    public Video() {
    }

    public Video(String idVideo) {
        this.idVideo = idVideo;
    }
}
