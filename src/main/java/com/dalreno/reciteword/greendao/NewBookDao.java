/*
 * Maps NewBook entities to the newBook table for greenDAO, using two columns, id and book_id.
 * Values go out through bindValues into statements and come back through readEntity from cursors,
 * each side indexing columns by the ordinals in Properties. After an insert, updateKeyAfterInsert
 * writes the assigned row id back onto the entity.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.NewBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "newBook".
*/
public class NewBookDao extends AbstractDao<NewBook, Long> {

    public static final String TABLENAME = "newBook";

    /**
     * Properties of entity NewBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Ordinal 1 fixes both the cursor column (offset plus 1) and the statement index (2) for
         * bookID.
         */
        public final static Property BookID = new Property(1, Long.class, "bookID", false, "book_id");
    }


    public NewBookDao(DaoConfig config) {
        super(config);
    }
    
    public NewBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewBook entity) {
        // The statement is cached and reused, so clearing it makes a null id or bookID go in as
        // NULL instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(2, bookID);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewBook entity) {
        // Does the same mapping for a raw SQLiteStatement; keep it in step with the overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(2, bookID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewBook readEntity(Cursor cursor, int offset) {
        // With offset 0 the id comes from column 0 and bookID from column 1; a non-zero offset
        // reads the same pair from further along a wider row.
        NewBook entity = new NewBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // bookID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewBook entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewBook entity, long rowId) {
        // Stores the row id on the entity so that it counts as persisted for hasKey and for later
        // updates.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewBook entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewBook entity) {
        // A null id marks an entity that has no key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
