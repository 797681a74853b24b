/*
 * Forwards each message unchanged, with its tag, to the matching android.util.Log level, so the
 * push receiver logs through one object.
 */
package com.prilera.scf.common.jpush

import android.util.Log

/**
 * The push receiver's log lines, by level.
 */
object LogUtil {

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
