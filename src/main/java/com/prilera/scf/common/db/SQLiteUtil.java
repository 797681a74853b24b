/*
 * Holds one lazily created instance that keeps the application's DaoSession; getInstance creates
 * it on first call under a class lock, and the constructor reads the session once.
 */
package com.prilera.scf.common.db;

import com.prilera.scf.MyApplication;
import com.prilera.scf.common.db.greendao.DaoSession;

public class SQLiteUtil {
    private static SQLiteUtil instance;
    private DaoSession daoSession;


    private SQLiteUtil() {
        daoSession = MyApplication.getInstance().getDaoSession();
    }

    public static SQLiteUtil getInstance() {
        if (instance==null){
            synchronized (SQLiteUtil.class){
                if (instance==null){
                    instance = new SQLiteUtil();
                }
            }
        }
        return instance;
    }


}
