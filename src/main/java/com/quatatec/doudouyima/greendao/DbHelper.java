/*
 * Keeps one process-wide greenDAO database. init stores a context and opens the file. Each getter
 * reopens it lazily through open after close has run. The lifecycle methods are synchronized on
 * the single instance, so opening, closing and fetching the session do not interleave. The chat
 * helpers read and write MessageEntity rows through that session. They log and swallow exceptions,
 * so callers get an empty list or no change rather than an error.
 */
package com.quatatec.doudouyima.greendao;

import android.content.Context;
import android.util.Log;

import com.quatatec.doudouyima.greendao.gen.DaoMaster;
import com.quatatec.doudouyima.greendao.gen.DaoSession;
import com.quatatec.doudouyima.greendao.gen.MessageEntityDao;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类（单例）：在 Application 中 init，之后通过 getDaoSession 取得各个 Dao。
 * <p>
 * 表：chat_list（聊天消息，MessageEntityDao）与 DAY_RECORD_DATA（日历记录，DayRecordDataDao）。
 * close 之后再次取 DaoSession 会用 init 时的 Context 重新打开数据库。
 */
public class DbHelper {

    private static final String TAG = "DbHelper";

    /**
     * 数据库文件名
     */
    public static final String DB_NAME = "doudouyima.db";

    /**
     * volatile so the double-checked lock in getInstance cannot hand another thread a partly built
     * instance.
     */
    private static volatile DbHelper sInstance;

    /**
     * Set by init; open throws while it is still null.
     */
    private Context mContext;
    private OpenHelper mOpenHelper;
    private DaoMaster mDaoMaster;
    /**
     * Null means closed or not yet opened; open uses it as its "already open" flag.
     */
    private DaoSession mDaoSession;

    private DbHelper() {
    }

    public static DbHelper getInstance() {
        if (sInstance == null) {
            synchronized (DbHelper.class) {
                if (sInstance == null) {
                    sInstance = new DbHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化：打开（必要时创建或升级）数据库并建立 DaoSession。重复调用不会重复打开。
     */
    public synchronized void init(Context context) {
        // getApplicationContext can return null for some contexts, and the given one is used then;
        // otherwise the singleton holds the app-wide context rather than the caller's.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        open();
    }

    private synchronized void open() {
        // When already open, repeated init or getter calls return here and keep the current
        // session and its cached entities.
        if (mDaoSession != null) {
            return;
        }
        if (mContext == null) {
            throw new IllegalStateException("DbHelper.init(Context) must be called first");
        }
        // getWritableDb creates the file or runs onCreate or onUpgrade as the stored schema
        // version requires.
        mOpenHelper = new OpenHelper(mContext, DB_NAME);
        mDaoMaster = new DaoMaster(mOpenHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public synchronized DaoMaster getDaoMaster() {
        open();
        return mDaoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        open();
        return mDaoSession;
    }

    /**
     * 关闭数据库；下次使用时自动重新打开
     */
    public synchronized void close() {
        if (mDaoSession != null) {
            // clear drops the session's cached entities before the session is discarded.
            mDaoSession.clear();
            mDaoSession = null;
        }
        if (mOpenHelper != null) {
            mOpenHelper.close();
            mOpenHelper = null;
        }
        mDaoMaster = null;
    }

    /**
     * 读取与某个好友的本地聊天记录，按入库顺序（旧的在前）
     *
     * @param friendId 好友ID；为空时返回空列表
     */
    public List<MessageEntity> loadByFriendId(String friendId) {
        // Only null is rejected; an empty string still runs the query.
        if (friendId == null) {
            return new ArrayList<>();
        }
        try {
            // Ascending Id order is what gives oldest first.
            return getDaoSession().getMessageEntityDao().queryBuilder()
                    .where(MessageEntityDao.Properties.FriendId.eq(friendId))
                    .orderAsc(MessageEntityDao.Properties.Id)
                    .list();
        } catch (Exception e) {
            Log.e(TAG, "loadByFriendId failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * 保存聊天记录：每条消息记上好友ID后插入；messageId 相同的旧记录被替换（messageId 列唯一）。
     *
     * @param friendId 好友ID
     * @param messages 消息列表，可为 null
     */
    public void insertChatLogs(String friendId, List<MessageEntity> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Null entries are dropped. Each kept entity is changed in place to carry friendId, so the
        // caller's objects are modified too; a null friendId leaves their own value.
        List<MessageEntity> list = new ArrayList<>();
        for (MessageEntity entity : messages) {
            if (entity == null) {
                continue;
            }
            if (friendId != null) {
                entity.setFriendId(friendId);
            }
            list.add(entity);
        }
        try {
            // One transaction for the whole list, e.g. three messages become three
            // insert-or-replace statements committed together.
            getDaoSession().getMessageEntityDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            Log.e(TAG, "insertChatLogs failed", e);
        }
    }

    /**
     * 更新一条已保存的消息（如评论数变化）。没有本地主键时按 messageId 找到对应行；
     * 本地没有这条消息时插入它。
     */
    public void updateMessageEntity(MessageEntity entity) {
        if (entity == null) {
            return;
        }
        try {
            MessageEntityDao dao = getDaoSession().getMessageEntityDao();
            // Without a local Id, update has no row to target, so the stored row is looked up by
            // messageId first.
            if (entity.getId() == null && entity.getMessageId() != null) {
                MessageEntity stored = dao.queryBuilder()
                        .where(MessageEntityDao.Properties.MessageId.eq(entity.getMessageId()))
                        .limit(1)
                        .unique();
                if (stored != null) {
                    entity.setId(stored.getId());
                    // A friendId already on the incoming entity wins over the stored one.
                    if (entity.getFriendId() == null) {
                        entity.setFriendId(stored.getFriendId());
                    }
                }
            }
            // Example: a stored row with Id 7 is found, so row 7 is updated; if nothing is found,
            // Id stays null and insertOrReplace adds a new row.
            if (entity.getId() != null) {
                dao.update(entity);
            } else {
                dao.insertOrReplace(entity);
            }
        } catch (Exception e) {
            Log.e(TAG, "updateMessageEntity failed", e);
        }
    }

    /**
     * 升级时不丢数据：只补建缺少的表（如版本 1 → 2 新增的 DAY_RECORD_DATA）。
     */
    private static class OpenHelper extends DaoMaster.OpenHelper {

        OpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Nothing is dropped here, unlike DaoMaster.DevOpenHelper; a table that already exists
         * keeps its current columns and rows.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);
            DaoMaster.createAllTables(db, true);
        }
    }
}
