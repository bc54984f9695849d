/*
 * Manages the app's SQLite database file through ORMLite. The first time the file is made, it
 * creates one table for each mapped entity. When the schema version rises, it drops every one of
 * those tables and rebuilds them. It also hands out one DAO per entity type, built lazily. Callers
 * get this helper and ask it for a DAO. Each DAO is built on first request from the helper's
 * connection source and reused until close() clears the cached references. After that, the next
 * getter call builds a fresh one.
 */
package best.shaders.minecraft.chcat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import best.shaders.minecraft.chcat.db.dao.ButtonStyleDAO;
import best.shaders.minecraft.chcat.db.dao.GlobalOptionsDAO;
import best.shaders.minecraft.chcat.db.dao.ImageDAO;
import best.shaders.minecraft.chcat.db.dao.NavigationDAO;
import best.shaders.minecraft.chcat.db.dao.NavigationItemDAO;
import best.shaders.minecraft.chcat.db.dao.PageContentDAO;
import best.shaders.minecraft.chcat.db.dao.ScreenDAO;
import best.shaders.minecraft.chcat.db.dao.SoundDAO;
import best.shaders.minecraft.chcat.db.dao.TabContentDAO;
import best.shaders.minecraft.chcat.db.dao.TabItemDAO;
import best.shaders.minecraft.chcat.db.dao.TextDAO;
import best.shaders.minecraft.chcat.db.dao.TextOptionsDAO;
import best.shaders.minecraft.chcat.db.dao.VideoDAO;
import best.shaders.minecraft.chcat.db.tables.elements.NavigationItem;
import best.shaders.minecraft.chcat.db.tables.elements.PageContent;
import best.shaders.minecraft.chcat.db.tables.elements.TabItem;
import best.shaders.minecraft.chcat.db.tables.elements.TabItemContent;
import best.shaders.minecraft.chcat.db.tables.items.Image;
import best.shaders.minecraft.chcat.db.tables.items.Sound;
import best.shaders.minecraft.chcat.db.tables.items.Text;
import best.shaders.minecraft.chcat.db.tables.items.Video;
import best.shaders.minecraft.chcat.db.tables.options.ButtonStyle;
import best.shaders.minecraft.chcat.db.tables.options.GlobalOptions;
import best.shaders.minecraft.chcat.db.tables.options.TextOptions;
import best.shaders.minecraft.chcat.db.tables.screens.Navigation;
import best.shaders.minecraft.chcat.db.tables.screens.Screen;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The ORMLite base class opens the database with the name and version given in the constructor,
 * and calls onCreate or onUpgrade when needed.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The file name inside the app's databases directory; changing it makes the app open a new,
     * empty database.
     */
    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this number makes Android call onUpgrade on existing installs, which drops and
     * recreates every table, so all stored rows are lost.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Each DAO field below stays null until its getter first runs, and close() sets it back to
     * null.
     */
    private TabItemDAO tabDao = null;
    private PageContentDAO contentDao = null;
    private NavigationItemDAO navigationItemDao;
    private NavigationDAO navigationDao;
    private TabContentDAO tabContentDao;
    private VideoDAO videoDao;
    private SoundDAO soundDao;
    private ScreenDAO screenDao;
    private GlobalOptionsDAO globalOptionsDao;
    private TextOptionsDAO textOptionsDao;
    private ImageDAO imageDao;
    private ButtonStyleDAO buttonStyleDAO;

    private TextDAO textDAO;

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * A null cursor factory makes SQLite use its default cursors.
     */
    public DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet; it creates every entity table from its
     * ORMLite annotations.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Sound.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, PageContent.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, Screen.class);
            TableUtils.createTable(connectionSource, TextOptions.class);
            TableUtils.createTable(connectionSource, GlobalOptions.class);
            TableUtils.createTable(connectionSource, TabItem.class);
            TableUtils.createTable(connectionSource, TabItemContent.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, ButtonStyle.class);
            TableUtils.createTable(connectionSource, Text.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            // Rethrowing unchecked aborts opening the database instead of continuing with only
            // some tables created.
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores oldVer and newVer beyond the log message: any version change gets the same
     * drop-everything-and-recreate treatment.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            // The true argument tells TableUtils to ignore errors, such as a table that is already
            // missing, so one absent table does not stop the rest from being dropped.
            TableUtils.dropTable(connectionSource, TabItem.class, true);
            TableUtils.dropTable(connectionSource, PageContent.class, true);
            TableUtils.dropTable(connectionSource, Navigation.class, true);
            TableUtils.dropTable(connectionSource, NavigationItem.class, true);
            TableUtils.dropTable(connectionSource, Screen.class, true);
            TableUtils.dropTable(connectionSource, Sound.class, true);
            TableUtils.dropTable(connectionSource, TabItemContent.class, true);
            TableUtils.dropTable(connectionSource, TextOptions.class, true);
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
            TableUtils.dropTable(connectionSource, Image.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
            TableUtils.dropTable(connectionSource, Text.class, true);
            // Recreating through onCreate keeps the schema in one place; the rebuilt tables start
            // empty.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(e);
        }
    }

    /**
     * Same lazy pattern in every getter: build the DAO on the current connection source the first
     * time, then return the cached instance. The constructor's SQLException propagates to the
     * caller, and the field stays null so a later call retries.
     */
    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        if (buttonStyleDAO == null) buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
        return buttonStyleDAO;
    }

    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null) tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
        return tabDao;
    }

    public PageContentDAO getPageContentDao() throws SQLException {
        if (contentDao == null) contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
        return contentDao;
    }
    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptionsDao == null) globalOptionsDao = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        return globalOptionsDao;
    }

    public NavigationDAO getNavigationDao() throws SQLException {
        if (navigationDao == null) navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        return navigationItemDao;
    }

    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        return screenDao;
    }

    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        return soundDao;
    }

    /**
     * TabContentDAO serves the TabItemContent entity, so this getter is the route to tab content
     * rows.
     */
    public TabContentDAO getTabContentsDao() throws SQLException {
        if (tabContentDao == null) tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        return tabContentDao;
    }

    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) videoDao = new VideoDAO(getConnectionSource(), Video.class);
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if (imageDao == null) imageDao = new ImageDAO(getConnectionSource(), Image.class);
        return imageDao;
    }
    public TextDAO getTextDAO() throws SQLException {
        if (textDAO == null) textDAO = new TextDAO(getConnectionSource(), Text.class);
        return textDAO;
    }
    /**
     * Closes the connection source first, then drops every cached DAO. A DAO built before close is
     * not reused afterwards; the next getter call makes a new one.
     */
    @Override
    public void close() {
        super.close();
        tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptionsDao = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;
    }
}
