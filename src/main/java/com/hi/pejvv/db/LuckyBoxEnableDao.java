/*
 * Keeps LuckyBoxEnableModel rows in a table reached through an ORMLite Dao from DataBaseHelper,
 * and uses that table as one current record. save looks up getFirst and, if that row is marked
 * saved, updates it under its id; otherwise it creates a new row. Exceptions are caught and only
 * printed or ignored, so reads return an empty list or a new model instead of failing. After
 * release nulls the dao, every call lands in its catch.
 */
package com.hi.pejvv.db;

import android.content.Context;

import com.hi.pejvv.db.help.DataBaseHelper;
import com.hi.pejvv.model.LuckyBoxEnableModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

public class LuckyBoxEnableDao {
    private Dao<LuckyBoxEnableModel, Integer> luckyBoxDao;

    /**
     * If getDao throws, the field stays null and later calls fail inside their try blocks.
     */
    public LuckyBoxEnableDao(Context context) {
        try {
            this.luckyBoxDao = DataBaseHelper.getHelper(context).getDao(LuckyBoxEnableModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存或更新
    public void save(LuckyBoxEnableModel model) {
        try {
            LuckyBoxEnableModel mem = getFirst();
            if (mem.isSave()) {
                // Copying the stored id makes update overwrite that row rather than add a second
                // one.
                model.setId(mem.getId());
                model.setSave(true);
                luckyBoxDao.update(model);
            } else {
                model.setSave(true);
                luckyBoxDao.create(model);
            }
        } catch (Exception e) {
        }
    }

    //更新
    public void update(LuckyBoxEnableModel model) {
        try {
            luckyBoxDao.update(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //跟新字段
    public void updateColumn(String columnName, Object value) {
        try {
            UpdateBuilder<LuckyBoxEnableModel, Integer> updateBuilder = luckyBoxDao.updateBuilder();
            // No where clause is set, so the value is written to every row.
            updateBuilder.updateColumnValue(columnName, value);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除
    public void deleteAll() {
        try {
            List<LuckyBoxEnableModel> models = findAll();
            luckyBoxDao.delete(models);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<LuckyBoxEnableModel> queryByField(int status) {
        List<LuckyBoxEnableModel> result = new ArrayList<>();
        try {
            // Matches the column named LuckyBoxEnableModel against status; on error or no match,
            // the list gets one new model.
            result = luckyBoxDao.queryForEq("LuckyBoxEnableModel", status);
        } catch (Exception e) {
        }
        if (result.size() == 0) {
            result.add(new LuckyBoxEnableModel());
        }
        return result;
    }

    //查询第一条
    public LuckyBoxEnableModel getFirst() {
        LuckyBoxEnableModel result = new LuckyBoxEnableModel();

        try {
            // ORMLite returns null here for an empty table, and the check below handles that.
            result = luckyBoxDao.queryBuilder().queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = new LuckyBoxEnableModel();
        }
        return result;
    }

    //查询所有
    public List<LuckyBoxEnableModel> findAll() {
        List<LuckyBoxEnableModel> result = new ArrayList<>();

        try {
            result = luckyBoxDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //回收资源
    public void release() {
        if (luckyBoxDao != null) {
            luckyBoxDao = null;
        }
    }
}
