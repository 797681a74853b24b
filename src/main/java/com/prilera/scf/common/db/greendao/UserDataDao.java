/*
 * Maps UserData to the USER_DATA table for greenDAO. createTable and dropTable build the schema,
 * bindValues writes an entity into a prepared statement, readEntity rebuilds one from a cursor,
 * and the key methods tie the row id to UserData.id. Properties, createTable, bindValues and
 * readEntity all share one column order, so a new field must go in the same place in all four. The
 * package-private text helper reads a nullable text column and is reused by WareDetailBeanDao.
 */
package com.prilera.scf.common.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilera.scf.common.db.bean.UserData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DATA" (hand-written in the form greenDAO generates).
 */
public class UserDataDao extends AbstractDao<UserData, Long> {

    /**
     * The same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "USER_DATA";

    /**
     * Properties of entity UserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the column's position in the table and its offset in readEntity,
         * and the bind index is one higher. Example: UserName has ordinal 4, binds at index 5 and
         * is read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property UserDetailsId = new Property(2, String.class, "userDetailsId", false, "USER_DETAILS_ID");
        public final static Property UserType = new Property(3, String.class, "userType", false, "USER_TYPE");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property UserIcon = new Property(5, String.class, "userIcon", false, "USER_ICON");
        public final static Property UserPhone = new Property(6, String.class, "userPhone", false, "USER_PHONE");
        public final static Property RealName = new Property(7, String.class, "realName", false, "REAL_NAME");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property RoleId = new Property(9, String.class, "roleId", false, "ROLE_ID");
        public final static Property RoleName = new Property(10, String.class, "roleName", false, "ROLE_NAME");
    }

    public UserDataDao(DaoConfig config) {
        super(config);
    }

    public UserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so it can run on a
        // database that already has the table; DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT," +
                "\"USER_DETAILS_ID\" TEXT," +
                "\"USER_TYPE\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"USER_ICON\" TEXT," +
                "\"USER_PHONE\" TEXT," +
                "\"REAL_NAME\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"ROLE_ID\" TEXT," +
                "\"ROLE_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error;
        // DaoMaster.DevOpenHelper passes true before it recreates the tables.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserData entity) {
        // Clearing first matters because null fields are left unbound. A reused statement would
        // otherwise keep the previous entity's values, while cleared parameters go in as NULL.
        stmt.clearBindings();
        // A null id leaves the key unbound, so an insert gets a new row id from AUTOINCREMENT.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] values = {entity.userId, entity.userDetailsId, entity.userType, entity.userName,
                entity.userIcon, entity.userPhone, entity.realName, entity.email, entity.roleId,
                entity.roleName};
        // Text fields start at bind index 2 because index 1 is the id, so the array must stay in
        // Properties order: userId binds at 2 and roleName at 11.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserData entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 0 is the id column, and a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserData readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below.
        UserData entity = new UserData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserData entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.userId = text(cursor, offset + 1);
        entity.userDetailsId = text(cursor, offset + 2);
        entity.userType = text(cursor, offset + 3);
        entity.userName = text(cursor, offset + 4);
        entity.userIcon = text(cursor, offset + 5);
        entity.userPhone = text(cursor, offset + 6);
        entity.realName = text(cursor, offset + 7);
        entity.email = text(cursor, offset + 8);
        entity.roleId = text(cursor, offset + 9);
        entity.roleName = text(cursor, offset + 10);
    }

    /**
     * Keeps SQL NULL as Java null; it is package-private so WareDetailBeanDao can use it.
     */
    static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserData entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes address this
        // row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserData entity) {
        // Gives null for a null entity and for an entity that has not been inserted yet.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UserData entity) {
        // greenDAO's save uses this to choose an update over an insert; the entity must not be
        // null here.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that values can be written back into entities, as
        // updateKeyAfterInsert does with the row id.
        return true;
    }
}
