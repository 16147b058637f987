/*
 * Stores the ad strategy counters in two SQLite tables through the StrategyDatabase singleton and
 * maps them to and from StrategyInfo. Every method is static and synchronized on this class, so
 * calls from different threads run one at a time. Each method fetches the database with
 * AdStrategyManager.context, which is only used when the singleton is first built. insertCondition
 * creates a condition row and loadCondition reads it back along with its id. The update methods
 * then change that row in place by matching the id, and each writes only its own columns.
 * insertWithdrawal appends withdrawals as separate rows in their own table.
 */
package com.bravavik.android.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravavik.android.strategy.AdStrategyManager;
import com.bravavik.android.strategy.StrategyInfo;

import utils.RLog;

/**
 * 处理策略相关的数据库操作
 */
public class StrategyConditionDao {

    /**
     * 插入一条StrategyInfo
     * @param condition 策略条件
     */
    public static synchronized long insertCondition(StrategyInfo condition) {
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        ContentValues values = new ContentValues();
        // The id column is never set, so the autoincrement key gives each insert a new row instead
        // of replacing one. up_total and pr_num are left out too and stay NULL until
        // updateCondition writes them.
        values.put(StrategyDbHelper.COLUMN_CPA, condition.getCpa());
        values.put(StrategyDbHelper.COLUMN_UP, condition.getUp());
        values.put(StrategyDbHelper.COLUMN_UP_MIDDLE, condition.getUpMiddle());
        values.put(StrategyDbHelper.COLUMN_ECPM_AVG, condition.getEcpmAvg());
        values.put(StrategyDbHelper.COLUMN_WITHDRAWAL_TIMES, condition.getWithdrawalTimes());
        values.put(StrategyDbHelper.COLUMN_WITHDRAW_AMOUNT, condition.getWithdrawAmount());
        values.put(StrategyDbHelper.COLUMN_ROI, condition.getRoi());
        values.put(StrategyDbHelper.COLUMN_PAY_APP_INS, condition.getPayAppIns());

        values.put(StrategyDbHelper.COLUMN_IMPRESSION_VIDEO, condition.getImpressionVideo());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_CHAPING, condition.getImpressionChaping());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_DIALOG, condition.getImpressionDialog());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_KAIPING, condition.getImpressionKaiping());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_TOTAL, condition.getImpressionTotal());
        // StrategyDatabase.insert uses replace, and this returns the new row id, or -1 if the
        // insert failed.
        return db.insert(StrategyDbHelper.TABLE_STRATEGY_CONDITION,values);
    }

    /**
     * 插入一条提现明细
     * @param withdrawAmount 提现金额
     */
    public static synchronized long insertWithdrawal(int withdrawAmount) {
        // Adds one row per call to withdrawal_detail with only the amount set, and returns the new
        // row id or -1 on failure.
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        ContentValues values = new ContentValues();
        values.put(StrategyDbHelper.COLUMN_WITHDRAW_AMOUNT, withdrawAmount);
        return db.insert(StrategyDbHelper.TABLE_WITHDRAWAL_DETAIL,values);
    }
    /**
     * 加载StrategyInfo，有多行时以最后一行为准
     */
    public static synchronized StrategyInfo loadCondition() {
        // If the table is empty or rawQuery returns null after an error, the loop never runs and
        // this freshly constructed StrategyInfo is returned unchanged.
        StrategyInfo condition = new StrategyInfo();
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        // There is no ORDER BY, so "last row" means the last row SQLite yields. Each pass of the
        // loop overwrites every field, so with three rows only the third row's values survive.
        String sql = " select * from "+ StrategyDbHelper.TABLE_STRATEGY_CONDITION;

        Cursor cursor = db.rawQuery(sql,null);
        while (cursor != null && cursor.moveToNext()){
            // The id read here is the key that updateCondition and updateRoiAndWithdrawal later
            // match in their WHERE clause.
            condition.setId(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_ID)));
            condition.setCpa(cursor.getDouble(cursor.getColumnIndex(StrategyDbHelper.COLUMN_CPA)));
            condition.setUp(cursor.getDouble(cursor.getColumnIndex(StrategyDbHelper.COLUMN_UP)));
            condition.setUpMiddle(cursor.getDouble(cursor.getColumnIndex(StrategyDbHelper.COLUMN_UP_MIDDLE)));
            // NULL columns read back as 0 through getDouble and getInt. This covers up_total and
            // pr_num on a row made by insertCondition and never updated.
            condition.setUpTotal(cursor.getDouble(cursor.getColumnIndex(StrategyDbHelper.COLUMN_UP_TOTAL)));
            condition.setEcpmAvg(cursor.getDouble(cursor.getColumnIndex(StrategyDbHelper.COLUMN_ECPM_AVG)));
            condition.setPrNum(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_PR_NUM)));
            condition.setWithdrawalTimes(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_WITHDRAWAL_TIMES)));
            condition.setWithdrawAmount(cursor.getDouble(cursor.getColumnIndex(StrategyDbHelper.COLUMN_WITHDRAW_AMOUNT)));
            condition.setRoi(cursor.getDouble(cursor.getColumnIndex(StrategyDbHelper.COLUMN_ROI)));
            condition.setPayAppIns(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_PAY_APP_INS)));

            condition.setImpressionVideo(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_IMPRESSION_VIDEO)));
            condition.setImpressionChaping(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_IMPRESSION_CHAPING)));
            condition.setImpressionDialog(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_IMPRESSION_DIALOG)));
            condition.setImpressionKaiping(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_IMPRESSION_KAIPING)));
            condition.setImpressionTotal(cursor.getInt(cursor.getColumnIndex(StrategyDbHelper.COLUMN_IMPRESSION_TOTAL)));

        }
        // StrategyDatabase.rawQuery hands the cursor back open, so it must be closed here.
        if (cursor != null) {
            cursor.close();
        }
        RLog.show("result"+condition.toString());
        return condition;
    }
    /**
     * 更新StrategyInfo的up、up_total、ecpm_avg、pr_num及各类展示次数
     * @param condition 策略条件
     * @return 更新的行数
     */
    public static synchronized int updateCondition(StrategyInfo condition) {
        // Writes only up, up_total, ecpm_avg, pr_num and the impression counts. cpa, up_middle,
        // the withdrawal fields, roi and pay_app_ins keep their stored values.
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        ContentValues values = new ContentValues();
        values.put(StrategyDbHelper.COLUMN_UP, condition.getUp());
        values.put(StrategyDbHelper.COLUMN_UP_TOTAL, condition.getUpTotal());
        values.put(StrategyDbHelper.COLUMN_ECPM_AVG, condition.getEcpmAvg());
        values.put(StrategyDbHelper.COLUMN_PR_NUM, condition.getPrNum());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_VIDEO, condition.getImpressionVideo());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_CHAPING, condition.getImpressionChaping());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_DIALOG, condition.getImpressionDialog());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_KAIPING, condition.getImpressionKaiping());
        values.put(StrategyDbHelper.COLUMN_IMPRESSION_TOTAL, condition.getImpressionTotal());
        // Matches on condition.getId(), so the object should carry an id obtained from
        // loadCondition. An id that matches no row changes nothing and returns 0, and so does a
        // database error.
        return db.update(StrategyDbHelper.TABLE_STRATEGY_CONDITION,values,StrategyDbHelper.COLUMN_ID + "=? ", new String[]{String.valueOf(condition.getId())});
    }
    /**
     * 更新cpa的值
     * @param id 记录id
     * @param cpa cpa值
     * @return 更新的行数
     */
    public static synchronized int updateCpa(int id, float cpa) {
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        ContentValues values = new ContentValues();
        // The float is stored as a real and loadCondition reads it back as a double, so float
        // rounding shows. For example, 0.1f comes back as about 0.10000000149.
        values.put(StrategyDbHelper.COLUMN_CPA, cpa);
        return db.update(StrategyDbHelper.TABLE_STRATEGY_CONDITION,values,StrategyDbHelper.COLUMN_ID + "=? ", new String[]{String.valueOf(id)});
    }
    /**
     * 更新pay_app_ins的值
     * @param id 记录id
     * @param payAppIns pay_app_ins值
     * @return 更新的行数
     */
    public static synchronized long updatePayAppIns(int id , int payAppIns) {
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        ContentValues values = new ContentValues();
        values.put(StrategyDbHelper.COLUMN_PAY_APP_INS, payAppIns);
        // This is the same id-matched update as updateCpa. The int row count from
        // StrategyDatabase.update is widened to long.
        return db.update(StrategyDbHelper.TABLE_STRATEGY_CONDITION,values,StrategyDbHelper.COLUMN_ID + "=? ", new String[]{String.valueOf(id)});
    }

    /**
     * 更新up_middle，同时将up置为0
     * @param id 记录id
     * @param upMiddle up_middle值
     * @return 更新的行数
     */
    public static synchronized int updateUpMiddle(int id , double upMiddle) {
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        ContentValues values = new ContentValues();
        values.put(StrategyDbHelper.COLUMN_UP_MIDDLE, upMiddle);
        // Both columns change in the same UPDATE. For id 1 and upMiddle 2.5, row 1 ends with
        // up_middle 2.5 and up 0, whatever up held before.
        values.put(StrategyDbHelper.COLUMN_UP,0);
        return db.update(StrategyDbHelper.TABLE_STRATEGY_CONDITION,values,StrategyDbHelper.COLUMN_ID + "=? ", new String[]{String.valueOf(id)});
    }
    /**
     * 更新roi、up和提现信息
     * @param condition 策略条件
     * @return 更新的行数
     */
    public static synchronized long updateRoiAndWithdrawal(StrategyInfo condition) {
        StrategyDatabase db = StrategyDatabase.getInstance(AdStrategyManager.context);
        ContentValues values = new ContentValues();
        values.put(StrategyDbHelper.COLUMN_ROI, condition.getRoi());
        values.put(StrategyDbHelper.COLUMN_UP, condition.getUp());
        values.put(StrategyDbHelper.COLUMN_WITHDRAWAL_TIMES, condition.getWithdrawalTimes());
        values.put(StrategyDbHelper.COLUMN_WITHDRAW_AMOUNT, condition.getWithdrawAmount());
        // Writes roi, up, withdrawal_times and withdraw_amount of the row whose id the condition
        // carries. cpa and the impression counts are left untouched.
        return db.update(StrategyDbHelper.TABLE_STRATEGY_CONDITION,values,StrategyDbHelper.COLUMN_ID + "=? ", new String[]{String.valueOf(condition.getId())});
    }

}
