/*
 * Maps OrderInfo objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by a
 * nullable Long primary key. Properties lists the 35 columns by ordinal, and createTable declares
 * them in that same order. Both bindValues overloads write an entity into statement parameters at
 * ordinal plus one, and the two readEntity methods read it back from cursor column offset plus
 * ordinal. AbstractDao drives the calls: it binds values before running its insert or update
 * statements, stores the new row id through updateKeyAfterInsert, and uses readKey, getKey and
 * hasKey to identify rows. These pieces agree by position rather than by name, so any column
 * change must be made in all of them together.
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
 * DAO for table "ORDER_INFO".
*/
public class OrderInfoDao extends AbstractDao<OrderInfo, Long> {

    /**
     * Equals the table name quoted inside createTable and dropTable, which spell it out as a
     * literal instead of using this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "ORDER_INFO";

    /**
     * Properties of entity OrderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. It maps to the _id column, so the
         * cursor read at offset plus 0 and statement parameter 1 both refer to the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property holds its ordinal, Java type, field name, key flag and column name. The
         * ordinal is the cursor position used by readEntity, and plus one it is the parameter used
         * by bindValues; for example, City at ordinal 1 is bound to parameter 2 and read from
         * offset plus 1.
         */
        public final static Property City = new Property(1, int.class, "city", false, "CITY");
        public final static Property Order_num = new Property(2, String.class, "order_num", false, "ORDER_NUM");
        public final static Property Order_time = new Property(3, long.class, "order_time", false, "ORDER_TIME");
        public final static Property Service_type = new Property(4, int.class, "service_type", false, "SERVICE_TYPE");
        public final static Property Publish_type = new Property(5, int.class, "publish_type", false, "PUBLISH_TYPE");
        public final static Property Take_id = new Property(6, int.class, "take_id", false, "TAKE_ID");
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property Passenger_id = new Property(8, int.class, "passenger_id", false, "PASSENGER_ID");
        public final static Property Passenger_tid = new Property(9, String.class, "passenger_tid", false, "PASSENGER_TID");
        public final static Property Passenger_note = new Property(10, String.class, "passenger_note", false, "PASSENGER_NOTE");
        public final static Property Driver_id = new Property(11, String.class, "driver_id", false, "DRIVER_ID");
        public final static Property Driver_tid = new Property(12, String.class, "driver_tid", false, "DRIVER_TID");
        public final static Property Dep_name = new Property(13, String.class, "dep_name", false, "DEP_NAME");
        public final static Property Dep_addr = new Property(14, String.class, "dep_addr", false, "DEP_ADDR");
        public final static Property Dep_longitude = new Property(15, double.class, "dep_longitude", false, "DEP_LONGITUDE");
        public final static Property Dep_latitude = new Property(16, double.class, "dep_latitude", false, "DEP_LATITUDE");
        public final static Property Destination = new Property(17, String.class, "destination", false, "DESTINATION");
        public final static Property Dest_addr = new Property(18, String.class, "dest_addr", false, "DEST_ADDR");
        public final static Property Dest_longitude = new Property(19, double.class, "dest_longitude", false, "DEST_LONGITUDE");
        public final static Property Dest_latitude = new Property(20, double.class, "dest_latitude", false, "DEST_LATITUDE");
        public final static Property Distance = new Property(21, int.class, "distance", false, "DISTANCE");
        public final static Property Gratuity = new Property(22, int.class, "gratuity", false, "GRATUITY");
        public final static Property Sys_gratuity = new Property(23, int.class, "sys_gratuity", false, "SYS_GRATUITY");
        public final static Property Item_type = new Property(24, int.class, "item_type", false, "ITEM_TYPE");
        public final static Property Item_type_size = new Property(25, int.class, "item_type_size", false, "ITEM_TYPE_SIZE");
        public final static Property Note_num = new Property(26, int.class, "note_num", false, "NOTE_NUM");
        public final static Property OId = new Property(27, long.class, "oId", false, "O_ID");
        public final static Property Send_time = new Property(28, int.class, "send_time", false, "SEND_TIME");
        public final static Property Curr_time = new Property(29, long.class, "curr_time", false, "CURR_TIME");
        public final static Property Arrive_time = new Property(30, int.class, "arrive_time", false, "ARRIVE_TIME");
        public final static Property Num = new Property(31, int.class, "num", false, "NUM");
        public final static Property Overtime = new Property(32, int.class, "overtime", false, "OVERTIME");
        public final static Property Over_amount = new Property(33, int.class, "over_amount", false, "OVER_AMOUNT");
        public final static Property Show_car = new Property(34, String.class, "show_car", false, "SHOW_CAR");
    }


    /**
     * Passes only the config to AbstractDao and supplies no DaoSession.
     */
    public OrderInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the owning DaoSession through to AbstractDao.
     */
    public OrderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals. Primitive fields get NOT NULL because
        // readEntity reads them without an isNull check, while the Long id and the String fields
        // stay nullable and are read with one. AUTOINCREMENT on _id lets SQLite assign the id when
        // parameter 1 is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CITY\" INTEGER NOT NULL ," + // 1: city
                "\"ORDER_NUM\" TEXT," + // 2: order_num
                "\"ORDER_TIME\" INTEGER NOT NULL ," + // 3: order_time
                "\"SERVICE_TYPE\" INTEGER NOT NULL ," + // 4: service_type
                "\"PUBLISH_TYPE\" INTEGER NOT NULL ," + // 5: publish_type
                "\"TAKE_ID\" INTEGER NOT NULL ," + // 6: take_id
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"PASSENGER_ID\" INTEGER NOT NULL ," + // 8: passenger_id
                "\"PASSENGER_TID\" TEXT," + // 9: passenger_tid
                "\"PASSENGER_NOTE\" TEXT," + // 10: passenger_note
                "\"DRIVER_ID\" TEXT," + // 11: driver_id
                "\"DRIVER_TID\" TEXT," + // 12: driver_tid
                "\"DEP_NAME\" TEXT," + // 13: dep_name
                "\"DEP_ADDR\" TEXT," + // 14: dep_addr
                "\"DEP_LONGITUDE\" REAL NOT NULL ," + // 15: dep_longitude
                "\"DEP_LATITUDE\" REAL NOT NULL ," + // 16: dep_latitude
                "\"DESTINATION\" TEXT," + // 17: destination
                "\"DEST_ADDR\" TEXT," + // 18: dest_addr
                "\"DEST_LONGITUDE\" REAL NOT NULL ," + // 19: dest_longitude
                "\"DEST_LATITUDE\" REAL NOT NULL ," + // 20: dest_latitude
                "\"DISTANCE\" INTEGER NOT NULL ," + // 21: distance
                "\"GRATUITY\" INTEGER NOT NULL ," + // 22: gratuity
                "\"SYS_GRATUITY\" INTEGER NOT NULL ," + // 23: sys_gratuity
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 24: item_type
                "\"ITEM_TYPE_SIZE\" INTEGER NOT NULL ," + // 25: item_type_size
                "\"NOTE_NUM\" INTEGER NOT NULL ," + // 26: note_num
                "\"O_ID\" INTEGER NOT NULL ," + // 27: oId
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 28: send_time
                "\"CURR_TIME\" INTEGER NOT NULL ," + // 29: curr_time
                "\"ARRIVE_TIME\" INTEGER NOT NULL ," + // 30: arrive_time
                "\"NUM\" INTEGER NOT NULL ," + // 31: num
                "\"OVERTIME\" INTEGER NOT NULL ," + // 32: overtime
                "\"OVER_AMOUNT\" INTEGER NOT NULL ," + // 33: over_amount
                "\"SHOW_CAR\" TEXT);"); // 34: show_car
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true the
        // statement is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database abstraction.
     * Parameter n holds the column at ordinal n minus 1, so ORDER_NUM at ordinal 2 goes to
     * parameter 3 and SHOW_CAR at ordinal 34 goes to parameter 35. The SQLiteStatement overload
     * below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderInfo entity) {
        // Statements can be reused for several entities, so clearing first turns every parameter
        // skipped below into NULL rather than a value left over from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, and therefore NULL, which lets the AUTOINCREMENT
        // column pick the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each primitive field is bound unconditionally because its column is NOT NULL; int values
        // are widened to long by bindLong.
        stmt.bindLong(2, entity.getCity());
 
        // Nullable text fields are bound only when present. A null value stays NULL because of
        // clearBindings, and readEntity turns it back into null.
        String order_num = entity.getOrder_num();
        if (order_num != null) {
            stmt.bindString(3, order_num);
        }
        // ORDER_TIME comes from a long field and keeps its full 64-bit value in the INTEGER
        // column.
        stmt.bindLong(4, entity.getOrder_time());
        stmt.bindLong(5, entity.getService_type());
        stmt.bindLong(6, entity.getPublish_type());
        stmt.bindLong(7, entity.getTake_id());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getPassenger_id());
 
        String passenger_tid = entity.getPassenger_tid();
        if (passenger_tid != null) {
            stmt.bindString(10, passenger_tid);
        }
 
        String passenger_note = entity.getPassenger_note();
        if (passenger_note != null) {
            stmt.bindString(11, passenger_note);
        }
 
        String driver_id = entity.getDriver_id();
        if (driver_id != null) {
            stmt.bindString(12, driver_id);
        }
 
        String driver_tid = entity.getDriver_tid();
        if (driver_tid != null) {
            stmt.bindString(13, driver_tid);
        }
 
        String dep_name = entity.getDep_name();
        if (dep_name != null) {
            stmt.bindString(14, dep_name);
        }
 
        String dep_addr = entity.getDep_addr();
        if (dep_addr != null) {
            stmt.bindString(15, dep_addr);
        }
        // The coordinates fill REAL columns through bindDouble at parameters 16 and 17, which
        // match ordinals 15 and 16.
        stmt.bindDouble(16, entity.getDep_longitude());
        stmt.bindDouble(17, entity.getDep_latitude());
 
        String destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(18, destination);
        }
 
        String dest_addr = entity.getDest_addr();
        if (dest_addr != null) {
            stmt.bindString(19, dest_addr);
        }
        stmt.bindDouble(20, entity.getDest_longitude());
        stmt.bindDouble(21, entity.getDest_latitude());
        stmt.bindLong(22, entity.getDistance());
        stmt.bindLong(23, entity.getGratuity());
        stmt.bindLong(24, entity.getSys_gratuity());
        stmt.bindLong(25, entity.getItem_type());
        stmt.bindLong(26, entity.getItem_type_size());
        stmt.bindLong(27, entity.getNote_num());
        stmt.bindLong(28, entity.getOId());
        stmt.bindLong(29, entity.getSend_time());
        stmt.bindLong(30, entity.getCurr_time());
        stmt.bindLong(31, entity.getArrive_time());
        stmt.bindLong(32, entity.getNum());
        stmt.bindLong(33, entity.getOvertime());
        stmt.bindLong(34, entity.getOver_amount());
 
        // SHOW_CAR is the last parameter, 35, which equals the number of columns declared in
        // createTable.
        String show_car = entity.getShow_car();
        if (show_car != null) {
            stmt.bindString(35, show_car);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for AbstractDao paths that pass
     * a raw Android SQLiteStatement. Parameter numbers and null checks must match that overload
     * exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderInfo entity) {
        // Cleared for the same reason as in the other overload: skipped nullable fields must end
        // up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCity());
 
        String order_num = entity.getOrder_num();
        if (order_num != null) {
            stmt.bindString(3, order_num);
        }
        stmt.bindLong(4, entity.getOrder_time());
        stmt.bindLong(5, entity.getService_type());
        stmt.bindLong(6, entity.getPublish_type());
        stmt.bindLong(7, entity.getTake_id());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getPassenger_id());
 
        String passenger_tid = entity.getPassenger_tid();
        if (passenger_tid != null) {
            stmt.bindString(10, passenger_tid);
        }
 
        String passenger_note = entity.getPassenger_note();
        if (passenger_note != null) {
            stmt.bindString(11, passenger_note);
        }
 
        String driver_id = entity.getDriver_id();
        if (driver_id != null) {
            stmt.bindString(12, driver_id);
        }
 
        String driver_tid = entity.getDriver_tid();
        if (driver_tid != null) {
            stmt.bindString(13, driver_tid);
        }
 
        String dep_name = entity.getDep_name();
        if (dep_name != null) {
            stmt.bindString(14, dep_name);
        }
 
        String dep_addr = entity.getDep_addr();
        if (dep_addr != null) {
            stmt.bindString(15, dep_addr);
        }
        stmt.bindDouble(16, entity.getDep_longitude());
        stmt.bindDouble(17, entity.getDep_latitude());
 
        String destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(18, destination);
        }
 
        String dest_addr = entity.getDest_addr();
        if (dest_addr != null) {
            stmt.bindString(19, dest_addr);
        }
        stmt.bindDouble(20, entity.getDest_longitude());
        stmt.bindDouble(21, entity.getDest_latitude());
        stmt.bindLong(22, entity.getDistance());
        stmt.bindLong(23, entity.getGratuity());
        stmt.bindLong(24, entity.getSys_gratuity());
        stmt.bindLong(25, entity.getItem_type());
        stmt.bindLong(26, entity.getItem_type_size());
        stmt.bindLong(27, entity.getNote_num());
        stmt.bindLong(28, entity.getOId());
        stmt.bindLong(29, entity.getSend_time());
        stmt.bindLong(30, entity.getCurr_time());
        stmt.bindLong(31, entity.getArrive_time());
        stmt.bindLong(32, entity.getNum());
        stmt.bindLong(33, entity.getOvertime());
        stmt.bindLong(34, entity.getOver_amount());
 
        String show_car = entity.getShow_car();
        if (show_car != null) {
            stmt.bindString(35, show_car);
        }
    }

    /**
     * Reads only the primary key at column offset plus 0 and returns null for a NULL column, so a
     * missing key stays distinguishable from the value 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderInfo readEntity(Cursor cursor, int offset) {
        // Builds a new OrderInfo from columns offset through offset plus 34, passed to the
        // constructor in Properties order. The offset lets the entity's columns follow other
        // columns in the same row; with offset 3, for example, city is read from column 4.
        // Nullable columns are checked with isNull first, while NOT NULL columns are read
        // directly.
        OrderInfo entity = new OrderInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // city
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // order_num
            cursor.getLong(offset + 3), // order_time
            cursor.getInt(offset + 4), // service_type
            cursor.getInt(offset + 5), // publish_type
            cursor.getInt(offset + 6), // take_id
            cursor.getInt(offset + 7), // state
            cursor.getInt(offset + 8), // passenger_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // passenger_tid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // passenger_note
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // driver_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // driver_tid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dep_name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dep_addr
            cursor.getDouble(offset + 15), // dep_longitude
            cursor.getDouble(offset + 16), // dep_latitude
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // destination
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // dest_addr
            cursor.getDouble(offset + 19), // dest_longitude
            cursor.getDouble(offset + 20), // dest_latitude
            cursor.getInt(offset + 21), // distance
            cursor.getInt(offset + 22), // gratuity
            cursor.getInt(offset + 23), // sys_gratuity
            cursor.getInt(offset + 24), // item_type
            cursor.getInt(offset + 25), // item_type_size
            cursor.getInt(offset + 26), // note_num
            cursor.getLong(offset + 27), // oId
            cursor.getInt(offset + 28), // send_time
            cursor.getLong(offset + 29), // curr_time
            cursor.getInt(offset + 30), // arrive_time
            cursor.getInt(offset + 31), // num
            cursor.getInt(offset + 32), // overtime
            cursor.getInt(offset + 33), // over_amount
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // show_car
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderInfo entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets and
        // null handling as the constructor-based readEntity above, so the two must change
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.getInt(offset + 1));
        entity.setOrder_num(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // ORDER_TIME, O_ID and CURR_TIME are read with getLong to match their long fields; the
        // remaining integer columns use getInt to match their int fields.
        entity.setOrder_time(cursor.getLong(offset + 3));
        entity.setService_type(cursor.getInt(offset + 4));
        entity.setPublish_type(cursor.getInt(offset + 5));
        entity.setTake_id(cursor.getInt(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setPassenger_id(cursor.getInt(offset + 8));
        entity.setPassenger_tid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPassenger_note(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDriver_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDriver_tid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDep_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDep_addr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDep_longitude(cursor.getDouble(offset + 15));
        entity.setDep_latitude(cursor.getDouble(offset + 16));
        entity.setDestination(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDest_addr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDest_longitude(cursor.getDouble(offset + 19));
        entity.setDest_latitude(cursor.getDouble(offset + 20));
        entity.setDistance(cursor.getInt(offset + 21));
        entity.setGratuity(cursor.getInt(offset + 22));
        entity.setSys_gratuity(cursor.getInt(offset + 23));
        entity.setItem_type(cursor.getInt(offset + 24));
        entity.setItem_type_size(cursor.getInt(offset + 25));
        entity.setNote_num(cursor.getInt(offset + 26));
        entity.setOId(cursor.getLong(offset + 27));
        entity.setSend_time(cursor.getInt(offset + 28));
        entity.setCurr_time(cursor.getLong(offset + 29));
        entity.setArrive_time(cursor.getInt(offset + 30));
        entity.setNum(cursor.getInt(offset + 31));
        entity.setOvertime(cursor.getInt(offset + 32));
        entity.setOver_amount(cursor.getInt(offset + 33));
        entity.setShow_car(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderInfo entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Storing it on the entity lets
        // later updates or deletes of the same object address its row, and the returned value
        // becomes the key AbstractDao uses.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrderInfo entity) {
        // A null entity yields a null key instead of an exception; an entity whose id is unset
        // also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderInfo entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. An id set by hand before insert also counts as a key here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that OrderInfo objects can be updated and refreshed in
        // place, which the setter-based readEntity supports.
        return true;
    }
    
}
