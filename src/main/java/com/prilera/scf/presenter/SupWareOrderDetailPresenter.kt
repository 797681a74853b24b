/*
 * Presenter behind a warehouse-receipt detail screen: it loads a receipt, stores its purchase
 * lines in a local table, sends a status update with a remark, uploads a picture and records an
 * uploaded attachment. getData parses the response into WareDetailVo. It then replaces the local
 * rows through setData before handing the data to the view. updateStatus turns WareDetailBean rows
 * back into WareDetailPurchase objects for its request. upload runs its request on a new thread
 * and sends only the loading message through handler. saveStorageAccessory reports success to the
 * view as a one-item FileVo list built from its own arguments.
 */
package com.prilera.scf.presenter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lib.net.util.FileUtil
import com.prilera.scf.common.db.WareDetailBeanUtil
import com.prilera.scf.common.db.bean.WareDetailBean
import com.prilera.scf.common.net.RequestUpload
import com.prilera.scf.common.net.RequestWork
import com.prilera.scf.common.net.RequestWorkSup
import com.prilera.scf.common.utils.StringUtils
import com.prilera.scf.model.DataBean
import com.prilera.scf.model.FileVo
import com.prilera.scf.model.WareDetailPurchase
import com.prilera.scf.model.WareDetailVo
import com.prilera.scf.view.SupWareOrderDetailView

import java.io.File

class SupWareOrderDetailPresenter : BasePresenter<SupWareOrderDetailView>() {

    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates the
     * presenter. handleMessage shows a loading view with msg.obj as text, so the sender must set
     * obj, as upload's onStart does.
     */
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            mvpView!!.showLoading(msg!!.obj.toString())
        }
    }

    /**
     * 查询仓单下的采购单列表的基础信息
     */
    fun getData(id: String, userId: String) {
        checkViewAttached()
        RequestWork(mContext).getStorageById(id, userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {}
            override fun onStart() {}
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The whole response is mapped to WareDetailVo, and its data field is read without
                // a null check.
                val listObjVo = Gson().fromJson(responseJsonString, WareDetailVo::class.java)
                val data = listObjVo.data
                // setData runs before loadData, so the local table already holds the new purchase
                // rows when the view receives the data.
                setData(data.purchaseList)
                mvpView!!.loadData(data)
            }

            override fun onFinish() {}

        })
    }

    /**
     * 将获取到的仓单详情（采购单离线库存列表）数据存入数据库，便于处理
     */
    private fun setData(list: List<WareDetailPurchase>) {
        val dao = WareDetailBeanUtil.getInstance()
        // Clearing first means the table only ever holds the purchase lines of the most recently
        // loaded receipt.
        dao.deleteAll()
        for (i in 0 until list.size) {
            val bean = list[i]
            // rowId is the position in the list, so three purchases are stored as 0, 1 and 2 in
            // server order. Because the table was just cleared, these numbers start over on every
            // load.
            val rowId = i.toLong()
            val id = bean.id
            val unit = bean.unit
            val afterTaxMoney = bean.afterTaxMoney
            val billType = bean.billType
            val billTypeName = bean.billTypeName
            val checkStatus = bean.checkStatus
            val description = bean.description
            val gdSpecification = bean.gdSpecification
            val ljNum = bean.ljNum
            val locationNum = bean.locationNum
            val locationNumRemark = bean.locationNumRemark
            val number = bean.number
            val orderNumber = bean.orderNumber
            val preTaxMoney = bean.preTaxMoney
            val productName = bean.productName
            val rptTime = bean.rptTime
            val status = bean.status
            val storageId = bean.storageId
            val storageNum = bean.storageNum
            val suppCode = bean.suppCode
            val suppName = bean.suppName
            val taxMoney = bean.taxMoney
            val tradeShortName = bean.tradeShortName
            val unitRemark = bean.unitRemark
            // Every stored row starts with result set to false.
            val result = false
            val wareDetailBean = WareDetailBean(
                    rowId, id, unit, afterTaxMoney, billType, billTypeName,
                    checkStatus, description, gdSpecification, ljNum, locationNum, locationNumRemark,
                    number, orderNumber, preTaxMoney, productName, rptTime, status,
                    storageId, storageNum, suppCode, suppName, taxMoney, tradeShortName,
                    unitRemark, result)
            dao.addDataBean(wareDetailBean)
        }
    }

    /**
     * 更新采购单状态
     */
    fun updateStatus(id: String, userId: String, msg: String, list: List<WareDetailBean>) {
        checkViewAttached()
        // Only a zero-length remark is rejected here; a remark of spaces passes on to the request.
        if (msg.isEmpty()) {
            mvpView!!.toastShowShort("备注不能为空")
        } else {
            val dataList = mutableListOf<WareDetailPurchase>()
            // With an empty list no request is sent and no message is shown, so the view gets no
            // callback at all.
            if (list.isNotEmpty()) {
                for (i in 0 until list.size) {
                    val bean = list[i]
                    val beanId = bean.beanId
                    // Only some fields pass through StringUtils().formatString. locationNumRemark
                    // and tradeShortName default to an empty string when null, and the rest are
                    // copied as stored.
                    val unit = StringUtils().formatString(bean.unit)
                    val afterTaxMoney = StringUtils().formatString(bean.afterTaxMoney)
                    val billType = bean.billType
                    val billTypeName = bean.billTypeName
                    val checkStatus = bean.checkStatus
                    val description = bean.description
                    val gdSpecification = StringUtils().formatString(bean.gdSpecification)
                    val ljNum = StringUtils().formatString(bean.ljNum)
                    val locationNum = bean.locationNum
                    val locationNumRemark = bean.locationNumRemark ?: ""
                    val number = StringUtils().formatString(bean.number)
                    val orderNumber = bean.orderNumber
                    val preTaxMoney = StringUtils().formatString(bean.preTaxMoney)
                    val productName = StringUtils().formatString(bean.productName)
                    val rptTime = StringUtils().formatString(bean.rptTime)
                    val status = bean.status
                    val storageId = bean.storageId
                    val storageNum = bean.storageNum
                    val suppCode = bean.suppCode
                    val suppName = bean.suppName
                    val taxMoney = StringUtils().formatString(bean.taxMoney)
                    val tradeShortName = bean.tradeShortName ?: ""
                    val unitRemark = StringUtils().formatString(bean.unitRemark)
                    val wareDetailPurchase = WareDetailPurchase(
                            beanId, unit, afterTaxMoney, billType, billTypeName, checkStatus,
                            description, gdSpecification, ljNum, locationNum, locationNumRemark,
                            number, orderNumber, preTaxMoney, productName, rptTime, status,
                            storageId, storageNum, suppCode, suppName, taxMoney, tradeShortName,
                            unitRemark)
                    dataList.add(wareDetailPurchase)
                }
                // One request carries all converted rows, together with the receipt id, user id
                // and remark.
                RequestWorkSup(mContext).updateStatus(id, userId, msg, dataList, object : HttpRequestCallback {
                    override fun notOpenLocalNet() {}
                    override fun onStart() {
                        mvpView!!.showLoading("")
                    }

                    override fun onFailure(description: String) {
                        mvpView!!.toastShowShort(description)
                    }

                    override fun onSuccess(responseJsonString: String) {
                        Log.d("responseJsonString", responseJsonString)
                        // Success only ends the screen flow through the view; the loading view is
                        // hidden separately in onFinish, which the failure path also relies on.
                        mvpView!!.onFinish()
                    }

                    override fun onFinish() {
                        mvpView!!.hideLoading()
                    }

                })
            }

        }

    }

    fun upload(picUrl: String) {
        val file = File(picUrl)
        // The file name and suffix are taken apart and rejoined with a dot, for example "photo"
        // and "jpg" become "photo.jpg". That joined name is both sent with the upload and stored
        // in the resulting FileVo.
        val name = FileUtil.getFileName(file.path)
        val suffix = FileUtil.getSuffix(file.path)
        // The request runs on a new thread. Only onStart goes through handler; onFailure, onSuccess
        // and onFinish call the view directly from the callback's thread.
        val t: Thread = Thread(Runnable {
            val requestUpload = RequestUpload(mContext)
            requestUpload.uploadFile(name + "." + suffix, file.path, file, object : HttpRequestCallback {
                override fun notOpenLocalNet() {}
                override fun onStart() {
                    // Message.obtain takes a message from the shared pool, and obj carries the
                    // text that handler passes to showLoading.
                    val msg = Message.obtain()
                    msg.obj = "正在上传图片……"
                    handler.sendMessage(msg) // 指的是给Handler发送消息，让它处理。
                }

                override fun onFailure(description: String) {
                    mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    // The response's data field is read as the uploaded file's URL and paired with
                    // the rebuilt file name.
                    val dataBean = Gson().fromJson(responseJsonString, DataBean::class.java)
                    val url: String = dataBean.data
                    val fileVo = FileVo(url, "$name.$suffix")
                    // Here loadData receives a FileVo, unlike the receipt data passed to it in
                    // getData.
                    mvpView!!.loadData(fileVo)
                }

                override fun onFinish() {
                    mvpView!!.hideLoading()
                }

            })
        })
        //启动线程
        t.start()
    }

    /**
     * 保存入库附件
     */
    fun saveStorageAccessory(id: String, userId: String, uri: String, name: String) {
        checkViewAttached()
        RequestWorkSup(mContext).saveStorageAccessory(id, userId, uri, name, object : HttpRequestCallback {
            override fun notOpenLocalNet() {}
            override fun onStart() {}

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The list is built from the method's own uri and name, not from the response,
                // which is only logged.
                val listFile: MutableList<FileVo> = mutableListOf()
                val fileVo = FileVo(uri, name)
                listFile.add(fileVo)
                mvpView!!.loadView(listFile)
            }

            override fun onFinish() {}

        })
    }
}
