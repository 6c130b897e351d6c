package com.calrelio.small_bee.activitys.mine.wallet;

/**
 * 分享收益: as the column income screen, for the share income records
 */
public class SharedRevenueActivity extends ColumnRevenueActivity {

    @Override
    protected String incomeType() {
        return "2";
    }

    @Override
    protected String title() {
        return "分享收益";
    }
}
