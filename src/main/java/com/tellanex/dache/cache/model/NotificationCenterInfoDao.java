/*
 * Maps NotificationCenterInfo objects to and from the NOTIFICATION_CENTER_INFO SQLite table
 * through greenDAO's AbstractDao. The nullable Long sort value serves as the auto-incremented row
 * key, stored in column _id. The Properties ordinals, the column order in createTable, the 1-based
 * parameter indexes in both bindValues overloads and the cursor offsets in readKey and readEntity
 * all describe the same nineteen-column layout. A column that is added or moved must therefore be
 * changed in all of them together. On insert, bindValues fills the statement and
 * updateKeyAfterInsert then copies the new row id back into the entity; reads go from a cursor row
 * through readEntity.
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
 * The key type is Long so that an entity not yet stored can carry a null key, which hasKey reports
 * and bindValues leaves unbound.
 */
public class NotificationCenterInfoDao extends AbstractDao<NotificationCenterInfo, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable, since those
     * statements do not use this constant.
     */
    public static final String TABLENAME = "NOTIFICATION_CENTER_INFO";

    /**
     * Properties of entity NotificationCenterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only primary-key property: its Java name is sort but its column is _id, and
         * ordinal 0 means bind index 1 and cursor position offset + 0.
         */
        public final static Property Sort = new Property(0, Long.class, "sort", true, "_id");
        /**
         * Each ordinal n maps to bind index n + 1 and cursor position offset + n; for example,
         * From_type at ordinal 1 is bound at index 2 and read at offset + 1.
         */
        public final static Property From_type = new Property(1, int.class, "from_type", false, "FROM_TYPE");
        public final static Property Send_type = new Property(2, int.class, "send_type", false, "SEND_TYPE");
        public final static Property To_object_id = new Property(3, int.class, "to_object_id", false, "TO_OBJECT_ID");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Insert_time = new Property(5, long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Equipment_type = new Property(6, String.class, "equipment_type", false, "EQUIPMENT_TYPE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property To_type = new Property(8, int.class, "to_type", false, "TO_TYPE");
        public final static Property From_object_id = new Property(9, int.class, "from_object_id", false, "FROM_OBJECT_ID");
        public final static Property Qos = new Property(10, int.class, "qos", false, "QOS");
        public final static Property Auto_time = new Property(11, int.class, "auto_time", false, "AUTO_TIME");
        public final static Property Msg_type = new Property(12, int.class, "msg_type", false, "MSG_TYPE");
        public final static Property Intent_type = new Property(13, String.class, "intent_type", false, "INTENT_TYPE");
        public final static Property Image = new Property(14, String.class, "image", false, "IMAGE");
        public final static Property Uri = new Property(15, String.class, "uri", false, "URI");
        public final static Property Content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property Id = new Property(17, String.class, "id", false, "ID");
        public final static Property Uid = new Property(18, long.class, "uid", false, "UID");
    }

    public NotificationCenterInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands the DaoSession to AbstractDao, while the one-argument constructor
     * passes only the config.
     */
    public NotificationCenterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL and String columns are nullable TEXT,
        // which is why readEntity reads the primitive columns without an isNull check;
        // AUTOINCREMENT lets SQLite choose _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_CENTER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sort
                "\"FROM_TYPE\" INTEGER NOT NULL ," + // 1: from_type
                "\"SEND_TYPE\" INTEGER NOT NULL ," + // 2: send_type
                "\"TO_OBJECT_ID\" INTEGER NOT NULL ," + // 3: to_object_id
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"INSERT_TIME\" INTEGER NOT NULL ," + // 5: insert_time
                "\"EQUIPMENT_TYPE\" TEXT," + // 6: equipment_type
                "\"TITLE\" TEXT," + // 7: title
                "\"TO_TYPE\" INTEGER NOT NULL ," + // 8: to_type
                "\"FROM_OBJECT_ID\" INTEGER NOT NULL ," + // 9: from_object_id
                "\"QOS\" INTEGER NOT NULL ," + // 10: qos
                "\"AUTO_TIME\" INTEGER NOT NULL ," + // 11: auto_time
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 12: msg_type
                "\"INTENT_TYPE\" TEXT," + // 13: intent_type
                "\"IMAGE\" TEXT," + // 14: image
                "\"URI\" TEXT," + // 15: uri
                "\"CONTENT\" TEXT," + // 16: content
                "\"ID\" TEXT," + // 17: id
                "\"UID\" INTEGER NOT NULL );"); // 18: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_CENTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationCenterInfo entity) {
        // Statements are reused across entities, so clearing first makes every parameter skipped
        // below NULL rather than a value left over from the previous entity.
        stmt.clearBindings();
 
        // A null sort leaves parameter 1 unbound, so _id is NULL on insert and SQLite assigns the
        // next row id, which updateKeyAfterInsert later stores back.
        Long sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(1, sort);
        }
        // Primitive getters cannot return null, so these values are always bound.
        stmt.bindLong(2, entity.getFrom_type());
        stmt.bindLong(3, entity.getSend_type());
        stmt.bindLong(4, entity.getTo_object_id());
 
        // Each nullable string is bound only when present, so a null stays NULL in its TEXT
        // column.
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getInsert_time());
 
        String equipment_type = entity.getEquipment_type();
        if (equipment_type != null) {
            stmt.bindString(7, equipment_type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        stmt.bindLong(9, entity.getTo_type());
        stmt.bindLong(10, entity.getFrom_object_id());
        stmt.bindLong(11, entity.getQos());
        stmt.bindLong(12, entity.getAuto_time());
        stmt.bindLong(13, entity.getMsg_type());
 
        String intent_type = entity.getIntent_type();
        if (intent_type != null) {
            stmt.bindString(14, intent_type);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(15, image);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(16, uri);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(18, id);
        }
        // Index 19 is the last parameter and matches the UID column at ordinal 18.
        stmt.bindLong(19, entity.getUid());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload but against Android's
     * SQLiteStatement directly; any edit to one overload must be copied to the other to keep the
     * index mapping identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationCenterInfo entity) {
        stmt.clearBindings();
 
        Long sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(1, sort);
        }
        stmt.bindLong(2, entity.getFrom_type());
        stmt.bindLong(3, entity.getSend_type());
        stmt.bindLong(4, entity.getTo_object_id());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getInsert_time());
 
        String equipment_type = entity.getEquipment_type();
        if (equipment_type != null) {
            stmt.bindString(7, equipment_type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        stmt.bindLong(9, entity.getTo_type());
        stmt.bindLong(10, entity.getFrom_object_id());
        stmt.bindLong(11, entity.getQos());
        stmt.bindLong(12, entity.getAuto_time());
        stmt.bindLong(13, entity.getMsg_type());
 
        String intent_type = entity.getIntent_type();
        if (intent_type != null) {
            stmt.bindString(14, intent_type);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(15, image);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(16, uri);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(18, id);
        }
        stmt.bindLong(19, entity.getUid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, and a NULL there yields a null key rather
        // than calling getLong on a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NotificationCenterInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, offset + 0 through offset + 18, so they must line
        // up with the parameter order of the NotificationCenterInfo constructor; key and string
        // columns map NULL to null, while primitive columns are read directly.
        NotificationCenterInfo entity = new NotificationCenterInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sort
            cursor.getInt(offset + 1), // from_type
            cursor.getInt(offset + 2), // send_type
            cursor.getInt(offset + 3), // to_object_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getLong(offset + 5), // insert_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // equipment_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.getInt(offset + 8), // to_type
            cursor.getInt(offset + 9), // from_object_id
            cursor.getInt(offset + 10), // qos
            cursor.getInt(offset + 11), // auto_time
            cursor.getInt(offset + 12), // msg_type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // intent_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // image
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uri
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // id
            cursor.getLong(offset + 18) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotificationCenterInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, as the in-place counterpart
        // of the method above, using the same offsets and null handling.
        entity.setSort(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrom_type(cursor.getInt(offset + 1));
        entity.setSend_type(cursor.getInt(offset + 2));
        entity.setTo_object_id(cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsert_time(cursor.getLong(offset + 5));
        entity.setEquipment_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTo_type(cursor.getInt(offset + 8));
        entity.setFrom_object_id(cursor.getInt(offset + 9));
        entity.setQos(cursor.getInt(offset + 10));
        entity.setAuto_time(cursor.getInt(offset + 11));
        entity.setMsg_type(cursor.getInt(offset + 12));
        entity.setIntent_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUri(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUid(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NotificationCenterInfo entity, long rowId) {
        // Stores the row id SQLite assigned into sort so the inserted entity now has its key; for
        // example, an entity inserted with sort null that lands in row 7 ends with getSort()
        // returning 7.
        entity.setSort(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NotificationCenterInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getSort();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NotificationCenterInfo entity) {
        // Returns true once sort holds a value, whether set by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getSort() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao update operations on this entity, which locate the row
        // by the sort key.
        return true;
    }
    
}
