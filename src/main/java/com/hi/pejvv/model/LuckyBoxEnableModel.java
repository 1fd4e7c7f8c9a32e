/*
 * ORMLite-mapped row for the lucky-box on/off state stored in the local database that
 * DataBaseHelper creates.
 */
package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 幸运宝箱开关, 存于本地数据库
 */
@DatabaseTable
public class LuckyBoxEnableModel {
    /**
     * ORMLite assigns this id on insert, so new rows leave it unset.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private boolean save;
    //LuckyBoxEnableDao.queryByField 按这一列查询
    @DatabaseField(columnName = "LuckyBoxEnableModel")
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
