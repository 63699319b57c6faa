/*
 * Holds the greenDAO session for two entities, messages and day records. For each one, the
 * constructor clones that DAO's shared config, gives the clone an identity scope of the requested
 * type, builds the DAO on it and registers it by entity class. clear() empties both identity
 * scopes, which drops cached entity instances, and the getters hand out the one DAO instance of
 * each kind.
 */
package com.quatatec.doudouyima.greendao.gen;

import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import com.quatatec.doudouyima.module.record.bean.DayRecordData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig dayRecordDataDaoConfig;

    private final MessageEntityDao messageEntityDao;
    private final DayRecordDataDao dayRecordDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing the map's config,
        // so the map must hold an entry for each DAO class.
        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        dayRecordDataDaoConfig = daoConfigMap.get(DayRecordDataDao.class).clone();
        dayRecordDataDaoConfig.initIdentityScope(type);

        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        dayRecordDataDao = new DayRecordDataDao(dayRecordDataDaoConfig, this);

        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(DayRecordData.class, dayRecordDataDao);
    }

    public void clear() {
        messageEntityDaoConfig.clearIdentityScope();
        dayRecordDataDaoConfig.clearIdentityScope();
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public DayRecordDataDao getDayRecordDataDao() {
        return dayRecordDataDao;
    }

}
