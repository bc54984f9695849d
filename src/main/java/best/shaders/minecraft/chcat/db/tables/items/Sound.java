/*
 * ORMLite mapping read by the media player: the activity loads every row into MusicPlayer, and
 * SoundFixture creates rows whose value is an asset path such as sounds/one.wav.
 */
package best.shaders.minecraft.chcat.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A sound that MusicPlayer plays: idSound names it, value is its path in the assets.
 */
@DatabaseTable
public class Sound {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "idSound")
    private String idSound;
    @DatabaseField(columnName = "value")
    private String value;

    public Sound() {
    }

    public Sound(String idSound, String value) {
        this.idSound = idSound;
        this.value = value;
    }

    /**
     * Returns the idSound column, not the generated id.
     */
    public String getSoundId() {
        return idSound;
    }

    public String getValue() {
        return value;
    }
}
