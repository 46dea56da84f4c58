package com.tellanex.dache.cache.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_HISTORY_BEAN".
 * Rows of MsgHistoryBean, the chat messages of orders.
 */
public class MsgHistoryBeanDao extends AbstractDao<MsgHistoryBean, Long> {

    public static final String TABLENAME = "MSG_HISTORY_BEAN";

    /**
     * Properties of entity MsgHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgValue = new Property(1, String.class, "msgValue", false, "MSG_VALUE");
        public final static Property SendUser = new Property(2, int.class, "sendUser", false, "SEND_USER");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property MsgTitle = new Property(4, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property OrderId = new Property(5, long.class, "orderId", false, "ORDER_ID");
        public final static Property UnReaded = new Property(6, int.class, "unReaded", false, "UN_READED");
    }


    public MsgHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public MsgHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_VALUE\" TEXT," + // 1: msgValue
                "\"SEND_USER\" INTEGER NOT NULL ," + // 2: sendUser
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 3: timestamp
                "\"MSG_TITLE\" TEXT," + // 4: msgTitle
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 5: orderId
                "\"UN_READED\" INTEGER NOT NULL );"); // 6: unReaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgHistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgValue = entity.getMsgValue();
        if (msgValue != null) {
            stmt.bindString(2, msgValue);
        }
        stmt.bindLong(3, entity.getSendUser());
        stmt.bindLong(4, entity.getTimestamp());
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(5, msgTitle);
        }
        stmt.bindLong(6, entity.getOrderId());
        stmt.bindLong(7, entity.getUnReaded());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgHistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgValue = entity.getMsgValue();
        if (msgValue != null) {
            stmt.bindString(2, msgValue);
        }
        stmt.bindLong(3, entity.getSendUser());
        stmt.bindLong(4, entity.getTimestamp());
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(5, msgTitle);
        }
        stmt.bindLong(6, entity.getOrderId());
        stmt.bindLong(7, entity.getUnReaded());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgHistoryBean readEntity(Cursor cursor, int offset) {
        MsgHistoryBean entity = new MsgHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgValue
            cursor.getInt(offset + 2), // sendUser
            cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgTitle
            cursor.getLong(offset + 5), // orderId
            cursor.getInt(offset + 6) // unReaded
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgHistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendUser(cursor.getInt(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setMsgTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderId(cursor.getLong(offset + 5));
        entity.setUnReaded(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(MsgHistoryBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgHistoryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgHistoryBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
