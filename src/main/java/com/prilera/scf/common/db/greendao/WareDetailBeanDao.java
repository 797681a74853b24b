/*
 * Maps WareDetailBean to the WARE_DETAIL_BEAN table in the same way UserDataDao does for users.
 * The table has 26 columns: the autoincrement id, 23 nullable text columns, an int billType kept
 * NOT NULL, and a nullable Boolean isUpdate stored as an INTEGER. Properties, createTable,
 * bindValues and readEntity must keep the same column order. Apart from the id, only billType and
 * isUpdate leave the text pattern. DaoMaster creates and drops this table together with USER_DATA.
 */
package com.prilera.scf.common.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilera.scf.common.db.bean.WareDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WARE_DETAIL_BEAN" (hand-written in the form greenDAO generates).
 */
public class WareDetailBeanDao extends AbstractDao<WareDetailBean, Long> {

    /**
     * The same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "WARE_DETAIL_BEAN";

    /**
     * Properties of entity WareDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its offset in readEntity, and the
         * bind index is one higher. Example: ProductName has ordinal 15, is bound at 16 and is
         * read at offset + 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BeanId = new Property(1, String.class, "beanId", false, "BEAN_ID");
        public final static Property Unit = new Property(2, String.class, "unit", false, "UNIT");
        public final static Property AfterTaxMoney = new Property(3, String.class, "afterTaxMoney", false, "AFTER_TAX_MONEY");
        /**
         * int.class marks a primitive, which is why the column is NOT NULL, bindValues always
         * binds it, and readEntity reads it without a null check.
         */
        public final static Property BillType = new Property(4, int.class, "billType", false, "BILL_TYPE");
        public final static Property BillTypeName = new Property(5, String.class, "billTypeName", false, "BILL_TYPE_NAME");
        public final static Property CheckStatus = new Property(6, String.class, "checkStatus", false, "CHECK_STATUS");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property GdSpecification = new Property(8, String.class, "gdSpecification", false, "GD_SPECIFICATION");
        public final static Property LjNum = new Property(9, String.class, "ljNum", false, "LJ_NUM");
        public final static Property LocationNum = new Property(10, String.class, "locationNum", false, "LOCATION_NUM");
        public final static Property LocationNumRemark = new Property(11, String.class, "locationNumRemark", false, "LOCATION_NUM_REMARK");
        public final static Property Number = new Property(12, String.class, "number", false, "NUMBER");
        public final static Property OrderNumber = new Property(13, String.class, "orderNumber", false, "ORDER_NUMBER");
        public final static Property PreTaxMoney = new Property(14, String.class, "preTaxMoney", false, "PRE_TAX_MONEY");
        public final static Property ProductName = new Property(15, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property RptTime = new Property(16, String.class, "rptTime", false, "RPT_TIME");
        public final static Property Status = new Property(17, String.class, "status", false, "STATUS");
        public final static Property StorageId = new Property(18, String.class, "storageId", false, "STORAGE_ID");
        public final static Property StorageNum = new Property(19, String.class, "storageNum", false, "STORAGE_NUM");
        public final static Property SuppCode = new Property(20, String.class, "suppCode", false, "SUPP_CODE");
        public final static Property SuppName = new Property(21, String.class, "suppName", false, "SUPP_NAME");
        public final static Property TaxMoney = new Property(22, String.class, "taxMoney", false, "TAX_MONEY");
        public final static Property TradeShortName = new Property(23, String.class, "tradeShortName", false, "TRADE_SHORT_NAME");
        public final static Property UnitRemark = new Property(24, String.class, "unitRemark", false, "UNIT_REMARK");
        /**
         * Boolean.class is the nullable wrapper, so IS_UPDATE can hold NULL as well as 1 and 0.
         */
        public final static Property IsUpdate = new Property(25, Boolean.class, "isUpdate", false, "IS_UPDATE");
    }

    public WareDetailBeanDao(DaoConfig config) {
        super(config);
    }

    public WareDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so it can run on a
        // database that already has the table; DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WARE_DETAIL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BEAN_ID\" TEXT," +
                "\"UNIT\" TEXT," +
                "\"AFTER_TAX_MONEY\" TEXT," +
                "\"BILL_TYPE\" INTEGER NOT NULL," +
                "\"BILL_TYPE_NAME\" TEXT," +
                "\"CHECK_STATUS\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"GD_SPECIFICATION\" TEXT," +
                "\"LJ_NUM\" TEXT," +
                "\"LOCATION_NUM\" TEXT," +
                "\"LOCATION_NUM_REMARK\" TEXT," +
                "\"NUMBER\" TEXT," +
                "\"ORDER_NUMBER\" TEXT," +
                "\"PRE_TAX_MONEY\" TEXT," +
                "\"PRODUCT_NAME\" TEXT," +
                "\"RPT_TIME\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"STORAGE_ID\" TEXT," +
                "\"STORAGE_NUM\" TEXT," +
                "\"SUPP_CODE\" TEXT," +
                "\"SUPP_NAME\" TEXT," +
                "\"TAX_MONEY\" TEXT," +
                "\"TRADE_SHORT_NAME\" TEXT," +
                "\"UNIT_REMARK\" TEXT," +
                "\"IS_UPDATE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error;
        // DaoMaster.DevOpenHelper passes true before it recreates the tables.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WARE_DETAIL_BEAN\"");
    }

    /**
     * A null value is skipped, so the parameter keeps the NULL left by clearBindings and the
     * column is stored as NULL.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WareDetailBean entity) {
        // Clearing first matters because null fields are left unbound. A reused statement would
        // otherwise keep the previous bean's values in those places.
        stmt.clearBindings();
        // A null id leaves the key unbound, so an insert gets a new row id from AUTOINCREMENT.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // Text fields bind at ordinal + 1, from beanId at 2 to unitRemark at 25, with index 5
        // taken by billType.
        bindText(stmt, 2, entity.beanId);
        bindText(stmt, 3, entity.unit);
        bindText(stmt, 4, entity.afterTaxMoney);
        // Bound unconditionally because billType is a primitive int, so 0 is stored as 0 and never
        // as NULL, which keeps the NOT NULL column satisfied.
        stmt.bindLong(5, entity.billType);
        bindText(stmt, 6, entity.billTypeName);
        bindText(stmt, 7, entity.checkStatus);
        bindText(stmt, 8, entity.description);
        bindText(stmt, 9, entity.gdSpecification);
        bindText(stmt, 10, entity.ljNum);
        bindText(stmt, 11, entity.locationNum);
        bindText(stmt, 12, entity.locationNumRemark);
        bindText(stmt, 13, entity.number);
        bindText(stmt, 14, entity.orderNumber);
        bindText(stmt, 15, entity.preTaxMoney);
        bindText(stmt, 16, entity.productName);
        bindText(stmt, 17, entity.rptTime);
        bindText(stmt, 18, entity.status);
        bindText(stmt, 19, entity.storageId);
        bindText(stmt, 20, entity.storageNum);
        bindText(stmt, 21, entity.suppCode);
        bindText(stmt, 22, entity.suppName);
        bindText(stmt, 23, entity.taxMoney);
        bindText(stmt, 24, entity.tradeShortName);
        bindText(stmt, 25, entity.unitRemark);
        // true binds 1 and false binds 0, while null leaves IS_UPDATE unbound and therefore NULL.
        if (entity.isUpdate != null) {
            stmt.bindLong(26, entity.isUpdate ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WareDetailBean entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 0 is the id column, and a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WareDetailBean readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below.
        WareDetailBean entity = new WareDetailBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WareDetailBean entity, int offset) {
        entity.id = readKey(cursor, offset);
        // Text columns go through UserDataDao.text, which keeps SQL NULL as null instead of an
        // empty string.
        entity.beanId = UserDataDao.text(cursor, offset + 1);
        entity.unit = UserDataDao.text(cursor, offset + 2);
        entity.afterTaxMoney = UserDataDao.text(cursor, offset + 3);
        // The column is NOT NULL and always bound, so getInt needs no null check here.
        entity.billType = cursor.getInt(offset + 4);
        entity.billTypeName = UserDataDao.text(cursor, offset + 5);
        entity.checkStatus = UserDataDao.text(cursor, offset + 6);
        entity.description = UserDataDao.text(cursor, offset + 7);
        entity.gdSpecification = UserDataDao.text(cursor, offset + 8);
        entity.ljNum = UserDataDao.text(cursor, offset + 9);
        entity.locationNum = UserDataDao.text(cursor, offset + 10);
        entity.locationNumRemark = UserDataDao.text(cursor, offset + 11);
        entity.number = UserDataDao.text(cursor, offset + 12);
        entity.orderNumber = UserDataDao.text(cursor, offset + 13);
        entity.preTaxMoney = UserDataDao.text(cursor, offset + 14);
        entity.productName = UserDataDao.text(cursor, offset + 15);
        entity.rptTime = UserDataDao.text(cursor, offset + 16);
        entity.status = UserDataDao.text(cursor, offset + 17);
        entity.storageId = UserDataDao.text(cursor, offset + 18);
        entity.storageNum = UserDataDao.text(cursor, offset + 19);
        entity.suppCode = UserDataDao.text(cursor, offset + 20);
        entity.suppName = UserDataDao.text(cursor, offset + 21);
        entity.taxMoney = UserDataDao.text(cursor, offset + 22);
        entity.tradeShortName = UserDataDao.text(cursor, offset + 23);
        entity.unitRemark = UserDataDao.text(cursor, offset + 24);
        // NULL stays null; any other value counts as true when it is nonzero, so a stored 1 reads
        // as true and 0 as false.
        entity.isUpdate = cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(WareDetailBean entity, long rowId) {
        // Writes the new row id into the bean so that later updates and deletes address this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(WareDetailBean entity) {
        // Gives null for a null bean and for a bean that has not been inserted yet.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(WareDetailBean entity) {
        // greenDAO's save uses this to choose an update over an insert; the bean must not be null
        // here.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that values can be written back into beans, as
        // updateKeyAfterInsert does with the row id.
        return true;
    }
}
