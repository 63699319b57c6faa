package com.quatatec.doudouyima.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quatatec.doudouyima.module.record.bean.DayRecordData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Data access object for DayRecordData rows in the DAY_RECORD_DATA table, keyed by the Long _id
 * column. 日历每天的记录（经期、流量、疼痛、心情、体温、症状……）。
 * Property ordinals, the column order in createTable, the 1-based bind indices and the cursor
 * offsets all follow one order, so a column added or moved must change all four places together.
 * The cached calendarDay of the entity is not stored; it is worked out again from date.
 */
public class DayRecordDataDao extends AbstractDao<DayRecordData, Long> {

    /**
     * This name is also written out literally in createTable and dropTable, so renaming the table
     * means editing those strings too.
     */
    public static final String TABLENAME = "DAY_RECORD_DATA";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property FlowIndex = new Property(2, int.class, "flowIndex", false, "FLOW_INDEX");
        public final static Property PainIndex = new Property(3, int.class, "painIndex", false, "PAIN_INDEX");
        public final static Property MoodIndex = new Property(4, int.class, "moodIndex", false, "MOOD_INDEX");
        public final static Property Temperature = new Property(5, String.class, "temperature", false, "TEMPERATURE");
        public final static Property Weight = new Property(6, String.class, "weight", false, "WEIGHT");
        public final static Property Symptom = new Property(7, String.class, "symptom", false, "SYMPTOM");
        public final static Property IsSex = new Property(8, int.class, "isSex", false, "IS_SEX");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property RecordType = new Property(10, int.class, "recordType", false, "RECORD_TYPE");
        public final static Property IsStartDate = new Property(11, boolean.class, "isStartDate", false, "IS_START_DATE");
        public final static Property IsOvulationDay = new Property(12, boolean.class, "isOvulationDay", false, "IS_OVULATION_DAY");
    }


    public DayRecordDataDao(DaoConfig config) {
        super(config);
    }
    
    public DayRecordDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DATE is unique: one row per day. A new record for a day that is already stored (id
        // still null) replaces the old row in insertOrReplace instead of adding a second one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_RECORD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT UNIQUE ," + // 1: date
                "\"FLOW_INDEX\" INTEGER NOT NULL ," + // 2: flowIndex
                "\"PAIN_INDEX\" INTEGER NOT NULL ," + // 3: painIndex
                "\"MOOD_INDEX\" INTEGER NOT NULL ," + // 4: moodIndex
                "\"TEMPERATURE\" TEXT," + // 5: temperature
                "\"WEIGHT\" TEXT," + // 6: weight
                "\"SYMPTOM\" TEXT," + // 7: symptom
                "\"IS_SEX\" INTEGER NOT NULL ," + // 8: isSex
                "\"USER_ID\" TEXT," + // 9: userId
                "\"RECORD_TYPE\" INTEGER NOT NULL ," + // 10: recordType
                "\"IS_START_DATE\" INTEGER NOT NULL ," + // 11: isStartDate
                "\"IS_OVULATION_DAY\" INTEGER NOT NULL );"); // 12: isOvulationDay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_RECORD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DayRecordData entity) {
        // Statements are reused between rows. Without clearing, a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert lets SQLite assign the _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getFlowIndex());
        stmt.bindLong(4, entity.getPainIndex());
        stmt.bindLong(5, entity.getMoodIndex());
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(6, temperature);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(7, weight);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(8, symptom);
        }
        stmt.bindLong(9, entity.getIsSex());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        stmt.bindLong(11, entity.getRecordType());
        // Booleans are stored as 1 or 0 in NOT NULL INTEGER columns.
        stmt.bindLong(12, entity.getIsStartDate() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsOvulationDay() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DayRecordData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getFlowIndex());
        stmt.bindLong(4, entity.getPainIndex());
        stmt.bindLong(5, entity.getMoodIndex());
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(6, temperature);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(7, weight);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(8, symptom);
        }
        stmt.bindLong(9, entity.getIsSex());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        stmt.bindLong(11, entity.getRecordType());
        stmt.bindLong(12, entity.getIsStartDate() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsOvulationDay() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DayRecordData readEntity(Cursor cursor, int offset) {
        // The arguments follow the DayRecordData full constructor's parameter order, which
        // matches the column order here.
        DayRecordData entity = new DayRecordData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.getInt(offset + 2), // flowIndex
            cursor.getInt(offset + 3), // painIndex
            cursor.getInt(offset + 4), // moodIndex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // temperature
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weight
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // symptom
            cursor.getInt(offset + 8), // isSex
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
            cursor.getInt(offset + 10), // recordType
            cursor.getShort(offset + 11) != 0, // isStartDate
            cursor.getShort(offset + 12) != 0 // isOvulationDay
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DayRecordData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFlowIndex(cursor.getInt(offset + 2));
        entity.setPainIndex(cursor.getInt(offset + 3));
        entity.setMoodIndex(cursor.getInt(offset + 4));
        entity.setTemperature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSymptom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsSex(cursor.getInt(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecordType(cursor.getInt(offset + 10));
        entity.setIsStartDate(cursor.getShort(offset + 11) != 0);
        entity.setIsOvulationDay(cursor.getShort(offset + 12) != 0);
        // The date may have changed, so the cached CalendarDay is dropped and parsed again.
        entity.setCalendarDay(null);
     }
    
    /**
     * The rowId returned by the insert becomes the entity's id, so the next save of the same
     * instance updates its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DayRecordData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DayRecordData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DayRecordData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
