/*
 * Wraps the greenDAO UserDataDao in one shared instance whose methods read, add, change and remove
 * UserData rows matched by userId. Add, delete and update first look the record up through
 * getUserById, so a duplicate add or a change to a missing user is logged and skipped instead of
 * reaching the DAO.
 */
package com.prilera.scf.common.db;

import android.util.Log;

import com.prilera.scf.MyApplication;
import com.prilera.scf.common.db.bean.UserData;
import com.prilera.scf.common.db.greendao.UserDataDao;

import java.util.List;

public class UserDataBeanUtil {

    private static UserDataBeanUtil instance;
    /**
     * Taken from the application's DaoSession once, when the instance is built.
     */
    private UserDataDao userDao;


    private UserDataBeanUtil() {
        this.userDao = MyApplication.getInstance().getDaoSession().getUserDataDao();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from building two.
     */
    public static UserDataBeanUtil getInstance() {
        if (instance==null){
            synchronized (UserDataBeanUtil.class){
                if (instance==null){
                    instance = new UserDataBeanUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param userBean 添加一条联系人信息到数据库
     */
    public void addContacts(UserData userBean) {
        // Example: adding a user whose userId is already stored finds it here, so the second call
        // only logs and nothing is inserted.
        UserData bean = getUserById(userBean.userId);
        if (bean == null) {
            Log.d("UserDataBeanUtil", "写入成功");
            userDao.insert(userBean);
        } else {
            Log.d("UserDataBeanUtil", "写入失败！数据已经存在");
        }
    }

    /**
     * @param userBean 删除数据库的一条联系人信息
     */
    public void deleteContacts(UserData userBean) {
        UserData bean = getUserById(userBean.userId);
        if (bean != null) {
            Log.d("UserDataBeanUtil", "删除成功");
            userDao.delete(userBean);
        } else {
            Log.d("UserDataBeanUtil", "删除失败！数据不存在");
        }
    }

    /**
     * 删除所有的数据
     */
    public void deleteAllContact() {
        // The test is on null, not on size, so an empty list still reaches deleteAll.
        List<UserData> beans = getAll();
        if (beans != null) {
            userDao.deleteAll();
            Log.d("UserDataBeanUtil", "删除全部数据成功");
        } else {
            Log.d("UserDataBeanUtil", "删除失败！数据不存在");
        }
    }

    /**
     * @param userBean 要修改的联系人
     */
    public void updateContacts(UserData userBean) {
        UserData bean = getUserById(userBean.userId);
        if (bean != null) {
            Log.d("UserDataBeanUtil", "修改成功");
            userDao.update(userBean);
        } else {
            Log.d("UserDataBeanUtil", "修改失败！数据不存在");
        }
    }

    /**
     * @param id 用户的账号
     * @return 读出用户ID是id的联系人
     */
    public UserData getUserById(String id) {
        // greenDAO's unique() gives null when no row matches the userId and throws if more than
        // one does.
        UserData userBean = userDao.queryBuilder()
                        .where(UserDataDao.Properties.UserId.eq(id))
                        .unique();
        if (userBean != null) {
            Log.d("UserDataBeanUtil", "查询成功");
        } else {
            Log.d("UserDataBeanUtil", "查询失败！数据不存在");
            userBean = null;
        }
        return userBean;
    }

    /**
     * @return 读出数据库中所有的联系人信息
     */
    public List<UserData> getAll() {
        List<UserData> beans;
        Log.d("UserDataBeanUtil", "查询集合");
        beans = userDao.queryBuilder()
                .list();
        if (beans != null) {
            Log.d("UserDataBeanUtil", "查询成功");
        } else {
            Log.d("UserDataBeanUtil", "查询失败！数据不存在");
            beans = null;
        }
        return beans;
    }
}
