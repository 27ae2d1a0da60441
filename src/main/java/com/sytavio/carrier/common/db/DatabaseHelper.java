/*
 * Opens carrier.db through ORMLite's OpenHelperManager and hands out the Location DAO. The manager
 * keeps one shared helper and counts getHelper calls; each must be matched by releaseHelper, and
 * the database is closed when the count falls back to zero. The location table is created when the
 * database is first made, and the DAO is built lazily once per helper.
 */
package com.sytavio.carrier.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sytavio.carrier.common.bean.Location;

import java.sql.SQLException;

/**
 * The app's database; getHelper and releaseHelper are counted pairs.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "carrier.db";
    /**
     * onUpgrade is empty, so raising this number leaves existing tables as they are.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<Location, Long> locationDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getHelper(Context context) {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Location.class);
        } catch (SQLException e) {
            // onCreate may not throw SQLException, so a failed table creation is rethrown
            // unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * synchronized so two threads asking at the same time do not both build the DAO.
     */
    public synchronized Dao<Location, Long> getLocationDao() throws SQLException {
        if (locationDao == null) {
            locationDao = getDao(Location.class);
        }
        return locationDao;
    }
}
