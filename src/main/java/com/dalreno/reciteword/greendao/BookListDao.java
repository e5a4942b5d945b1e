/*
 * Maps BookList objects to rows of the bookList table, whose columns bookID (the key), bookName,
 * wordCount and groupID are named exactly like the properties. The bindValues overloads write the
 * four fields as statement parameters 1 to 4. The readEntity and readKey methods read them back
 * from a Cursor starting at a given column offset, and updateKeyAfterInsert stores the new row id
 * in bookID. These methods agree only while property ordinal, parameter index and cursor column
 * stay in the same order.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.BookList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bookList".
*/
public class BookListDao extends AbstractDao<BookList, Long> {

    public static final String TABLENAME = "bookList";

    /**
     * Properties of entity BookList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix the column order used by every method below, so adding a column
         * means appending an ordinal and updating each bind and read.
         */
        public final static Property BookID = new Property(0, Long.class, "bookID", true, "bookID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "bookName");
        public final static Property WordCount = new Property(2, Long.class, "wordCount", false, "wordCount");
        public final static Property GroupID = new Property(3, Long.class, "groupID", false, "groupID");
    }


    public BookListDao(DaoConfig config) {
        super(config);
    }
    
    public BookListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookList entity) {
        // Null fields are skipped below, so without this reset a null field would keep whatever
        // value the statement held from the previous entity.
        stmt.clearBindings();
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(1, bookID);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
 
        // wordCount and groupID are Long objects, so an unset count is stored as NULL, not 0.
        Long wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindLong(3, wordCount);
        }
 
        Long groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindLong(4, groupID);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookList entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(1, bookID);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
 
        Long wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindLong(3, wordCount);
        }
 
        Long groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindLong(4, groupID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookList readEntity(Cursor cursor, int offset) {
        // Example with offset 2: bookID comes from column 2, bookName from 3, wordCount from 4 and
        // groupID from 5, and any NULL column gives a null field.
        BookList entity = new BookList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // wordCount
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // groupID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookList entity, int offset) {
        // Refills an existing BookList in place in the same column order, so every field is
        // replaced, even one that was already set.
        entity.setBookID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWordCount(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroupID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookList entity, long rowId) {
        // Gives an entity inserted without an id the row id the database assigned, which getKey
        // then returns for later updates and deletes.
        entity.setBookID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookList entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getBookID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookList entity) {
        // Unlike getKey, this needs a non-null entity; it returns true once bookID is set.
        return entity.getBookID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
