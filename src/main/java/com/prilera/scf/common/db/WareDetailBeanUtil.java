/*
 * Keeps one shared WareDetailBeanDao and offers lookups, inserts, updates and deletes of
 * WareDetailBean rows identified by the beanId string. Each single-row write calls getDataById
 * first, so inserting a beanId already present, or updating or deleting one that is absent, only
 * logs and leaves the table unchanged.
 */
package com.prilera.scf.common.db;

import android.util.Log;

import com.prilera.scf.MyApplication;
import com.prilera.scf.common.db.bean.WareDetailBean;
import com.prilera.scf.common.db.greendao.WareDetailBeanDao;

import java.util.List;

public class WareDetailBeanUtil {

    private static WareDetailBeanUtil instance;
    private WareDetailBeanDao beanDao;


    private WareDetailBeanUtil() {
        this.beanDao = MyApplication.getInstance().getDaoSession().getWareDetailBeanDao();
    }

    /**
     * Lazily builds the instance on first call; the second null check inside the class lock keeps
     * two racing callers from each creating one.
     */
    public static WareDetailBeanUtil getInstance() {
        if (instance==null){
            synchronized (WareDetailBeanUtil.class){
                if (instance==null){
                    instance = new WareDetailBeanUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param dataBean 添加一条信息到数据库
     */
    public void addDataBean(WareDetailBean dataBean) {
        // The duplicate check uses beanId, not the autoincrement id, so a second bean carrying the
        // same beanId is skipped even when its id is null.
        WareDetailBean bean = getDataById(dataBean.beanId);
        if (bean == null) {
            Log.d("SQLiteUtil", "写入成功");
            beanDao.insert(dataBean);
        } else {
            Log.d("SQLiteUtil", "写入失败！数据已经存在");
        }
    }

    /**
     * @param dataBean 删除数据库的一条信息
     */
    public void deleteDataBean(WareDetailBean dataBean) {
        WareDetailBean bean = getDataById(dataBean.beanId);
        if (bean != null) {
            Log.d("SQLiteUtil", "删除成功");
            beanDao.delete(dataBean);
        } else {
            Log.d("SQLiteUtil", "删除失败！数据不存在");
        }
    }

    /**
     * 删除所有的数据
     */
    public void deleteAll() {
        // Only a null result from getAll prevents the clear; an empty table still runs deleteAll
        // and logs success.
        List<WareDetailBean> beans = getAll();
        if (beans != null) {
            beanDao.deleteAll();
            Log.d("SQLiteUtil", "删除全部数据成功");
        } else {
            Log.d("SQLiteUtil", "删除失败！数据不存在");
        }
    }

    /**
     * @param dataBean 要修改的信息
     */
    public void updateDataBean(WareDetailBean dataBean) {
        WareDetailBean bean = getDataById(dataBean.beanId);
        if (bean != null) {
            Log.d("SQLiteUtil", "修改成功");
            beanDao.update(dataBean);
        } else {
            Log.d("SQLiteUtil", "修改失败！数据不存在");
        }
    }

    /**
     * @param id 数据的beanId
     * @return 读出beanId是id的信息
     */
    public WareDetailBean getDataById(String id) {
        // unique() returns null for no match, which the callers above treat as absent, and throws
        // when several rows share the beanId.
        WareDetailBean data = beanDao.queryBuilder()
                .where(WareDetailBeanDao.Properties.BeanId.eq(id))
                .unique();
        if (data != null) {
            Log.d("SQLiteUtil", "查询对象成功");
        } else {
            Log.d("SQLiteUtil", "查询对象失败！数据不存在");
            data = null;
        }
        return data;
    }

    /**
     * @return 读出数据库中所有的信息
     */
    public List<WareDetailBean> getAll() {
        List<WareDetailBean> beans;
        beans = beanDao.queryBuilder().list();
        if (beans != null) {
            Log.d("SQLiteUtil", "查询集合成功");
        } else {
            Log.d("SQLiteUtil", "查询集合失败！数据不存在");
            beans = null;
        }
        return beans;
    }

}
