package npd.tuvungtienganh.hacknaoquatholucbat

import android.content.Context
import android.net.ConnectivityManager

class CommonUtils {
    companion object {
        /**
         * True when the active network is connected; false without a context or a network.
         */
        @Suppress("DEPRECATION")
        fun isNetworkConnected(context: Context?): Boolean {
            val mConnectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return mConnectivityManager?.activeNetworkInfo?.isConnected == true
        }
    }
}
