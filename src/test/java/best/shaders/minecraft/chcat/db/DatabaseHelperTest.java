/*
 * Runs DatabaseHelper against the test database: every DAO getter, the lookups by string key and
 * by parent id, the language lookups for texts, and onUpgrade. Two generic helpers share one
 * pattern: create a decoy row and a wanted row, then compare generated ids, because the entities
 * define no equals. open acquires the helper and release gives it back, so each test holds one
 * reference.
 */
package best.shaders.minecraft.chcat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import best.shaders.minecraft.chcat.db.dao.TextDAO;
import best.shaders.minecraft.chcat.db.dao.TextOptionsDAO;
import best.shaders.minecraft.chcat.db.tables.elements.PageContent;
import best.shaders.minecraft.chcat.db.tables.elements.TabItem;
import best.shaders.minecraft.chcat.db.tables.elements.TabItemContent;
import best.shaders.minecraft.chcat.db.tables.items.Image;
import best.shaders.minecraft.chcat.db.tables.items.Sound;
import best.shaders.minecraft.chcat.db.tables.items.Text;
import best.shaders.minecraft.chcat.db.tables.items.Video;
import best.shaders.minecraft.chcat.db.tables.options.ButtonStyle;
import best.shaders.minecraft.chcat.db.tables.options.TextOptions;
import best.shaders.minecraft.chcat.db.tables.screens.Screen;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Works like Function but may throw SQLException, so DAO method references fit it.
     */
    private interface Lookup<K, R> {
        R find(K key) throws SQLException;
    }

    private DatabaseHelper helper;

    @Before
    public void open() {
        // Each test expects to start from empty tables, which freshDatabaseHasEveryTableEmpty
        // checks.
        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
    }

    @After
    public void release() {
        // Pairs with getHelper; OpenHelperManager counts references, so every acquire needs a
        // release.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void freshDatabaseHasEveryTableEmpty() throws SQLException {
        assertEveryTableEmpty();
    }

    @Test
    public void lookupsByTextIdFindTheMatchingRow() throws SQLException {
        // Each line builds rows from a string id; Sound and TabItem need lambdas to supply their
        // other constructor arguments.
        assertFindsById(helper.getScreenDao(), Screen::new, helper.getScreenDao()::getScreen);
        assertFindsById(helper.getSoundDao(), id -> new Sound(id, id + ".wav"), helper.getSoundDao()::getSound);
        assertFindsById(helper.getVideoDao(), Video::new, helper.getVideoDao()::getVideo);
        assertFindsById(helper.getTabItemDao(), id -> new TabItem(id, 0, 0), helper.getTabItemDao()::getTab);
        assertFindsById(helper.getButtonStyleDao(), ButtonStyle::new, helper.getButtonStyleDao()::getButtonStyle);
    }

    @Test
    public void lookupsByParentIdFindThatParentsRowsOnly() throws SQLException {
        // Parents are int ids. TabItem is checked against both parent columns, with the unused one
        // set to 0.
        assertFindsByParent(helper.getPageContentDao(), PageContent::new, helper.getPageContentDao()::getPageContents);
        assertFindsByParent(helper.getTabItemDao(), screen -> new TabItem("tab", screen, 0),
                helper.getTabItemDao()::getTabsFromScreen);
        assertFindsByParent(helper.getTabItemDao(), tab -> new TabItem("tab", 0, tab),
                helper.getTabItemDao()::getItemsFromTab);
        assertFindsByParent(helper.getTabContentsDao(), TabItemContent::new,
                helper.getTabContentsDao()::getTabItemContents);
        assertFindsByParent(helper.getImageDao(), tab -> new Image(tab, 0), helper.getImageDao()::getImagesFromTab);
        assertFindsByParent(helper.getImageDao(), screen -> new Image(0, screen),
                helper.getImageDao()::getImagesFromScreen);

        TextOptionsDAO options = helper.getTextOptionsDao();
        // TextOptions has no key but its generated id, so 30 rows on a fresh table get ids 1 to
        // 30; id 3 is found and id 31 gives null.
        for (int i = 0; i < 30; i++) {
            options.create(new TextOptions());
        }
        assertEquals(Integer.valueOf(3), options.extractId(options.getTextOptions(3)));
        assertNull(options.getTextOptions(31));
    }

    @Test
    public void textsAreFoundByDefaultFlagAndLanguage() throws SQLException {
        TextDAO texts = helper.getTextDAO();
        Text german = new Text("hello", "de", false);
        Text english = new Text("hello", "en", true);
        // The "bye" row is also default English, so the lookups must filter by textID as well as
        // by the flag or the language.
        texts.create(new Text("bye", "en", true));
        texts.create(german);
        texts.create(english);

        // Only the English "hello" is default, so getDefaultText must return it and not the German
        // row created before it.
        assertEquals(texts.extractId(english), texts.extractId(texts.getDefaultText("hello")));
        assertEquals(texts.extractId(german), texts.extractId(texts.getTextByLanguage("hello", "de")));
        // getTextByLanguage returns null for a missing language rather than the default row.
        assertNull(texts.getTextByLanguage("hello", "fr"));
        assertNull(texts.getDefaultText("unknown"));
    }

    @Test
    public void upgradeEmptiesEveryTableAndKeepsThemUsable() throws SQLException {
        // Rows in three tables give the upgrade data to remove.
        helper.getSoundDao().create(new Sound("one", "one.wav"));
        helper.getTextDAO().create(new Text("hello", "en", true));
        helper.getTabItemDao().create(new TabItem("tab", 1, 0));

        // Called directly with old version 1 and new version 2, passing the helper's own writable
        // database and connection source.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);

        assertEveryTableEmpty();
        // Creating and counting a row afterwards shows the sound table was recreated and not only
        // dropped.
        helper.getSoundDao().create(new Sound("two", "two.wav"));
        assertEquals(1, helper.getSoundDao().getAllSounds().size());
    }

    /**
     * Lists each table through its DAO's list-all method; Text and ButtonStyle are read with
     * ORMLite's queryForAll.
     */
    private void assertEveryTableEmpty() throws SQLException {
        assertTrue(helper.getSoundDao().getAllSounds().isEmpty());
        assertTrue(helper.getVideoDao().getAllVideos().isEmpty());
        assertTrue(helper.getImageDao().getAllImages().isEmpty());
        assertTrue(helper.getTextDAO().queryForAll().isEmpty());
        assertTrue(helper.getPageContentDao().getAllPageContents().isEmpty());
        assertTrue(helper.getNavigationDao().getAllNavigations().isEmpty());
        assertTrue(helper.getNavigationItemDao().getAllNavigationItems().isEmpty());
        assertTrue(helper.getScreenDao().getAllScreens().isEmpty());
        assertTrue(helper.getTextOptionsDao().getAllTextOptions().isEmpty());
        assertTrue(helper.getGlobalOptionsDao().getAllGlobalOptions().isEmpty());
        assertTrue(helper.getTabItemDao().getAllTabItems().isEmpty());
        assertTrue(helper.getTabContentsDao().getAllTabContents().isEmpty());
        assertTrue(helper.getButtonStyleDao().queryForAll().isEmpty());
    }

    /**
     * Creates "main" and then "about", so the wanted row is not the first one; a match shows the
     * lookup filters by key, and "unknown" must give null.
     */
    private static <T> void assertFindsById(Dao<T, Integer> dao, Function<String, T> row, Lookup<String, T> lookup)
            throws SQLException {
        T wanted = row.apply("about");
        dao.create(row.apply("main"));
        dao.create(wanted);
        // Rows are compared by generated id because the entity classes do not override equals.
        assertEquals(dao.extractId(wanted), dao.extractId(lookup.find("about")));
        assertNull(lookup.find("unknown"));
    }

    /**
     * Creates a row under parent 30 and then one under parent 3; looking up 3 must return exactly
     * one row, the second, compared by id.
     */
    private static <T> void assertFindsByParent(Dao<T, Integer> dao, IntFunction<T> row, Lookup<Integer, List<T>> lookup)
            throws SQLException {
        T wanted = row.apply(3);
        dao.create(row.apply(30));
        dao.create(wanted);
        List<T> found = lookup.find(3);
        assertEquals(1, found.size());
        assertEquals(dao.extractId(wanted), dao.extractId(found.get(0)));
    }
}
