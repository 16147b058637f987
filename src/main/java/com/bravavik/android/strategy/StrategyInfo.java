/*
 * Mirrors one row of strategy statistics as a mutable bean that AdStrategyManager loads, changes
 * through setters and writes back. The setters store values as given with no range checks, so
 * impressionTotal matches the four counters only because setAdParams recomputes it, and id must
 * come from the loaded row for the DAO updates keyed on it to reach that row.
 */
package com.bravavik.android.strategy;

public class StrategyInfo {
    /**
     * Row id read by the DAO update calls; a freshly constructed object leaves it 0.
     */
    private int id;
    private double cpa;//成本函数
    /**
     * Grows by pr / 100000 per positive ad price and is reset to 0 by recordWithdrawal.
     */
    private double up;//效益函数
    /**
     * Sum of raw positive prices, rounded to three decimals on each update.
     */
    private double upTotal;//累计ecpm
    private double ecpmAvg;//平均ECPM
    /**
     * Counts only results with a positive price, so ecpmAvg = upTotal / prNum.
     */
    private int prNum;//累计广告返回次数
    private int withdrawalTimes;//提现次数
    /**
     * Running total in the same unit as the amount passed to recordWithdrawal; the ROI formula
     * divides it by 100.
     */
    private double withdrawAmount;//提现金额
    /**
     * Set only on withdrawal, to three decimal places.
     */
    private double roi;//ROI
    private int payAppIns;//充值渠道
    private int impressionVideo;//播放激励视频广告次数
    private int impressionChaping;//播放插屏广告次数
    private int impressionDialog;//播放弹窗天幕次数
    private int impressionKaiping;//播放开屏广告次数
    private int impressionTotal;//播放广告总次数（激励视频、插屏、开屏、弹窗求和）
    private double upMiddle;//存储上一次的效益函数值，逻辑：upMiddle=up+upMiddle

    public void setRoi(double roi) {
        this.roi = roi;
    }

    public void setUp(double up) {
        this.up = up;
    }

    public void setUpMiddle(double upMiddle) {
        this.upMiddle = upMiddle;
    }

    public void setUpTotal(double upTotal) {
        this.upTotal = upTotal;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public void setWithdrawalTimes(int withdrawalTimes) {
        this.withdrawalTimes = withdrawalTimes;
    }



    public double getCpa() {
        return cpa;
    }

    public double getEcpmAvg() {
        return ecpmAvg;
    }

    public int getId() {
        return id;
    }

    public int getImpressionChaping() {
        return impressionChaping;
    }

    public int getImpressionDialog() {
        return impressionDialog;
    }

    public int getImpressionKaiping() {
        return impressionKaiping;
    }

    public int getImpressionTotal() {
        return impressionTotal;
    }

    public int getImpressionVideo() {
        return impressionVideo;
    }

    public int getPayAppIns() {
        return payAppIns;
    }

    public int getPrNum() {
        return prNum;
    }

    public double getRoi() {
        return roi;
    }

    public double getUp() {
        return up;
    }

    public double getUpMiddle() {
        return upMiddle;
    }

    public double getUpTotal() {
        return upTotal;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public int getWithdrawalTimes() {
        return withdrawalTimes;
    }

    public void setCpa(double cpa) {
        this.cpa = cpa;
    }

    public void setEcpmAvg(double ecpmAvg) {
        this.ecpmAvg = ecpmAvg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImpressionChaping(int impressionChaping) {
        this.impressionChaping = impressionChaping;
    }

    public void setImpressionDialog(int impressionDialog) {
        this.impressionDialog = impressionDialog;
    }

    public void setImpressionKaiping(int impressionKaiping) {
        this.impressionKaiping = impressionKaiping;
    }

    public void setImpressionTotal(int impressionTotal) {
        this.impressionTotal = impressionTotal;
    }

    public void setImpressionVideo(int impressionVideo) {
        this.impressionVideo = impressionVideo;
    }

    public void setPayAppIns(int payAppIns) {
        this.payAppIns = payAppIns;
    }

    public void setPrNum(int prNum) {
        this.prNum = prNum;
    }

    /**
     * Labels fields with snake_case names under the prefix "StrategyPersistentInfo", the form the
     * manager's log lines show.
     */
    @Override
    public String toString() {
        return "StrategyPersistentInfo{" +
                "id=" + id +
                ", cpa=" + cpa +
                ", up=" + up +
                ", up_total=" + upTotal +
                ", ecpm_avg=" + ecpmAvg +
                ", pr_num=" + prNum +
                ", withdrawal_times=" + withdrawalTimes +
                ", withdraw_amount=" + withdrawAmount +
                ", roi=" + roi +
                ", pay_app_ins=" + payAppIns +
                ", impression_video=" + impressionVideo +
                ", impression_chaping=" + impressionChaping +
                ", impression_dialog=" + impressionDialog +
                ", impression_kaiping=" + impressionKaiping +
                ", impression_total=" + impressionTotal +
                ", up_middle=" + upMiddle +
                '}';
    }
}
