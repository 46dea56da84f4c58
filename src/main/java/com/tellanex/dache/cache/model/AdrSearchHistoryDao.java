/*
 * Maps AdrSearchHistory entities to rows of one SQLite table through greenDAO: createTable and
 * dropTable issue the DDL, the two bindValues write an entity into an insert or update statement,
 * the readEntity methods rebuild entities from a cursor, and the key methods tie the
 * auto-increment _id column to the entity's id. All of them share one column order: property
 * ordinal n is cursor column offset + n and statement parameter n + 1.
 */
package com.tellanex.dache.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADR_SEARCH_HISTORY".
 * Rows of AdrSearchHistory, the recent search places.
 */
public class AdrSearchHistoryDao extends AbstractDao<AdrSearchHistory, Long> {

    public static final String TABLENAME = "ADR_SEARCH_HISTORY";

    /**
     * Properties of entity AdrSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable, the bind indexes (ordinal
         * plus one) and the cursor offsets in readEntity; only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property AdCode = new Property(6, String.class, "adCode", false, "AD_CODE");
    }


    public AdrSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public AdrSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LATITUDE and LONGITUDE are NOT NULL, matching the primitive doubles that bindValues
        // always binds; the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADR_SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"DETAIL\" TEXT," + // 3: detail
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 5: longitude
                "\"AD_CODE\" TEXT);"); // 6: adCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADR_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdrSearchHistory entity) {
        // The statement is reused, so clearing first makes a null field stay unbound and stored as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id is not bound, so the AUTOINCREMENT primary key assigns the next row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
        // Bound unconditionally at parameters 5 and 6; an entity never given coordinates stores
        // 0.0.
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
 
        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(7, adCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdrSearchHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
 
        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(7, adCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 3 the key
        // comes from column 3 and the name from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdrSearchHistory readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they come back as null; the coordinates are
        // read directly since the table forbids NULL there.
        AdrSearchHistory entity = new AdrSearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
            cursor.getDouble(offset + 4), // latitude
            cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // adCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdrSearchHistory entity, int offset) {
        // Overwrites every field of an existing entity, so it can be refreshed in place from the
        // same column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setAdCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(AdrSearchHistory entity, long rowId) {
        // Copies the database-assigned row id into the entity, so later updates and deletes find
        // the row by that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdrSearchHistory entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdrSearchHistory entity) {
        // True when id is set, whether by the caller, by readEntity or after insert through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
