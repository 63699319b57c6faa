/*
 * Maps MessageEntity objects to and from rows of the SQLite table chat_list through greenDAO's
 * AbstractDao, keyed by the Long _id column. Properties fixes each column's ordinal, and
 * createTable lays the columns out in that same order. bindValues writes an entity into statement
 * parameter ordinal plus one, and both readEntity overloads read cursor column offset plus
 * ordinal. These four must stay aligned: moving one column in only one of them shifts every field
 * after it. After an insert, updateKeyAfterInsert copies the new row id back into the entity, so
 * that getKey and hasKey then see it.
 */
package com.quatatec.doudouyima.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quatatec.doudouyima.module.main.bean.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which spell out "chat_list"
     * instead of reading this constant.
     */
    public static final String TABLENAME = "chat_list";

    /**
     * Column metadata for building queries. Each Property takes the ordinal (also the cursor
     * column index relative to offset), the Java type, the entity field name, whether it is the
     * primary key, and the SQL column name.
     */
    public static class Properties {
        public final static Property Receive_type_system = new Property(0, String.class, "receive_type_system", false, "RECEIVE_TYPE_SYSTEM");
        public final static Property Receive_type_tree = new Property(1, String.class, "receive_type_tree", false, "RECEIVE_TYPE_TREE");
        /**
         * A primitive int, so its column is NOT NULL and bindValues always binds it; the same
         * holds for MessageTips, CanPreview and IsShowAnimation.
         */
        public final static Property CustomerMessageType = new Property(2, int.class, "customerMessageType", false, "CUSTOMER_MESSAGE_TYPE");
        public final static Property SenderIsRobo = new Property(3, String.class, "senderIsRobo", false, "SENDER_IS_ROBO");
        /**
         * The only property flagged as primary key. It sits at ordinal 4 rather than 0, which is
         * why readKey reads column offset plus 4 and bindValues uses parameter 5.
         */
        public final static Property Id = new Property(4, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(5, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property SendId = new Property(6, String.class, "sendId", false, "SEND_ID");
        public final static Property IsShowComment = new Property(7, String.class, "isShowComment", false, "IS_SHOW_COMMENT");
        public final static Property MessageType = new Property(8, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property CommentNums = new Property(10, String.class, "commentNums", false, "COMMENT_NUMS");
        public final static Property CorpusId = new Property(11, String.class, "corpusId", false, "CORPUS_ID");
        public final static Property CycleId = new Property(12, String.class, "cycleId", false, "CYCLE_ID");
        public final static Property UserContentType = new Property(13, String.class, "userContentType", false, "USER_CONTENT_TYPE");
        public final static Property IsShowShare = new Property(14, String.class, "isShowShare", false, "IS_SHOW_SHARE");
        public final static Property ShowTime = new Property(15, String.class, "showTime", false, "SHOW_TIME");
        public final static Property MessageInsertTime = new Property(16, String.class, "messageInsertTime", false, "MESSAGE_INSERT_TIME");
        public final static Property ThirdRobot = new Property(17, String.class, "thirdRobot", false, "THIRD_ROBOT");
        public final static Property StarImageCorpusId = new Property(18, String.class, "starImageCorpusId", false, "STAR_IMAGE_CORPUS_ID");
        public final static Property ComposerUserId = new Property(19, String.class, "composerUserId", false, "COMPOSER_USER_ID");
        public final static Property ComposerUserType = new Property(20, String.class, "composerUserType", false, "COMPOSER_USER_TYPE");
        public final static Property FriendId = new Property(21, String.class, "friendId", false, "FRIEND_ID");
        public final static Property MessageTips = new Property(22, int.class, "messageTips", false, "MESSAGE_TIPS");
        public final static Property CardType = new Property(23, String.class, "cardType", false, "CARD_TYPE");
        public final static Property CanPreview = new Property(24, boolean.class, "canPreview", false, "CAN_PREVIEW");
        public final static Property IsShowAnimation = new Property(25, boolean.class, "isShowAnimation", false, "IS_SHOW_ANIMATION");
    }


    /**
     * Builds the DAO from table metadata alone, with no session attached.
     */
    public MessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands the owning DaoSession to the base class.
     */
    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. MESSAGE_ID is UNIQUE, so a plain insert of a second row
        // with the same non-null messageId fails, while SQLite treats NULLs as distinct, so many
        // rows may have a null messageId. The boolean fields are INTEGER columns holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_list\" (" + //
                "\"RECEIVE_TYPE_SYSTEM\" TEXT," + // 0: receive_type_system
                "\"RECEIVE_TYPE_TREE\" TEXT," + // 1: receive_type_tree
                "\"CUSTOMER_MESSAGE_TYPE\" INTEGER NOT NULL ," + // 2: customerMessageType
                "\"SENDER_IS_ROBO\" TEXT," + // 3: senderIsRobo
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 4: id
                "\"MESSAGE_ID\" TEXT UNIQUE ," + // 5: messageId
                "\"SEND_ID\" TEXT," + // 6: sendId
                "\"IS_SHOW_COMMENT\" TEXT," + // 7: isShowComment
                "\"MESSAGE_TYPE\" TEXT," + // 8: messageType
                "\"CONTENT\" TEXT," + // 9: content
                "\"COMMENT_NUMS\" TEXT," + // 10: commentNums
                "\"CORPUS_ID\" TEXT," + // 11: corpusId
                "\"CYCLE_ID\" TEXT," + // 12: cycleId
                "\"USER_CONTENT_TYPE\" TEXT," + // 13: userContentType
                "\"IS_SHOW_SHARE\" TEXT," + // 14: isShowShare
                "\"SHOW_TIME\" TEXT," + // 15: showTime
                "\"MESSAGE_INSERT_TIME\" TEXT," + // 16: messageInsertTime
                "\"THIRD_ROBOT\" TEXT," + // 17: thirdRobot
                "\"STAR_IMAGE_CORPUS_ID\" TEXT," + // 18: starImageCorpusId
                "\"COMPOSER_USER_ID\" TEXT," + // 19: composerUserId
                "\"COMPOSER_USER_TYPE\" TEXT," + // 20: composerUserType
                "\"FRIEND_ID\" TEXT," + // 21: friendId
                "\"MESSAGE_TIPS\" INTEGER NOT NULL ," + // 22: messageTips
                "\"CARD_TYPE\" TEXT," + // 23: cardType
                "\"CAN_PREVIEW\" INTEGER NOT NULL ," + // 24: canPreview
                "\"IS_SHOW_ANIMATION\" INTEGER NOT NULL );"); // 25: isShowAnimation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is absent; either way every stored row is lost
        // once the table is dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_list\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's DatabaseStatement wrapper; the SQLiteStatement overload below must
     * bind exactly the same indices, or inserts done through the two paths would store different
     * columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Every parameter is reset to NULL first, because nullable fields are skipped rather than
        // bound when null. Without this, a reused statement would keep the previous entity's value
        // in that slot.
        stmt.clearBindings();
 
        String receive_type_system = entity.getReceive_type_system();
        if (receive_type_system != null) {
            stmt.bindString(1, receive_type_system);
        }
 
        String receive_type_tree = entity.getReceive_type_tree();
        if (receive_type_tree != null) {
            stmt.bindString(2, receive_type_tree);
        }
        // Parameters are 1-based, so each index is ordinal plus one. For example,
        // customerMessageType has ordinal 2 and goes to parameter 3.
        stmt.bindLong(3, entity.getCustomerMessageType());
 
        String senderIsRobo = entity.getSenderIsRobo();
        if (senderIsRobo != null) {
            stmt.bindString(4, senderIsRobo);
        }
 
        // A null id leaves parameter 5 NULL, so SQLite assigns the next row id to _id. A non-null
        // id is written as given, and a plain insert fails if that _id already exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
 
        // Bound only when present; a null messageId stays NULL and so never clashes with the
        // UNIQUE constraint.
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(6, messageId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(7, sendId);
        }
 
        String isShowComment = entity.getIsShowComment();
        if (isShowComment != null) {
            stmt.bindString(8, isShowComment);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(9, messageType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String commentNums = entity.getCommentNums();
        if (commentNums != null) {
            stmt.bindString(11, commentNums);
        }
 
        String corpusId = entity.getCorpusId();
        if (corpusId != null) {
            stmt.bindString(12, corpusId);
        }
 
        String cycleId = entity.getCycleId();
        if (cycleId != null) {
            stmt.bindString(13, cycleId);
        }
 
        String userContentType = entity.getUserContentType();
        if (userContentType != null) {
            stmt.bindString(14, userContentType);
        }
 
        String isShowShare = entity.getIsShowShare();
        if (isShowShare != null) {
            stmt.bindString(15, isShowShare);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(16, showTime);
        }
 
        String messageInsertTime = entity.getMessageInsertTime();
        if (messageInsertTime != null) {
            stmt.bindString(17, messageInsertTime);
        }
 
        String thirdRobot = entity.getThirdRobot();
        if (thirdRobot != null) {
            stmt.bindString(18, thirdRobot);
        }
 
        String starImageCorpusId = entity.getStarImageCorpusId();
        if (starImageCorpusId != null) {
            stmt.bindString(19, starImageCorpusId);
        }
 
        String composerUserId = entity.getComposerUserId();
        if (composerUserId != null) {
            stmt.bindString(20, composerUserId);
        }
 
        String composerUserType = entity.getComposerUserType();
        if (composerUserType != null) {
            stmt.bindString(21, composerUserType);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(22, friendId);
        }
        // messageTips has ordinal 22, so it is bound at index 23. It is always bound because its
        // column rejects NULL.
        stmt.bindLong(23, entity.getMessageTips());
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(24, cardType);
        }
        // Booleans are stored as 1 or 0. readEntity turns any nonzero value back into true, so
        // both values round-trip.
        stmt.bindLong(25, entity.getCanPreview() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsShowAnimation() ? 1L: 0L);
    }

    /**
     * Android SQLiteStatement variant of the same binding; keep it identical to the
     * DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Clears old bindings for the same reason as the other overload: skipped null fields must
        // end up NULL, not the last entity's value.
        stmt.clearBindings();
 
        String receive_type_system = entity.getReceive_type_system();
        if (receive_type_system != null) {
            stmt.bindString(1, receive_type_system);
        }
 
        String receive_type_tree = entity.getReceive_type_tree();
        if (receive_type_tree != null) {
            stmt.bindString(2, receive_type_tree);
        }
        stmt.bindLong(3, entity.getCustomerMessageType());
 
        String senderIsRobo = entity.getSenderIsRobo();
        if (senderIsRobo != null) {
            stmt.bindString(4, senderIsRobo);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(6, messageId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(7, sendId);
        }
 
        String isShowComment = entity.getIsShowComment();
        if (isShowComment != null) {
            stmt.bindString(8, isShowComment);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(9, messageType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String commentNums = entity.getCommentNums();
        if (commentNums != null) {
            stmt.bindString(11, commentNums);
        }
 
        String corpusId = entity.getCorpusId();
        if (corpusId != null) {
            stmt.bindString(12, corpusId);
        }
 
        String cycleId = entity.getCycleId();
        if (cycleId != null) {
            stmt.bindString(13, cycleId);
        }
 
        String userContentType = entity.getUserContentType();
        if (userContentType != null) {
            stmt.bindString(14, userContentType);
        }
 
        String isShowShare = entity.getIsShowShare();
        if (isShowShare != null) {
            stmt.bindString(15, isShowShare);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(16, showTime);
        }
 
        String messageInsertTime = entity.getMessageInsertTime();
        if (messageInsertTime != null) {
            stmt.bindString(17, messageInsertTime);
        }
 
        String thirdRobot = entity.getThirdRobot();
        if (thirdRobot != null) {
            stmt.bindString(18, thirdRobot);
        }
 
        String starImageCorpusId = entity.getStarImageCorpusId();
        if (starImageCorpusId != null) {
            stmt.bindString(19, starImageCorpusId);
        }
 
        String composerUserId = entity.getComposerUserId();
        if (composerUserId != null) {
            stmt.bindString(20, composerUserId);
        }
 
        String composerUserType = entity.getComposerUserType();
        if (composerUserType != null) {
            stmt.bindString(21, composerUserType);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(22, friendId);
        }
        stmt.bindLong(23, entity.getMessageTips());
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(24, cardType);
        }
        stmt.bindLong(25, entity.getCanPreview() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsShowAnimation() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, offset plus 4. With offset 0 that is column 4; if this
        // entity's columns start at column 10 of a wider result, it reads column 14. A NULL column
        // gives a null key.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in ordinal order, so they must follow MessageEntity's
        // constructor parameters exactly; swapping two String columns would still compile but
        // silently swap their values. Nullable columns are checked with isNull so NULL becomes
        // null, while the four NOT NULL columns are read directly.
        MessageEntity entity = new MessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // receive_type_system
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // receive_type_tree
            cursor.getInt(offset + 2), // customerMessageType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senderIsRobo
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // messageId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isShowComment
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // messageType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // commentNums
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // corpusId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cycleId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userContentType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isShowShare
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // showTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // messageInsertTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thirdRobot
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // starImageCorpusId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // composerUserId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // composerUserType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // friendId
            cursor.getInt(offset + 22), // messageTips
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // cardType
            cursor.getShort(offset + 24) != 0, // canPreview
            cursor.getShort(offset + 25) != 0 // isShowAnimation
        );
        // Returns a new instance; the overload below fills an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Overwrites every field of the given instance, the id included, using the same
        // offset-plus-ordinal mapping as the constructor-based overload.
        entity.setReceive_type_system(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReceive_type_tree(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without a null check, since CUSTOMER_MESSAGE_TYPE is declared NOT NULL and
        // bindValues always binds it.
        entity.setCustomerMessageType(cursor.getInt(offset + 2));
        entity.setSenderIsRobo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMessageId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsShowComment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCommentNums(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCorpusId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCycleId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserContentType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsShowShare(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShowTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMessageInsertTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThirdRobot(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStarImageCorpusId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setComposerUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setComposerUserType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFriendId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMessageTips(cursor.getInt(offset + 22));
        entity.setCardType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Any nonzero stored value yields true, matching the 1 or 0 that bindValues writes.
        entity.setCanPreview(cursor.getShort(offset + 24) != 0);
        entity.setIsShowAnimation(cursor.getShort(offset + 25) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, which equals _id because _id is an
        // INTEGER PRIMARY KEY. For example, an entity inserted with a null id whose row gets id 7
        // afterwards returns 7 from getId, and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // Calls getId directly, so the entity must be non-null here. It returns true once an id
        // has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this table may be updated in place by
        // key.
        return true;
    }
    
}
