/*
 * Maps BookMark entities to rows of the bookMark table for greenDAO, with the columns id, book_id
 * and word_id in that order. The bind methods write an entity into an insert or update statement,
 * and the read methods build or refill an entity from a cursor. updateKeyAfterInsert stores the
 * row id that SQLite assigned. Column positions in every method follow the ordinals declared in
 * Properties, so they must all change together.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.BookMark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bookMark".
*/
public class BookMarkDao extends AbstractDao<BookMark, Long> {

    public static final String TABLENAME = "bookMark";

    /**
     * Properties of entity BookMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor offsets that readEntity uses and, plus one, the
         * statement indexes that bindValues uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "book_id");
        public final static Property WordId = new Property(2, Long.class, "wordId", false, "word_id");
    }


    public BookMarkDao(DaoConfig config) {
        super(config);
    }
    
    public BookMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMark entity) {
        // Clearing first matters because the statement is reused: a field left null is skipped
        // below and must bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(3, wordId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMark entity) {
        // Does the same binding as the DatabaseStatement overload, but for a raw SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(3, wordId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is read from offset
        // plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookMark readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first because getLong would return 0, and the boxed
        // fields must come back null instead.
        BookMark entity = new BookMark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // wordId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookMark entity, int offset) {
        // Refills an existing instance in place, as greenDAO's refresh does for an updateable
        // entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWordId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookMark entity, long rowId) {
        // Copies the new row id into the entity, so hasKey turns true and later updates or deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookMark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookMark entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
