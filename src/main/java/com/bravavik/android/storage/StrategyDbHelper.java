/*
 * Defines the on-disk schema for the strategy store: the database file name and version, the table
 * and column names used by the DAO, and the two CREATE statements. SQLiteOpenHelper calls onCreate
 * when the file does not yet exist, and that creates both tables. The delete helpers clear rows
 * but keep the tables.
 */
package com.bravavik.android.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StrategyDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "StrategyPersistent.db";
    /**
     * Raising this calls onUpgrade, which does nothing, so existing files would keep their current
     * tables. A file that is already at a higher version goes to onDowngrade.
     */
    public static final int DB_VERSION = 1;
    public static final String TABLE_STRATEGY_CONDITION = "strategy_condition";
    public static final String TABLE_WITHDRAWAL_DETAIL = "withdrawal_detail";
    /**
     * Both tables use "_id" as their key, and the DAO's updates match on it.
     */
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_CPA = "cpa";
    public static final String COLUMN_UP = "up";
    public static final String COLUMN_UP_TOTAL = "up_total";
    public static final String COLUMN_ECPM_AVG = "ecpm_avg";
    public static final String COLUMN_PR_NUM = "pr_num";

    public static final String COLUMN_WITHDRAWAL_TIMES = "withdrawal_times";
    public static final String COLUMN_WITHDRAW_AMOUNT = "withdraw_amount";
    public static final String COLUMN_ROI = "roi";
    public static final String COLUMN_PAY_APP_INS = "pay_app_ins";

    public static final String COLUMN_IMPRESSION_VIDEO = "impression_video";
    public static final String COLUMN_IMPRESSION_CHAPING = "impression_chaping";
    public static final String COLUMN_IMPRESSION_DIALOG = "impression_dialog";
    public static final String COLUMN_IMPRESSION_KAIPING = "impression_kaiping";
    public static final String COLUMN_IMPRESSION_TOTAL = "impression_total";
    public static final String COLUMN_UP_MIDDLE = "up_middle";

    /**
     * Numeric affinity stores whole values as integers and fractional ones as reals. A cpa of 2.0
     * is therefore stored as 2, but getDouble still returns 2.0.
     */
    private static final String CREATE_STRATEGY_CONDITION_SQL = " create table if not exists " + TABLE_STRATEGY_CONDITION
            + "("+ COLUMN_ID +" integer primary key autoincrement,"
            + COLUMN_CPA +" numeric, "
            + COLUMN_UP +" numeric, "
            + COLUMN_UP_MIDDLE +" numeric, "
            + COLUMN_UP_TOTAL +" numeric, "
            + COLUMN_ECPM_AVG +" numeric, "
            + COLUMN_PR_NUM +" numeric, "
            + COLUMN_WITHDRAWAL_TIMES +" integer, "
            + COLUMN_WITHDRAW_AMOUNT +" numberic, "
            + COLUMN_ROI +" numeric, "
            + COLUMN_PAY_APP_INS +" integer, "
            + COLUMN_IMPRESSION_VIDEO +" integer, "
            + COLUMN_IMPRESSION_CHAPING +" integer, "
            + COLUMN_IMPRESSION_DIALOG +" integer, "
            + COLUMN_IMPRESSION_KAIPING +" integer, "
            + COLUMN_IMPRESSION_TOTAL + " integer)";


    /**
     * This statement has no "if not exists", so it can only run from onCreate on a fresh file.
     */
    private static final String CREATE_WITHDRAWAL_DETAIL_SQL ="CREATE TABLE "+TABLE_WITHDRAWAL_DETAIL + " ("
            + COLUMN_ID +" integer primary key autoincrement,"
            + COLUMN_WITHDRAW_AMOUNT +" numeric)";


    public StrategyDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    /**
     * Runs a plain DELETE on the named table and swallows any error, such as an unknown table
     * name. DELETE does not reset the autoincrement counters, so new ids keep rising.
     */
    public void deleteFromTable(String table) {
        try {
            getWritableDatabase().execSQL(" delete from " + table);
        } catch (Throwable th) {

        }
    }
    /**
     * The two deletes run separately, without a transaction. If the first one throws, the second
     * is skipped and the error is hidden.
     */
    public void clearAllTables() {
        try {
            getWritableDatabase().execSQL(" delete from " + TABLE_STRATEGY_CONDITION);
            getWritableDatabase().execSQL(" delete from " + TABLE_WITHDRAWAL_DETAIL);
        } catch (Throwable th) {

        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this when the database file is first created, inside its own
        // transaction, so both tables exist before the first query runs.
        db.execSQL(CREATE_STRATEGY_CONDITION_SQL);
        db.execSQL(CREATE_WITHDRAWAL_DETAIL_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base implementation throws, so opening a file whose version is higher than
        // DB_VERSION fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
