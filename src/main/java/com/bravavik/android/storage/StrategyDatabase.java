/*
 * Wraps one StrategyDbHelper in a process-wide singleton and turns SQLite exceptions into logged
 * errors plus sentinel results. getInstance builds the instance on its first call. Every operation
 * asks the helper for the writable database, which runs the helper's onCreate the first time the
 * file is opened. On failure, count, delete and update return 0, insert returns -1, and query and
 * rawQuery return null, so callers check for these values instead of catching exceptions. Cursors
 * that are returned belong to the caller, who must close them.
 */
package com.bravavik.android.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import utils.RLog;

public class StrategyDatabase {

    private static StrategyDatabase instance;

    private StrategyDbHelper dbHelper;

    private StrategyDatabase(Context context) {
        dbHelper = new StrategyDbHelper(context);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two helpers. A
     * context passed after the first call has no effect.
     */
    public static synchronized StrategyDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new StrategyDatabase(context);
        }
        return instance;
    }

    /**
     * Closes the helper's database but leaves the singleton in place, so later calls go through
     * the same helper again.
     */
    public void close() {
        dbHelper.close();
    }

    public void execute(String sql) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // statement back. The error is only logged, and the caller gets no signal.
        db.beginTransaction();
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            RLog.showStackTrace(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 返回指定表的记录数
     * @param table 表名
     * @return 记录数，出错时返回0
     */
    public int count(String table) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        Cursor cursor = null;
        try {
            // Counts by fetching every row and column of the table and taking the cursor's row
            // count, so the cost grows with the table's size.
            cursor = db.query(table, null, null, null, null, null, null);

            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Throwable th) {
            RLog.showStackTrace(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 通过where子句指定条件从表中删除相关数据。
     * @param table 表名。
     * @param whereClause where子句（不包括where自身），传递null删除该表的全部记录。
     * @param whereArgs 依次替换whereClause中的"?"。
     * @return 删除的行数，出错时返回0
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deleted = 0;
        try {
            deleted = db.delete(table, whereClause, whereArgs);
            RLog.show("Deleted " + deleted + " rows from table: %" + table);
        } catch (Exception e) {
            RLog.showStackTrace(e);
            RLog.show("when delete database occur error table:"+table);
        }
        return deleted;
    }

    /**
     * 根据sql语句进行查询操作
     * @param sql 查询语句
     * @param selectionArgs 依次替换sql语句中的"?"
     * @return  在查询期间，sqlite错误的情况下，将返回null
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            RLog.showStackTrace(e);
        }
        return cursor;
    }

    /**
     *在给定的表中插入一行记录，已存在冲突的记录时将其替换。
     * @param table 表名
     * @param values  values是一个map，它包含了行的初始值。 key为列名，value为列值
     * @return 新行的id，如果一个错误发生，它会返回 -1
     */
    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long insertId = -1;
        try {
            // Uses replace rather than insert, so a row whose key already exists is deleted and
            // rewritten instead of failing. The new row id is returned.
            insertId = db.replace(table, null, values);
        } catch (Exception e) {
            RLog.showStackTrace(e);
            RLog.show("when insert database occur error table:"+table);
        }
        return insertId;
    }

    /**
     *通过表名和其他条件查询数据库。
     * @param table  表名
     * @param columns  查询结果中返回的列，传递null返回全部列
     * @param selection where子句（不包括where自身）
     * @param selectionArgs 依次替换selection中的"?"
     * @param orderBy 排序子句（不包括order by自身）
     * @return 查询结果游标，出错时返回null
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy){
        SQLiteDatabase db =  dbHelper.getWritableDatabase();
        RLog.show("Query table: " + table);
        Cursor cursor = null;
        try {
            // groupBy and having are always passed as null, so only filtering and ordering are
            // available through this method.
            cursor = db.query(table, columns, selection,selectionArgs, null, null, orderBy);
        } catch (Throwable th) {
            RLog.showStackTrace(th);
            RLog.show("when query database occur error table:" + table);
        }
        return cursor;
    }

    /**
     *更新表中符合条件的记录
     * @param table 表名
     * @param values 从列名到新列值的map
     * @param whereClause where子句（不包括where自身），传递null更新该表的全部记录。
     * @param whereArgs 依次替换whereClause中的"?"
     * @return 更新的行数，出错时返回0
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updateRows = 0;
        try {
            // With a null whereClause this updates every row in the table.
            updateRows = db.update(table, values, whereClause, whereArgs);
            RLog.show("Updated " + updateRows + " row from table:" + table);

        } catch (Exception e) {
            RLog.showStackTrace(e);
            RLog.show("when update database occur error table:" + table);
        }
        return updateRows;
    }

}
