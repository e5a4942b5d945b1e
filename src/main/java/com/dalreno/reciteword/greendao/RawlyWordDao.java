/*
 * Maps RawlyWord entities to the rawlyWord table for greenDAO: id, book_id and word_id as integers
 * and topic_word as text, in that order. bindValues writes an entity's fields into a reused
 * statement. readEntity rebuilds or refills an entity from a cursor row, starting at a given
 * offset, and updateKeyAfterInsert records the row id after an insert. Every method ties a field
 * to the same position, taken from the Properties ordinals, so adding or reordering a column means
 * changing all of them together.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.RawlyWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "rawlyWord".
*/
public class RawlyWordDao extends AbstractDao<RawlyWord, Long> {

    public static final String TABLENAME = "rawlyWord";

    /**
     * Properties of entity RawlyWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property BookID = new Property(1, Long.class, "bookID", false, "book_id");
        public final static Property WordID = new Property(2, Long.class, "wordID", false, "word_id");
        /**
         * This is the only text column: it is bound with bindString and read with getString, while
         * the other three use the long calls.
         */
        public final static Property TopicWord = new Property(3, String.class, "topicWord", false, "topic_word");
    }


    public RawlyWordDao(DaoConfig config) {
        super(config);
    }
    
    public RawlyWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RawlyWord entity) {
        // Cleared first so that any null field, including a null topicWord, reaches the row as
        // NULL rather than as the value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(2, bookID);
        }
 
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(3, wordID);
        }
 
        // Statement index 4 is ordinal 3 plus one.
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(4, topicWord);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RawlyWord entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(2, bookID);
        }
 
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(3, wordID);
        }
 
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(4, topicWord);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RawlyWord readEntity(Cursor cursor, int offset) {
        // For offset 0 the columns read are 0 for id, 1 for bookID, 2 for wordID and 3 for
        // topicWord. Each is checked for NULL so the boxed fields come back null instead of 0.
        RawlyWord entity = new RawlyWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // wordID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // topicWord
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RawlyWord entity, int offset) {
        // Overwrites every field of an existing instance, which keeps the single object that the
        // session caches for this row up to date.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWordID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTopicWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RawlyWord entity, long rowId) {
        // Puts the generated row id on the entity, so hasKey then reports it as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RawlyWord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RawlyWord entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
