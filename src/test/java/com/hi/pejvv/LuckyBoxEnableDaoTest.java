/*
 * Exercises LuckyBoxEnableDao on the Robolectric database. Saving keeps a single row that later
 * saves update in place, updateColumn and queryByField work on that row, and deleteAll empties the
 * table.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hi.pejvv.db.LuckyBoxEnableDao;
import com.hi.pejvv.model.LuckyBoxEnableModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyBoxEnableDaoTest {

    /**
     * Builds a model with only its status set, leaving the id for the DAO to assign.
     */
    private static LuckyBoxEnableModel model(int status) {
        LuckyBoxEnableModel model = new LuckyBoxEnableModel();
        model.setStatus(status);
        return model;
    }

    @Test
    public void saveKeepsOneRowUpdatedAndColumnsQueryAndDelete() {
        LuckyBoxEnableDao dao = new LuckyBoxEnableDao(RuntimeEnvironment.getApplication());
        // Starts from an empty table so that the single-row checks don't depend on earlier state.
        dao.deleteAll();
        dao.save(model(1));
        int id = dao.getFirst().getId();
        // A second save must update the first row and keep its id, not add another row; isSave is
        // true on a stored row.
        dao.save(model(2));
        List<LuckyBoxEnableModel> rows = dao.findAll();
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).getId());
        assertEquals(2, rows.get(0).getStatus());
        assertTrue(rows.get(0).isSave());

        // After updateColumn with 5, queryByField(5) finds the saved row. queryByField(2) no
        // longer matches it and returns a single model with id 0 instead of an empty list.
        dao.updateColumn("LuckyBoxEnableModel", 5);
        assertEquals(id, dao.queryByField(5).get(0).getId());
        List<LuckyBoxEnableModel> none = dao.queryByField(2);
        assertEquals(1, none.size());
        assertEquals(0, none.get(0).getId());

        dao.deleteAll();
        assertTrue(dao.findAll().isEmpty());
        // On an empty table, getFirst still returns a model, with isSave false.
        assertFalse(dao.getFirst().isSave());
    }
}
