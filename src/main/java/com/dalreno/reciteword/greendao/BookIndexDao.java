/*
 * Maps BookIndex objects to rows of the bookIndex table, where each row links a bookId to a
 * topicId under its own key, book_topic_id. Writes go through the bindValues overloads and reads
 * through readKey and the two readEntity methods. After an insert, updateKeyAfterInsert copies the
 * new row id into the object. All of them rely on one column order (key, then book_id, then
 * topic_id), so property ordinal n is statement parameter n + 1 and cursor column offset + n.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.BookIndex;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bookIndex".
*/
public class BookIndexDao extends AbstractDao<BookIndex, Long> {

    public static final String TABLENAME = "bookIndex";

    /**
     * Properties of entity BookIndex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has primaryKey true; bookId and topicId are plain Long columns with
         * no key role in this class.
         */
        public final static Property BookTopicId = new Property(0, Long.class, "bookTopicId", true, "book_topic_id");
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "book_id");
        public final static Property TopicId = new Property(2, Long.class, "topicId", false, "topic_id");
    }


    public BookIndexDao(DaoConfig config) {
        super(config);
    }
    
    public BookIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookIndex entity) {
        // Resetting every parameter to NULL first means a null field leaves NULL in the row,
        // rather than a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long bookTopicId = entity.getBookTopicId();
        if (bookTopicId != null) {
            // Example: an entity with a null key, bookId 5 and topicId 9 binds nothing at 1, 5 at
            // 2 and 9 at 3.
            stmt.bindLong(1, bookTopicId);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(3, topicId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookIndex entity) {
        // Serves raw Android SQLiteStatement objects and must match the DatabaseStatement overload
        // above, parameter for parameter.
        stmt.clearBindings();
 
        Long bookTopicId = entity.getBookTopicId();
        if (bookTopicId != null) {
            stmt.bindLong(1, bookTopicId);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(3, topicId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0; a larger offset skips columns that belong to other
        // data earlier in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookIndex readEntity(Cursor cursor, int offset) {
        // Reads the three columns in ordinal order and turns an SQL NULL into a null Long.
        BookIndex entity = new BookIndex( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookTopicId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // topicId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookIndex entity, int offset) {
        // Overwrites every field of an existing object, setting it to null when its column is
        // NULL.
        entity.setBookTopicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookIndex entity, long rowId) {
        // The row id from the insert becomes bookTopicId and is also returned as the key the base
        // class uses for this entity.
        entity.setBookTopicId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookIndex entity) {
        // Tolerates a null entity; hasKey below does not and expects a non-null one.
        if(entity != null) {
            return entity.getBookTopicId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookIndex entity) {
        return entity.getBookTopicId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
