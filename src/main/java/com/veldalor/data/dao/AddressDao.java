/*
 * Maps Address to and from the ADDRESS table for greenDAO. Properties, createTable, bindValues and
 * readEntity all use one column order, ID through DETAIL_ADDRESS at positions 0 to 7, so a column
 * that is added or moved in one of them must change in all four. The primary key is the entity's
 * own String id, not the SQLite row id, so an entity needs an id before it can be inserted.
 */
package com.veldalor.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO for Address, keyed by its String id: the ADDRESS table holds the fields the
 * server sends plus the user id.
 */
public class AddressDao extends AbstractDao<Address, String> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * 表的列，greenDAO 通过反射读取。
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark ID as the primary key; the ordinals match the statement
         * and cursor positions used below.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property ReceiverName = new Property(2, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property IsDefaulted = new Property(4, String.class, "isDefaulted", false, "IS_DEFAULTED");
        public final static Property Province = new Property(5, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property DetailAddress = new Property(7, String.class, "detailAddress", false, "DETAIL_ADDRESS");
    }

    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the call does nothing when the table already exists; USER_ID is
        // INTEGER, and every other column is TEXT.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ADDRESS\" (\"ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"USER_ID\" INTEGER,\"RECEIVER_NAME\" TEXT,\"PHONE\" TEXT,\"IS_DEFAULTED\" TEXT,"
                + "\"PROVINCE\" TEXT,\"CITY\" TEXT,\"DETAIL_ADDRESS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Address entity) {
        // Statements are reused, so old bindings are cleared first; a null value is then left
        // unbound and stored as NULL.
        stmt.clearBindings();
        Object[] values = {entity.getId(), entity.getUserId(), entity.getReceiverName(), entity.getPhone(),
                entity.getIsDefaulted(), entity.getProvince(), entity.getCity(), entity.getDetailAddress()};
        // Binding positions are 1-based, so array index i goes to parameter i + 1. USER_ID is the
        // only Long, and every other non-null value is cast to String.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Address entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the first column, at offset; a NULL key reads as null.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected Address readEntity(Cursor cursor, int offset) {
        Address entity = new Address();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Address entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        // Checked for NULL first because getLong would give 0 for NULL, which could not be told
        // apart from a real id.
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReceiverName(cursor.getString(offset + 2));
        entity.setPhone(cursor.getString(offset + 3));
        entity.setIsDefaulted(cursor.getString(offset + 4));
        entity.setProvince(cursor.getString(offset + 5));
        entity.setCity(cursor.getString(offset + 6));
        entity.setDetailAddress(cursor.getString(offset + 7));
    }

    @Override
    protected String updateKeyAfterInsert(Address entity, long rowId) {
        // rowId is ignored: the key is already on the entity and is not generated by the insert.
        return entity.getId();
    }

    @Override
    protected String getKey(Address entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(Address entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
