/*
 * Built by DaoMaster.newSession, it makes one DAO per table, each on its own copy of the master's
 * config with the requested identity scope. Each DAO is registered under its entity class so the
 * session's generic calls find the right one.
 */
package com.library.musicplay.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a database opened through DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    private final MusicEntityDao musicEntityDao;
    private final SongListEntityDao songListEntityDao;
    private final HistoryEntityDao historyEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        musicEntityDao = new MusicEntityDao(config(daoConfigMap, MusicEntityDao.class, type), this);
        songListEntityDao = new SongListEntityDao(config(daoConfigMap, SongListEntityDao.class, type), this);
        historyEntityDao = new HistoryEntityDao(config(daoConfigMap, HistoryEntityDao.class, type), this);

        // Registration is keyed by entity class, so an insert or load through the session with a
        // MusicEntity goes to musicEntityDao.
        registerDao(MusicEntity.class, musicEntityDao);
        registerDao(SongListEntity.class, songListEntityDao);
        registerDao(HistoryEntity.class, historyEntityDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps the identity cache per session and leaves the master's config as it is.
        // daoConfigMap must hold daoClass, or get returns null and this line throws.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public MusicEntityDao getMusicEntityDao() {
        return musicEntityDao;
    }

    public SongListEntityDao getSongListEntityDao() {
        return songListEntityDao;
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }
}
