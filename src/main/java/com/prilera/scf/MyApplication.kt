package com.prilera.scf

import android.app.Application
import com.nadia.totoro.data.PreferencesUtil
import com.prilera.scf.common.db.greendao.DaoMaster
import com.prilera.scf.common.db.greendao.DaoSession

/**
 * Holds the greenDAO session and reads the login state from the preference keys that the
 * presenters and screens write.
 */
class MyApplication : Application() {

    lateinit var daoSession: DaoSession
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        daoSession = DaoMaster(DaoMaster.DevOpenHelper(this, "scf.db").writableDb).newSession()
    }

    /** Written by LoginPresenter at login. */
    val userId: String get() = PreferencesUtil.getString(this, "login_user_id", "")

    /** Written when the user info is fetched (LoginPresenter, StartAppPresenter). */
    val userDetailsId: String get() = PreferencesUtil.getString(this, "user_details_id", "")

    /** Enterprise status: 0 under review, 1 approved, 2 rejected, 3 set-up on a PC needed. */
    val status: Int get() = PreferencesUtil.getInt(this, "status", 0)

    /** Written by the notice lists before they open NoticeDetailActivity. */
    val noticeId: String get() = PreferencesUtil.getString(this, "notice_id", "")

    val platformType: String get() = PreferencesUtil.getString(this, "platform_type", "")

    fun isLogin(): Boolean = PreferencesUtil.getBoolean(this, "is_login", false)

    fun isWelcome(): Boolean = PreferencesUtil.getBoolean(this, "is_welcome", false)

    /** True until StartAppPresenter has refreshed the stored user once. */
    fun isFirst(): Boolean = PreferencesUtil.getBoolean(this, "is_first", true)

    fun isSelectCompany(): Boolean = PreferencesUtil.getBoolean(this, "is_select_company", false)

    companion object {
        private lateinit var instance: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = instance
    }
}
