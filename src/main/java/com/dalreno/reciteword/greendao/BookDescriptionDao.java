/*
 * Maps BookDescription objects to rows of the bookDescription table, which has two columns:
 * book_id as the key and book_memo. The bindValues overloads copy fields into statement parameters
 * for writes. The readKey and readEntity methods rebuild fields from a Cursor, and
 * updateKeyAfterInsert writes the new row id back into the object. Column order ties these
 * together: property ordinal n is statement parameter n + 1 and cursor column offset + n.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.BookDescription;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bookDescription".
*/
public class BookDescriptionDao extends AbstractDao<BookDescription, Long> {

    public static final String TABLENAME = "bookDescription";

    /**
     * Properties of entity BookDescription.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primaryKey true make bookId the value that readKey and getKey return; the
         * last argument is the SQL column name.
         */
        public final static Property BookId = new Property(0, Long.class, "bookId", true, "book_id");
        public final static Property BookMemo = new Property(1, String.class, "bookMemo", false, "book_memo");
    }


    public BookDescriptionDao(DaoConfig config) {
        super(config);
    }
    
    public BookDescriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDescription entity) {
        // A null field is simply not bound below, so without this reset a reused statement would
        // keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
 
        String bookMemo = entity.getBookMemo();
        if (bookMemo != null) {
            stmt.bindString(2, bookMemo);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDescription entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement;
        // change both together.
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
 
        String bookMemo = entity.getBookMemo();
        if (bookMemo != null) {
            stmt.bindString(2, bookMemo);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns start; with offset 3 the key is
        // read from column 3 and bookMemo from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookDescription readEntity(Cursor cursor, int offset) {
        BookDescription entity = new BookDescription( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // bookMemo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookDescription entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructing version,
        // so a NULL column overwrites an earlier value with null.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookMemo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookDescription entity, long rowId) {
        // The row id from the insert becomes bookId, so an entity inserted with a null key ends up
        // holding the assigned id.
        entity.setBookId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookDescription entity) {
        // A null entity gives a null key here, but hasKey below dereferences its argument and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookDescription entity) {
        return entity.getBookId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
