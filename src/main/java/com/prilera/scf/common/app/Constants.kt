package com.prilera.scf.common.app

object Constants {

    /**
     * Base address of the SCF server, ending in '/'. It is this machine (port 8686) unless the
     * system property scf.server names another; tests point it at the backend stand-in.
     */
    @JvmStatic
    var serverUrl: String = System.getProperty("scf.server") ?: "http://localhost:8686/"

    /**
     * Platform types as the server names them (LoginData.platformType.name), kept under
     * "platform_type" in preferences.
     */
    object platformType {
        const val USER = "USER_CENTER"
        const val CORE = "ENTERPRISE_CORE"
        const val SUPPLIER = "ENTERPRISE_SUPPLIER"
        const val BACKSTAGE = "BACKSTAGE"
    }

    /**
     * Intent extras of the image viewers (ImageViewActivity, ImgBrowserActivity).
     */
    object image {
        const val IMG_URL = "img_url"
        const val IMG_URLS = "img_urls"
        const val IMG_RES_IDS = "img_res_ids"
        const val IMG_FILE_PATHS = "img_file_paths"
        const val IMG_POSITION = "img_position"
    }
}
