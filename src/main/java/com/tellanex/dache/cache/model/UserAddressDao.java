/*
 * Maps UserAddress objects to a four-column SQLite table through greenDAO's AbstractDao, keyed by
 * a nullable Long id. The Properties ordinals, the column order in createTable, the statement
 * parameters (ordinal plus one) in both bindValues overloads and the cursor positions (offset plus
 * ordinal) in readEntity all line up, so a column change has to be made in each of them.
 * AbstractDao binds values before its insert and update statements, then stores the assigned row
 * id through updateKeyAfterInsert.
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
 * DAO for table "USER_ADDRESS".
*/
public class UserAddressDao extends AbstractDao<UserAddress, Long> {

    /**
     * The same name is repeated as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_ADDRESS";

    /**
     * Properties of entity UserAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Area = new Property(1, String.class, "area", false, "AREA");
        public final static Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
    }


    public UserAddressDao(DaoConfig config) {
        super(config);
    }
    
    public UserAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column besides _id is TEXT without NOT NULL, which is why each one is bound and
        // read with a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADDRESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AREA\" TEXT," + // 1: area
                "\"DETAIL\" TEXT," + // 2: detail
                "\"TAG\" TEXT);"); // 3: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAddress entity) {
        // Clearing first makes any null field skipped below store NULL rather than a value from
        // the previously bound entity. For example, binding an address whose tag is null right
        // after one whose tag was set still writes NULL to parameter 4.
        stmt.clearBindings();
 
        // A null id stays unbound, so AUTOINCREMENT assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload for raw Android statements; the
     * two overloads must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAddress entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserAddress readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset plus 3; with offset 2, for example, area comes from
        // column 3 and tag from column 5.
        UserAddress entity = new UserAddress(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // detail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserAddress entity, int offset) {
        // Refills an existing object using the same offsets and null checks as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserAddress entity, long rowId) {
        // Stores the id SQLite assigned, so later updates and deletes of this object address its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserAddress entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAddress entity) {
        // Unlike getKey, this requires a non-null entity because it dereferences it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that UserAddress objects can be updated and refreshed
        // in place through their setters.
        return true;
    }
    
}
