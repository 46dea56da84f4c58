/*
 * Maps DriverInfo entities to and from the DRIVER_INFO table for greenDAO. The schema, the
 * statement binding and the cursor reading all share one 13-column order with the id first. So a
 * Property index, its place in the CREATE text, its bind slot minus one and its cursor offset must
 * move together. Inserts write the new row id back into the entity as its key.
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
 * DAO for table "DRIVER_INFO".
 * Rows of DriverInfo, the driver of the current order.
 */
public class DriverInfoDao extends AbstractDao<DriverInfo, Long> {

    /**
     * createTable and dropTable spell the name out again instead of using this constant, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "DRIVER_INFO";

    /**
     * Properties of entity DriverInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to column _id, the name Android cursor adapters look for; it is a Long so
         * it can be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types (long, float, int) match the NOT NULL columns; the
         * String ones may hold null.
         */
        public final static Property D_id = new Property(1, long.class, "d_id", false, "D_ID");
        public final static Property Real_name = new Property(2, String.class, "real_name", false, "REAL_NAME");
        public final static Property Tid = new Property(3, String.class, "tid", false, "TID");
        public final static Property Score = new Property(4, float.class, "score", false, "SCORE");
        public final static Property City = new Property(5, int.class, "city", false, "CITY");
        public final static Property Vehicle_no = new Property(6, String.class, "vehicle_no", false, "VEHICLE_NO");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        public final static Property Brand = new Property(8, String.class, "brand", false, "BRAND");
        public final static Property Vehicle_type = new Property(9, String.class, "vehicle_type", false, "VEHICLE_TYPE");
        public final static Property Order_num = new Property(10, int.class, "order_num", false, "ORDER_NUM");
        public final static Property Curr_time = new Property(11, long.class, "curr_time", false, "CURR_TIME");
        public final static Property Head_img = new Property(12, String.class, "head_img", false, "HEAD_IMG");
    }


    public DriverInfoDao(DaoConfig config) {
        super(config);
    }

    public DriverInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating a table that already exists is skipped instead of failing;
        // DaoMaster's OpenHelper passes false on first creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row; the column order in this
        // text fixes the cursor offsets that readEntity uses.
        db.execSQL("CREATE TABLE " + constraint + "\"DRIVER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"D_ID\" INTEGER NOT NULL ," + // 1: d_id
                "\"REAL_NAME\" TEXT," + // 2: real_name
                "\"TID\" TEXT," + // 3: tid
                "\"SCORE\" REAL NOT NULL ," + // 4: score
                "\"CITY\" INTEGER NOT NULL ," + // 5: city
                "\"VEHICLE_NO\" TEXT," + // 6: vehicle_no
                "\"COLOR\" TEXT," + // 7: color
                "\"BRAND\" TEXT," + // 8: brand
                "\"VEHICLE_TYPE\" TEXT," + // 9: vehicle_type
                "\"ORDER_NUM\" INTEGER NOT NULL ," + // 10: order_num
                "\"CURR_TIME\" INTEGER NOT NULL ," + // 11: curr_time
                "\"HEAD_IMG\" TEXT);"); // 12: head_img
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper passes true during an upgrade, so dropping a table that is not there does
        // not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRIVER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DriverInfo entity) {
        // A null field skips its bind, so on a reused statement the last entity's value would stay
        // in that slot. Example: binding brand "A", then a driver with null brand, would write "A"
        // again without this clear.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound inserts NULL into the INTEGER PRIMARY KEY, so SQLite picks the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots count from 1, one more than the Property index: d_id is Property 1 and goes to
        // slot 2.
        stmt.bindLong(2, entity.getD_id());
 
        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(3, real_name);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(4, tid);
        }
        // The float score widens to double for binding, and readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(5, entity.getScore());
        stmt.bindLong(6, entity.getCity());
 
        String vehicle_no = entity.getVehicle_no();
        if (vehicle_no != null) {
            stmt.bindString(7, vehicle_no);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
 
        String vehicle_type = entity.getVehicle_type();
        if (vehicle_type != null) {
            stmt.bindString(10, vehicle_type);
        }
        stmt.bindLong(11, entity.getOrder_num());
        stmt.bindLong(12, entity.getCurr_time());
 
        String head_img = entity.getHead_img();
        if (head_img != null) {
            stmt.bindString(13, head_img);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement type; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DriverInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getD_id());
 
        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(3, real_name);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(4, tid);
        }
        stmt.bindDouble(5, entity.getScore());
        stmt.bindLong(6, entity.getCity());
 
        String vehicle_no = entity.getVehicle_no();
        if (vehicle_no != null) {
            stmt.bindString(7, vehicle_no);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
 
        String vehicle_type = entity.getVehicle_type();
        if (vehicle_type != null) {
            stmt.bindString(10, vehicle_type);
        }
        stmt.bindLong(11, entity.getOrder_num());
        stmt.bindLong(12, entity.getCurr_time());
 
        String head_img = entity.getHead_img();
        if (head_img != null) {
            stmt.bindString(13, head_img);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this row's columns begin in the cursor, so every read adds the column
        // index to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DriverInfo readEntity(Cursor cursor, int offset) {
        // Columns are read in Property order from offset. Nullable id and text columns become null
        // on SQL NULL, while primitive columns are NOT NULL and read directly.
        DriverInfo entity = new DriverInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // d_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // real_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tid
            cursor.getFloat(offset + 4), // score
            cursor.getInt(offset + 5), // city
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vehicle_no
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brand
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vehicle_type
            cursor.getInt(offset + 10), // order_num
            cursor.getLong(offset + 11), // curr_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // head_img
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DriverInfo entity, int offset) {
        // Refills an existing entity in place, with the same order and null rules as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setD_id(cursor.getLong(offset + 1));
        entity.setReal_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore(cursor.getFloat(offset + 4));
        entity.setCity(cursor.getInt(offset + 5));
        entity.setVehicle_no(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrand(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVehicle_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrder_num(cursor.getInt(offset + 10));
        entity.setCurr_time(cursor.getLong(offset + 11));
        entity.setHead_img(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(DriverInfo entity, long rowId) {
        // The entity takes the new SQLite row id, so a later update or delete by key finds this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DriverInfo entity) {
        // A null entity gives a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DriverInfo entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update rows of this table by key.
        return true;
    }
    
}
