/*
 * Maps TestScoreHistory entities to the testScoreHistory table for greenDAO, with the columns id,
 * book_id, score and score_type. The bind methods copy an entity into a reused statement, and the
 * read methods rebuild or refill one from a cursor, both by the positions fixed in Properties.
 * updateKeyAfterInsert gives the entity its new row id. Unlike the two boxed ids, score and
 * scoreType are ints and have no null state.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.TestScoreHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "testScoreHistory".
*/
public class TestScoreHistoryDao extends AbstractDao<TestScoreHistory, Long> {

    public static final String TABLENAME = "testScoreHistory";

    /**
     * Properties of entity TestScoreHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "book_id");
        /**
         * The int.class type is what makes the code below bind and read these two columns without
         * null checks.
         */
        public final static Property Score = new Property(2, int.class, "score", false, "score");
        public final static Property ScoreType = new Property(3, int.class, "scoreType", false, "score_type");
    }


    public TestScoreHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public TestScoreHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestScoreHistory entity) {
        // Clearing the reused statement lets a null id or bookId land as NULL; score and scoreType
        // are bound every time, so they need no such care.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
        // Always bound, so a score that was never set on the entity is stored as 0.
        stmt.bindLong(3, entity.getScore());
        stmt.bindLong(4, entity.getScoreType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestScoreHistory entity) {
        // Raw SQLiteStatement form of the same binding; keep its indexes equal to the overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
        stmt.bindLong(3, entity.getScore());
        stmt.bindLong(4, entity.getScoreType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TestScoreHistory readEntity(Cursor cursor, int offset) {
        // getInt has no null check here, so a NULL score or score_type in the table comes back as
        // 0 rather than failing.
        TestScoreHistory entity = new TestScoreHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookId
            cursor.getInt(offset + 2), // score
            cursor.getInt(offset + 3) // scoreType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TestScoreHistory entity, int offset) {
        // Refills an entity in place with the same column order: offset plus 0 to 3 gives id,
        // bookId, score and scoreType.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setScore(cursor.getInt(offset + 2));
        entity.setScoreType(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TestScoreHistory entity, long rowId) {
        // Records the generated row id so the entity counts as stored for hasKey and later
        // updates.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TestScoreHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TestScoreHistory entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
