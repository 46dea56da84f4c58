package com.tellanex.dache.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCATE_RECORDS".
 * Rows of LocateRecords, position fixes waiting to be uploaded.
 */
public class LocateRecordsDao extends AbstractDao<LocateRecords, Long> {

    public static final String TABLENAME = "LOCATE_RECORDS";

    /**
     * Properties of entity LocateRecords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Region_code = new Property(3, int.class, "region_code", false, "REGION_CODE");
        public final static Property Elevation = new Property(4, int.class, "elevation", false, "ELEVATION");
        public final static Property Speed = new Property(5, int.class, "speed", false, "SPEED");
        public final static Property Direction = new Property(6, int.class, "direction", false, "DIRECTION");
        public final static Property Position_time = new Property(7, long.class, "position_time", false, "POSITION_TIME");
        public final static Property Uid = new Property(8, int.class, "uid", false, "UID");
    }


    public LocateRecordsDao(DaoConfig config) {
        super(config);
    }

    public LocateRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATE_RECORDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"REGION_CODE\" INTEGER NOT NULL ," + // 3: region_code
                "\"ELEVATION\" INTEGER NOT NULL ," + // 4: elevation
                "\"SPEED\" INTEGER NOT NULL ," + // 5: speed
                "\"DIRECTION\" INTEGER NOT NULL ," + // 6: direction
                "\"POSITION_TIME\" INTEGER NOT NULL ," + // 7: position_time
                "\"UID\" INTEGER NOT NULL );"); // 8: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATE_RECORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocateRecords entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getRegion_code());
        stmt.bindLong(5, entity.getElevation());
        stmt.bindLong(6, entity.getSpeed());
        stmt.bindLong(7, entity.getDirection());
        stmt.bindLong(8, entity.getPosition_time());
        stmt.bindLong(9, entity.getUid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocateRecords entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getRegion_code());
        stmt.bindLong(5, entity.getElevation());
        stmt.bindLong(6, entity.getSpeed());
        stmt.bindLong(7, entity.getDirection());
        stmt.bindLong(8, entity.getPosition_time());
        stmt.bindLong(9, entity.getUid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocateRecords readEntity(Cursor cursor, int offset) {
        LocateRecords entity = new LocateRecords(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getInt(offset + 3), // region_code
            cursor.getInt(offset + 4), // elevation
            cursor.getInt(offset + 5), // speed
            cursor.getInt(offset + 6), // direction
            cursor.getLong(offset + 7), // position_time
            cursor.getInt(offset + 8) // uid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocateRecords entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setRegion_code(cursor.getInt(offset + 3));
        entity.setElevation(cursor.getInt(offset + 4));
        entity.setSpeed(cursor.getInt(offset + 5));
        entity.setDirection(cursor.getInt(offset + 6));
        entity.setPosition_time(cursor.getLong(offset + 7));
        entity.setUid(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(LocateRecords entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocateRecords entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocateRecords entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
