/*
 * Handles push broadcasts from the JPush SDK and turns them into app behaviour. Each broadcast
 * first starts the push service, logs its extras and posts a MessageEvent on EventBus. It then
 * branches on the intent action. For opened notifications and custom messages, getData flattens
 * the JSON extra into a string map, and its "msgType" field chooses MainActivity or
 * MessageListActivity, with a numeric type and a title as extras. Custom messages also go through
 * showNotification, which registers a channel keyed by the package name and posts a notification
 * that opens the same screen when tapped.
 */
package com.prilera.scf.common.jpush

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.PushService

import com.prilera.scf.R
import com.prilera.scf.common.event.MessageEvent
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.ui.message.MessageListActivity

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state besides the log tag, so each broadcast is handled on its own from the intent it
 * carries.
 */
class MyReceiver : BroadcastReceiver() {
    private val TAG = "MyReceiver"

    /**
     * Steps run in a fixed order: start the service, log, post the event, then branch. If the
     * intent has no extras, the bundle!! in the log call throws, the catch below takes it, and no
     * event or branch runs for that broadcast.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val pushServiceIntent = Intent(context, PushService::class.java)
            context.startService(pushServiceIntent)
            val bundle = intent.getExtras()
            LogUtil.d(
                TAG, "[MyReceiver] onReceive - " + intent.action + ", extras: " + printBundle(
                    bundle!!
                )
            )

            // Posted before the action is checked, so subscribers hear about every broadcast,
            // including registration and connection changes, not just messages.
            val messageEvent = MessageEvent("1")
            EventBus.getDefault().post(messageEvent)
            if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知")

                // Null when the JSON extra is missing, empty, malformed or has no msgType; then no
                // branch of the when matches and the intent keeps no target.
                val type = getData(bundle)["msgType"]
                val i = Intent()
                // The same mapping appears in showNotification and must be kept in step with it.
                // For example, "INVOICE" puts type 4 and its title on the intent and targets
                // MessageListActivity, while "NOTICE" targets MainActivity with no type or title.
                when (type) {
                    "NOTICE" -> {
                        i.setClass(context, MainActivity::class.java)
                    }
                    "ORDER_TRANSACTION" -> {
                        //订单交易消息
                        i.putExtra("type", 1)
                        i.putExtra("title", "订单交易消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "WAREHOUSE_RECEIPT" -> {
                        //入库单消息
                        i.putExtra("type", 2)
                        i.putExtra("title", "入库单消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "PROCUREMENT_RECONCILIATION" -> {
                        //采购对账消息
                        i.putExtra("type", 3)
                        i.putExtra("title", "采购对账消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "INVOICE" -> {
                        //发票消息
                        i.putExtra("type", 4)
                        i.putExtra("title", "发票消息")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "SUPPLIER_APPROVAL" -> {
                        //供应商审批
                        i.putExtra("type", 5)
                        i.putExtra("title", "供应商审批")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "APPROVAL_OF_CORE_ENTERPRISES" -> {
                        //核心企业审批
                        i.putExtra("type", 6)
                        i.putExtra("title", "核心企业审批")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "HUAWEI_COLLABORATION"->{
                        //华为协同消息
                        i.putExtra("type", 7)
                        i.putExtra("title", "华为协同")
                        i.setClass(context, MessageListActivity::class.java)
                    }
                    "NOTICE_RED_DOT"->{

                        // This case only shows a toast, and the intent gets no target class.
                        Toast.makeText(context, "NOTICE_RED_DOT", Toast.LENGTH_SHORT).show()
                    }

                }
                // Runs after the putExtra calls, so a bundle key named "type" or "title" would
                // overwrite the values set above. Otherwise the target screen gets the raw push
                // extras along with them.
                i.putExtras(bundle)


                // A receiver context has no task, so NEW_TASK is needed to start an activity.
                // CLEAR_TOP reuses an existing instance and removes the activities above it.
                // A type without a screen (none, unknown or the red dot) opens nothing.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                if (i.component != null) context.startActivity(i)
            } else if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
                // The id is only logged. If it is absent, regId!! throws and the catch block ends
                // the handling.
                val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId!!)
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
                LogUtil.d(
                    TAG,
                    "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE)!!
                )
                // Custom-message extras are read separately from the msgType routing that
                // showNotification does again on the same bundle.
                val extra = getData(bundle)
                //接收到消息进行处理
                val type = extra["type"]
                // A type of "1" only logs the deviceId and userId fields; nothing else acts on
                // them here.
                if (type != null && type == "1") {
                    val deviceId = extra["deviceId"]
                    val userId = extra["userId"]
                    Log.d(TAG, "$deviceId == $userId")
                }
                // In this class, this is the only action that posts a system notification itself.
                showNotification(context, bundle)

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知")
                // getInt returns 0 when the key is absent, so a 0 here may mean the id was
                // missing.
                val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action) {
                LogUtil.d(
                    TAG,
                    "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA)!!
                )
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
                // Defaults to false when the extra is missing, so a missing extra is logged as
                // disconnected.
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                LogUtil.w(TAG, "[MyReceiver] " + intent.action + " connected state change to " + connected)
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.action!!)
            }
        } catch (e: Exception) {
            // Every failure in the steps above, including the !! checks, ends here: the stack
            // trace is printed and the receiver returns normally.
            e.printStackTrace()
        }
    }

    /**
     * 向通知栏发送一条通知消息
     */
    private fun showNotification(context: Context, bundle: Bundle) {
        // On API levels below 26, the whole body is skipped and no notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e(TAG, "8.0处理了")
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Custom messages may not carry this key. Each one then gets an id of its own time, so
            // it does not replace the previous notification.
            val id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, System.currentTimeMillis().toInt())
            //创建一个NotificationChannel
            val channelId = context.packageName//channel的id，用包名作为id，这样能保证id独一无二
            val channelName = "消息通知" //channel的名字
            val importance = NotificationManager.IMPORTANCE_HIGH //重要级别
            // The channel id is the package name, so all notifications from this method share one
            // channel.
            val channel = NotificationChannel(channelId, channelName, importance)
            //配置channel
            //设置闪光灯
            channel.lightColor = Color.RED
            //设置震动
            channel.enableVibration(true)
            //状态栏显示角标
            channel.setShowBadge(true)
            // The first value is a delay and the rest alternate between vibrating and pausing, in
            // milliseconds: wait 100, vibrate 200, pause 300, and so on, 2800 ms in all.
            channel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            //在系统中注册这个channel 只有在创建的时候，channel的id、name、importance是可以设置的
            //以后就只能修改名字了，重要级别, 震动，闪光灯都不能修改了
            nm.createNotificationChannel(channel)
            // The builder is tied to the channel only through setChannelId below, which API 26 and
            // later require in order to show the notification.
            val builder = Notification.Builder(context)
            //通过bundle中标题字段作为通知标题
            val title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
            //通过bundle中内容字段，展示具体内容
            val content = bundle.getString(JPushInterface.EXTRA_ALERT)
            // This parses the JSON extra again. With no extra or malformed JSON the map is empty,
            // so type is null.
            val data = getData(bundle)
            val type = data["msgType"]
            val screenIntent = Intent()
            // With no msgType, screenIntent stays without a target.
            if (type != null) {
                // This mirrors the routing in onReceive, except that NOTICE_RED_DOT and unknown
                // types leave screenIntent without a class.
                when (type) {
                    "NOTICE" -> {
                        screenIntent.setClass(context, MainActivity::class.java)
                    }
                    "ORDER_TRANSACTION" -> {
                        //订单交易消息
                        screenIntent.putExtra("type", 1)
                        screenIntent.putExtra("title", "订单交易消息")
                        screenIntent.setClass(context, MessageListActivity::class.java)
                    }
                    "WAREHOUSE_RECEIPT" -> {
                        //入库单消息
                        screenIntent.putExtra("type", 2)
                        screenIntent.putExtra("title", "入库单消息")
                        screenIntent.setClass(context, MessageListActivity::class.java)
                    }
                    "PROCUREMENT_RECONCILIATION" -> {
                        //采购对账消息
                        screenIntent.putExtra("type", 3)
                        screenIntent.putExtra("title", "采购对账消息")
                        screenIntent.setClass(context, MessageListActivity::class.java)
                    }
                    "INVOICE" -> {
                        //发票消息
                        screenIntent.putExtra("type", 4)
                        screenIntent.putExtra("title", "发票消息")
                        screenIntent.setClass(context, MessageListActivity::class.java)
                    }
                    "SUPPLIER_APPROVAL" -> {
                        //供应商审批
                        screenIntent.putExtra("type", 5)
                        screenIntent.putExtra("title", "供应商审批")
                        screenIntent.setClass(context, MessageListActivity::class.java)
                    }
                    "APPROVAL_OF_CORE_ENTERPRISES" -> {
                        //核心企业审批
                        screenIntent.putExtra("type", 6)
                        screenIntent.putExtra("title", "核心企业审批")
                        screenIntent.setClass(context, MessageListActivity::class.java)
                    }
                    "HUAWEI_COLLABORATION"->{
                        //华为协同消息
                        screenIntent.putExtra("type", 7)
                        screenIntent.putExtra("title", "华为协同")
                        screenIntent.setClass(context, MessageListActivity::class.java)
                    }

                }
            }
            // A known msgType opens its screen right away, as well as posting the notification.
            screenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The activity starts before the notification is posted, so a routed message both
            // opens its screen and leaves an entry in the notification shade.
            if (screenIntent.component != null) context.startActivity(screenIntent)
            // The notification id is the request code, so each notification keeps its own
            // PendingIntent and opens its own message's screen.
            val pendingIntent = PendingIntent.getActivity(
                context,
                id,
                screenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The title and content may be null if the bundle lacks those keys; the notification
            // is still built with empty text.
            builder.setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(channelId)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)

            val notification = builder.build()
            // With FLAG_AUTO_CANCEL, tapping the notification removes it.
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            // Posting with an id that is already showing replaces that notification instead of
            // adding a new one.
            nm.notify(id, notification)
        }

    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        // This map is filled below but never returned; only the string is used.
        val map: HashMap<String, String> = HashMap()
        val sb = StringBuilder()
        // Each key is read with the getter that fits its type. The notification id is read as an
        // int and the connection flag as a boolean. Each field of the JSON extra gets its own
        // line: {"msgType":"INVOICE"} appends "[msgType - INVOICE]" after that key. Other values
        // are printed through get.
        for (key in bundle.keySet()) {
            if (JPushInterface.EXTRA_NOTIFICATION_ID == key) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
            } else if (JPushInterface.EXTRA_CONNECTION_CHANGE == key) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
            } else if (JPushInterface.EXTRA_EXTRA == key) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.i(TAG, "This message has no Extra data")
                    // An empty or missing JSON extra adds nothing to the output; other keys are
                    // still printed.
                    continue
                }
                try {
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val it = json.keys()
                    while (it.hasNext()) {
                        val myKey = it.next()
                        map[myKey] = json.optString(myKey)
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]")
                    }
                } catch (e: JSONException) {
                    // A malformed extra is logged, and the loop goes on to the remaining keys, so
                    // the result is partial but still returned.
                    LogUtil.e(TAG, "Get message extra JSON error!")
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key))
            }
        }

        return sb.toString()
    }

    /**
     * Returns the top-level fields of the JSON extra as strings read through optString; other
     * bundle keys are only logged. The result is never null; it is empty when the extra is
     * missing, empty or unparsable.
     */
    private fun getData(bundle: Bundle): Map<String, String> {
        val map: HashMap<String, String> = HashMap()
        for (key in bundle.keySet()) {
            if (JPushInterface.EXTRA_EXTRA == key) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.i(TAG, "This message has no Extra data")
                    continue
                }
                try {
                    // Keys are added only after the whole string parses, so a JSONException here
                    // leaves the map without any of these fields.
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val it = json.keys()
                    while (it.hasNext()) {
                        val myKey = it.next()
                        val value = json.optString(myKey)
                        map[myKey] = value
                        Log.d(TAG, myKey + " - " + json.optString(myKey))
                    }
                } catch (e: JSONException) {
                    LogUtil.e(TAG, "Get message extra JSON error!")
                }
            } else {
                // Non-JSON extras such as the notification id or alert text are logged but left
                // out of the returned map.
                Log.d(TAG, "\nkey:" + key + ", value:" + bundle.get(key))
            }
        }
        return map
    }
}
