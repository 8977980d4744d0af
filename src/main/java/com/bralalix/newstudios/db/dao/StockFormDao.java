/*
 * Room access to the stock_form table: rows are looked up and updated by form id and user, with an
 * insert, a primary-key update and a stock id setter.
 */
package com.bralalix.newstudios.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.room.form.StockFormEntity;

@Dao
public interface StockFormDao {
    @Query("SELECT * FROM stock_form WHERE form_id=:formId and user_id=:userId")
    StockFormEntity getFormId(String formId, long userId);

    @Insert
    void insertForm(StockFormEntity form);

    @Update
    void updateForm(StockFormEntity form);

    /**
     * Deletes by form id alone, for every user.
     */
    @Query("DELETE FROM stock_form WHERE stock_form.form_id=:formId")
    void deleteForm(String formId);

    @Query("UPDATE stock_form SET stock_id=:stock_id WHERE form_id=:formId and user_id=:userId")
    void updateStockId(String stock_id, String formId, long userId);
}
