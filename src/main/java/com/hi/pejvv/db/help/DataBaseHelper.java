/*
 * ORMLite helper for one local SQLite database holding the LuckyBoxEnableModel table. One instance
 * per process is created from the application context. The table is built on first open, and it is
 * dropped and rebuilt whenever the version number goes up.
 */
package com.hi.pejvv.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.hi.pejvv.model.LuckyBoxEnableModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Describe : 数据库，建幸运宝箱开关表
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "pejvv.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which deletes all stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DataBaseHelper getHelper(Context context) {
        if (instance == null) {
            // Holds the application context, not the caller's, so the long-lived helper does not
            // keep an Activity alive.
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, LuckyBoxEnableModel.class);
        } catch (SQLException e) {
            // These overrides cannot throw checked exceptions, so a failure to build the table
            // becomes a RuntimeException and stops the database from opening.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors when the table is already missing; existing rows
            // are lost, not migrated.
            TableUtils.dropTable(connectionSource, LuckyBoxEnableModel.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
