/*
 * Maintains one persisted row of advertising statistics: each reported ad result adds its price to
 * revenue totals and bumps a per-placement impression counter, while cost, pay channel, carry-over
 * value and withdrawals update the same row. Every method loads the row through
 * StrategyConditionDao, changes it in memory and writes it back. init must run first, because
 * setCpa, setPayChannel and setUpMiddleValue pass the static context to StrategyDatabase.
 */
package com.bravavik.android.strategy;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bravavik.android.storage.StrategyConditionDao;
import com.bravavik.android.storage.StrategyDatabase;
import com.bravavik.android.storage.StrategyDbHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import utils.RLog;

public class AdStrategyManager {

    /**
     * Eagerly created sole instance; init is the only method that needs it, the rest are static.
     */
    private static final AdStrategyManager instance = new AdStrategyManager();

    public static AdStrategyManager getInstance() {
        return instance;
    }

    /**
     * Divisor turning a raw "pr" price into the amount added to up: with three decimals, pr 2500
     * adds 0.025, while any pr below 50 rounds to 0.000.
     */
    private static final int AMOUNT_UNIT = 100000;
    /**
     * Set by init; it stays null until then and is what the count lookups hand to
     * StrategyDatabase.
     */
    public static Context context = null;
    public static StrategyConfig config = new StrategyConfig();
    /**
     * Last non-empty "apo" value seen by setAdParams, kept even when it matches no placement.
     */
    private static String lastApo = "";

    public void init(Application app, StrategyConfig config) {
        context = app;
        AdStrategyManager.config = config;
        StrategyDatabase.getInstance(app);//初始化数据库实例
    }

    public static StrategyInfo getStrategyInfo() {
        return StrategyConditionDao.loadCondition();
    }

    public static void setAdParams(Map<String, Object> adParams) {
        // Streams need API level 24, so the per-entry logging is skipped on older devices; the
        // statistics below run either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            adParams.entrySet().stream().forEach(entry -> RLog.show("adParams******" + entry.getKey() + "=" + entry.getValue()));
        }
        //读取数据库中的策略信息
        StrategyInfo strategyInfos = StrategyConditionDao.loadCondition();

        Log.d("adParams%%%%1111111", strategyInfos.toString());
        Log.d("Heartbeat==", "setAdParams>>>>>>queryAllParams:===" + strategyInfos.toString());

        // Values are cast to CharSequence and String, so a non-string "pr" throws
        // ClassCastException and a non-numeric one NumberFormatException.
        if (!TextUtils.isEmpty((CharSequence) adParams.get("pr"))) {
            double adParams_pr = Double.valueOf((String) adParams.get("pr"));
            RLog.show("adParams_pr###" + adParams_pr);

            // A zero or negative price leaves revenue fields untouched. Example: upTotal 7500,
            // prNum 2 and pr 2500 give upTotal 10000.000, prNum 3 and ecpmAvg 3333.33333; ecpmAvg
            // divides the unrounded sum.
            if (adParams_pr > 0) {
                //计算ECPM
                double up_total = strategyInfos.getUpTotal() + adParams_pr;
                BigDecimal bigUpTotal = new BigDecimal(up_total).setScale(3, RoundingMode.HALF_UP);
                strategyInfos.setUpTotal(bigUpTotal.doubleValue());
                int pr_sum = strategyInfos.getPrNum() + 1;//一次广告返回次数+1
                strategyInfos.setPrNum(pr_sum);
                BigDecimal bigEcpmAvg = new BigDecimal(up_total).divide(new BigDecimal(pr_sum), 5, RoundingMode.HALF_UP);
                strategyInfos.setEcpmAvg(bigEcpmAvg.doubleValue());
                RLog.show("adParams_ecpm_avg###" + strategyInfos.getEcpmAvg());

                //计算UP
                BigDecimal bigAmount = new BigDecimal(adParams_pr);
                BigDecimal bigDegenerateAmount = bigAmount.divide(new BigDecimal(AMOUNT_UNIT), 3, RoundingMode.HALF_UP);
                // up grows by the scaled price and is rounded again to three decimals before
                // storing.
                BigDecimal bigUp = new BigDecimal(strategyInfos.getUp() + bigDegenerateAmount.doubleValue());
                strategyInfos.setUp(bigUp.setScale(3, RoundingMode.HALF_UP).doubleValue());
            }
        }

        //广告播放次数
        //根据播放位置apo来判断当前播放的是啥广告，每次返回+1
        if (!TextUtils.isEmpty((CharSequence) adParams.get("apo"))) {
            //开屏:kaiping
            //插屏:chaping
            //激励视频:video
            //弹窗：dialog
            lastApo = (String) adParams.get("apo");
            // Tested in this order with contains, so a value holding both "video" and "chaping"
            // counts as video; other values count nothing.
            if (lastApo.contains("video")) {
                int count = strategyInfos.getImpressionVideo();
                strategyInfos.setImpressionVideo(++count);
            } else if (lastApo.contains("chaping")) {
                int count = strategyInfos.getImpressionChaping();
                strategyInfos.setImpressionChaping(++count);
            } else if (lastApo.contains("dialog")) {
                int count = strategyInfos.getImpressionDialog();
                strategyInfos.setImpressionDialog(++count);
            } else if (lastApo.contains("kaiping")) {
                int count = strategyInfos.getImpressionKaiping();
                strategyInfos.setImpressionKaiping(++count);
            }
        }
        // Recomputed from the four counters on every call, even without "apo", so the total stays
        // equal to their sum.
        strategyInfos.setImpressionTotal(strategyInfos.getImpressionVideo() + strategyInfos.getImpressionChaping() + strategyInfos.getImpressionDialog() + strategyInfos.getImpressionKaiping());
        Log.d("adParams%%%%", strategyInfos.toString());

        //更新数据到数据库
        Log.d("Heartbeat==", "setAdParams>>>>>>updateAdParams:写入数据库的数据===" + strategyInfos.toString());
        int result = StrategyConditionDao.updateCondition(strategyInfos);
        Log.d("update%%%%", result + "");
    }

    public static void setCpa(float cpaVal) {
        //保存
        StrategyInfo strategyInfo = StrategyConditionDao.loadCondition();
        // The row is loaded before the count check; when the table is empty a new row with only
        // cpa set is inserted instead, otherwise cpa is updated on the loaded row's id.
        int count = StrategyDatabase.getInstance(context).count(StrategyDbHelper.TABLE_STRATEGY_CONDITION);
        Log.d("Heartbeat==", "cpa" + count);
        if (count == 0) {//判断表里是否有值，没有的话就新建
            StrategyInfo strategyPersistentInfo = new StrategyInfo();
            strategyPersistentInfo.setCpa(cpaVal);
            StrategyConditionDao.insertCondition(strategyPersistentInfo);
        } else {
            int result = StrategyConditionDao.updateCpa(strategyInfo.getId(), cpaVal);
            RLog.show(result + "####");
            Log.d("Heartbeat==", "resultCode" + result);
        }
        Log.d("Heartbeat==", "cpa" + count);
    }

    //充值渠道
    public static void setPayChannel(int pay_channel) {
        //保存
        StrategyInfo strategyInfo = StrategyConditionDao.loadCondition();
        // Same insert-or-update pattern as setCpa, storing the channel in payAppIns.
        int count = StrategyDatabase.getInstance(context).count(StrategyDbHelper.TABLE_STRATEGY_CONDITION);
        if (count == 0) {
            StrategyInfo strategyPersistentInfo = new StrategyInfo();
            strategyPersistentInfo.setPayAppIns(pay_channel);
            StrategyConditionDao.insertCondition(strategyPersistentInfo);
        } else {
            StrategyConditionDao.updatePayAppIns(strategyInfo.getId(), pay_channel);
        }
        RLog.show("pay_channel" + pay_channel);
    }

    /**
     * Adds the current up to upMiddle, e.g. up 0.5 and upMiddle 1.2 store 1.7; an empty table gets
     * a new row with upMiddle 0. up is not cleared here, so calling twice before a withdrawal adds
     * it twice.
     */
    public static void setUpMiddleValue() {
        //保存
        StrategyInfo strategyInfo = StrategyConditionDao.loadCondition();
        int count = StrategyDatabase.getInstance(context).count(StrategyDbHelper.TABLE_STRATEGY_CONDITION);
        Log.d("Heartbeat==", "setUp_MiddleValue=开始" + count);
        if (count == 0) {
            StrategyInfo strategyPersistentInfo = new StrategyInfo();
            strategyPersistentInfo.setUpMiddle(0);
            StrategyConditionDao.insertCondition(strategyPersistentInfo);
        } else {
            int result = StrategyConditionDao.updateUpMiddle(strategyInfo.getId(), strategyInfo.getUp() + strategyInfo.getUpMiddle());
            Log.d("Heartbeat==", "setUp_MiddleValue写入成功" + result);
        }
        Log.d("count", "cpa" + count);
    }

    /**
     * Records the withdrawal, then raises the count by one and the total by amount and sets roi =
     * up / (cpa + withdrawAmount / 100) to three places; e.g. up 3, cpa 2, total 400 gives 0.500.
     * A zero denominator makes divide throw ArithmeticException.
     */
    public static void recordWithdrawal(int amount) {
        //保存提现次数和提现金额
        StrategyConditionDao.insertWithdrawal(amount);

        StrategyInfo strategyInfos = StrategyConditionDao.loadCondition();
        strategyInfos.setWithdrawalTimes(strategyInfos.getWithdrawalTimes() + 1);
        strategyInfos.setWithdrawAmount(strategyInfos.getWithdrawAmount() + amount);
        //计算ROI公式：roi = up / (cpa + 提现金额累加值 / 100)
        BigDecimal bigUp = new BigDecimal(strategyInfos.getUp());
        BigDecimal totalAmount = new BigDecimal(strategyInfos.getCpa() + strategyInfos.getWithdrawAmount() / 100);
        BigDecimal bigRoi = bigUp.divide(totalAmount, 3, RoundingMode.HALF_UP);
        strategyInfos.setRoi(bigRoi.doubleValue());
        Log.d("Heartbeat==", "withdrawal>>>>>>withdrawal:更新提现次数和提现金额===" + strategyInfos.toString());

        // up is cleared only after roi has used it, so up holds revenue since the last withdrawal.
        strategyInfos.setUp(0);
        StrategyConditionDao.updateRoiAndWithdrawal(strategyInfos);
    }
}
