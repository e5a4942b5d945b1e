/*
 * Maps Words objects to and from rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * the Long wordID. The Properties ordinals fix a column order that every method here repeats by
 * hand: bindValues writes field k to statement slot k+1, while readKey and both readEntity methods
 * read field k from cursor column offset+k. Writes go from the entity's getters into a bound
 * statement, and reads go from a cursor into the Words constructor or its setters. Adding,
 * removing or reordering a column therefore means changing Properties, both bindValues overloads,
 * both readEntity methods and the Words constructor together.
 */
package com.dalreno.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalreno.reciteword.model.Words;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ts_topic_data_all".
*/
public class WordsDao extends AbstractDao<Words, Long> {

    /**
     * Table name handed to greenDAO; the column names below belong to this table and differ from
     * the Words field names.
     */
    public static final String TABLENAME = "ts_topic_data_all";

    /**
     * Properties of entity Words.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, entity field name, a primary-key flag and
         * the column name; only WordID passes true, so topic_id is the key column, and the ordinal
         * is the cursor index used by the reads and, plus one, the slot used by the binds.
         */
        public final static Property WordID = new Property(0, Long.class, "wordID", true, "topic_id");
        public final static Property WordUpdateTime = new Property(1, String.class, "wordUpdateTime", false, "topic_updatetime");
        public final static Property TopicWord = new Property(2, String.class, "topicWord", false, "topic_word");
        public final static Property TopicWordTransfrom = new Property(3, String.class, "topicWordTransfrom", false, "topic_word_transfrom");
        public final static Property WordInterpret = new Property(4, String.class, "wordInterpret", false, "topic_word_interpret");
        public final static Property WordExample = new Property(5, String.class, "wordExample", false, "topic_example");
        public final static Property WordExampleInterpret = new Property(6, String.class, "wordExampleInterpret", false, "topic_example_interpret");
        public final static Property WordImage = new Property(7, String.class, "wordImage", false, "topic_image");
        public final static Property WordImageSize = new Property(8, Long.class, "wordImageSize", false, "topic_image_size");
        public final static Property WordThumbnail = new Property(9, String.class, "wordThumbnail", false, "topic_thumbnail");
        public final static Property WordThumnnailSize = new Property(10, Long.class, "wordThumnnailSize", false, "topic_thumbnail_size");
        public final static Property WordAudioUrl = new Property(11, String.class, "wordAudioUrl", false, "topic_word_audio_url");
        public final static Property ExampleAudioUrl = new Property(12, String.class, "exampleAudioUrl", false, "topic_example_audio_url");
        public final static Property TopicRead = new Property(13, int.class, "topicRead", false, "topic_read");
        public final static Property TopicAccent = new Property(14, String.class, "topicAccent", false, "topic_accent");
    }


    /**
     * Builds the DAO from the greenDAO configuration alone, with no session.
     */
    public WordsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also passes the DaoSession on to the base class.
     */
    public WordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Fills a greenDAO DatabaseStatement when writing an entity; slots run from 1 to 15 in
     * Properties order, so wordID goes to slot 1 and topicAccent to slot 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Words entity) {
        // Clearing first matters because null fields are skipped rather than bound: without it a
        // reused statement would keep the previous entity's value in that slot, while after
        // clearing an unbound slot is written as SQL NULL.
        stmt.clearBindings();
 
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(1, wordID);
        }
 
        String wordUpdateTime = entity.getWordUpdateTime();
        if (wordUpdateTime != null) {
            stmt.bindString(2, wordUpdateTime);
        }
 
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(3, topicWord);
        }
 
        String topicWordTransfrom = entity.getTopicWordTransfrom();
        if (topicWordTransfrom != null) {
            stmt.bindString(4, topicWordTransfrom);
        }
 
        String wordInterpret = entity.getWordInterpret();
        if (wordInterpret != null) {
            stmt.bindString(5, wordInterpret);
        }
 
        String wordExample = entity.getWordExample();
        if (wordExample != null) {
            stmt.bindString(6, wordExample);
        }
 
        String wordExampleInterpret = entity.getWordExampleInterpret();
        if (wordExampleInterpret != null) {
            stmt.bindString(7, wordExampleInterpret);
        }
 
        String wordImage = entity.getWordImage();
        if (wordImage != null) {
            stmt.bindString(8, wordImage);
        }
 
        Long wordImageSize = entity.getWordImageSize();
        if (wordImageSize != null) {
            stmt.bindLong(9, wordImageSize);
        }
 
        String wordThumbnail = entity.getWordThumbnail();
        if (wordThumbnail != null) {
            stmt.bindString(10, wordThumbnail);
        }
 
        Long wordThumnnailSize = entity.getWordThumnnailSize();
        if (wordThumnnailSize != null) {
            stmt.bindLong(11, wordThumnnailSize);
        }
 
        // getWordAudioUrl does not return the stored field as it is but only the text after the
        // last '/', so writing an entity back stores that trimmed name in topic_word_audio_url.
        String wordAudioUrl = entity.getWordAudioUrl();
        if (wordAudioUrl != null) {
            stmt.bindString(12, wordAudioUrl);
        }
 
        String exampleAudioUrl = entity.getExampleAudioUrl();
        if (exampleAudioUrl != null) {
            stmt.bindString(13, exampleAudioUrl);
        }
        // topicRead is a primitive int and cannot be null, so it is the one value bound with no
        // null check.
        stmt.bindLong(14, entity.getTopicRead());
 
        String topicAccent = entity.getTopicAccent();
        if (topicAccent != null) {
            stmt.bindString(15, topicAccent);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; the two overloads must bind identical slots in
     * identical order, or what gets written will depend on which statement type the base class
     * uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Words entity) {
        stmt.clearBindings();
 
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(1, wordID);
        }
 
        String wordUpdateTime = entity.getWordUpdateTime();
        if (wordUpdateTime != null) {
            stmt.bindString(2, wordUpdateTime);
        }
 
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(3, topicWord);
        }
 
        String topicWordTransfrom = entity.getTopicWordTransfrom();
        if (topicWordTransfrom != null) {
            stmt.bindString(4, topicWordTransfrom);
        }
 
        String wordInterpret = entity.getWordInterpret();
        if (wordInterpret != null) {
            stmt.bindString(5, wordInterpret);
        }
 
        String wordExample = entity.getWordExample();
        if (wordExample != null) {
            stmt.bindString(6, wordExample);
        }
 
        String wordExampleInterpret = entity.getWordExampleInterpret();
        if (wordExampleInterpret != null) {
            stmt.bindString(7, wordExampleInterpret);
        }
 
        String wordImage = entity.getWordImage();
        if (wordImage != null) {
            stmt.bindString(8, wordImage);
        }
 
        Long wordImageSize = entity.getWordImageSize();
        if (wordImageSize != null) {
            stmt.bindLong(9, wordImageSize);
        }
 
        String wordThumbnail = entity.getWordThumbnail();
        if (wordThumbnail != null) {
            stmt.bindString(10, wordThumbnail);
        }
 
        Long wordThumnnailSize = entity.getWordThumnnailSize();
        if (wordThumnnailSize != null) {
            stmt.bindLong(11, wordThumnnailSize);
        }
 
        String wordAudioUrl = entity.getWordAudioUrl();
        if (wordAudioUrl != null) {
            stmt.bindString(12, wordAudioUrl);
        }
 
        String exampleAudioUrl = entity.getExampleAudioUrl();
        if (exampleAudioUrl != null) {
            stmt.bindString(13, exampleAudioUrl);
        }
        stmt.bindLong(14, entity.getTopicRead());
 
        String topicAccent = entity.getTopicAccent();
        if (topicAccent != null) {
            stmt.bindString(15, topicAccent);
        }
    }

    /**
     * Reads only the key column; offset is the column where this entity's values start in the
     * cursor row, and a NULL key comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Words by passing columns offset+0 to offset+14 straight into the constructor,
     * whose parameter order must match the Properties ordinals; with offset 3, for example,
     * topicWord is read from column 5.
     */
    @Override
    public Words readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so a SQL NULL becomes a Java null
        // rather than whatever getLong or getString would return; column offset+13 is read with
        // getInt directly because topicRead is a primitive int.
        Words entity = new Words( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // wordID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wordUpdateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topicWord
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicWordTransfrom
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wordInterpret
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wordExample
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // wordExampleInterpret
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wordImage
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // wordImageSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // wordThumbnail
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // wordThumnnailSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // wordAudioUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // exampleAudioUrl
            cursor.getInt(offset + 13), // topicRead
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // topicAccent
        );
        return entity;
    }
     
    /**
     * Refills an existing Words in place from the same columns, calling every setter and setting a
     * field to null when its column is NULL, so anyone holding that object sees the new values.
     */
    @Override
    public void readEntity(Cursor cursor, Words entity, int offset) {
        entity.setWordID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopicWordTransfrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWordInterpret(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWordExample(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWordExampleInterpret(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWordImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWordImageSize(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setWordThumbnail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWordThumnnailSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWordAudioUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExampleAudioUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // No isNull check here either, because setTopicRead takes a primitive int.
        entity.setTopicRead(cursor.getInt(offset + 13));
        entity.setTopicAccent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * After an insert, copies the row id the database returned into wordID so the entity carries
     * its key, and returns it boxed as the Long key; for example rowId 42 leaves getWordID()
     * returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Words entity, long rowId) {
        entity.setWordID(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's wordID as its key, or null when given no entity; a Words whose wordID
     * was never set also yields null.
     */
    @Override
    public Long getKey(Words entity) {
        if(entity != null) {
            return entity.getWordID();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed exactly when wordID is non-null; unlike getKey this calls the
     * getter directly, so it expects a non-null entity.
     */
    @Override
    public boolean hasKey(Words entity) {
        return entity.getWordID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
