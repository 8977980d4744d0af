/*
 * Holds the second-floor config fetched from the CMS endpoint and the live data that signal its
 * cover has loaded. loadSecondFloorCover fetches the config asynchronously with OkHttp, stores the
 * parsed bean in secondFloor, then loads the cover image into the given view through Glide.
 * getSecondFloorEntryText reads secondFloor afterwards for the entry label, using a fixed default
 * name until a config with a non-blank name has arrived.
 */
package com.ns.module.home

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.HomeSecondFloorBean
import com.ns.module.common.utils.HttpClientHolder
import com.ns.module.common.utils.SingleLiveData
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

object SecondFloorManager {
    @JvmStatic
    var secondFloor: HomeSecondFloorBean? = null
    @JvmStatic
    var hasSecondFloorEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    @JvmStatic
    var dispatchedSecondFloorEventTemp: SingleLiveData<Boolean> = SingleLiveData(false)

    @JvmStatic
    fun getSecondFloorEntryText(context: Context): String {
        var name = "二楼"
        // Falls back to the default when the config is not loaded yet or its name is null or
        // blank.
        if (secondFloor != null && !secondFloor?.name.isNullOrBlank()) {
            name = secondFloor?.name.toString()
        }
        return context.getString(R.string.home_second_floor_entry, name)
    }

    @JvmStatic
    fun loadSecondFloorCover(context: Context, coverView: ImageView, lifeCallback: () -> Boolean) {
        val client = HttpClientHolder.client
        val urlWithCms = ApiConfig.CMS_BASE_URL + context.getString(R.string.cms_config_home_second_floor)
        val request = Request.Builder().url(urlWithCms).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // The body must be a JSON array whose first element holds the config under
                    // "value"; any parse or missing-key failure is caught and printed below.
                    val jsonObj = response.body!!.string()
                    val array = JSONArray(jsonObj)
                    val value = array.getJSONObject(0).getJSONObject("value")

                    val gson = Gson()
                    val bean = gson.fromJson(value.toString(), HomeSecondFloorBean::class.java)
                    secondFloor = bean

                    val image = bean.image
                    if (image != null) {
                        // The OkHttp callback runs off the main thread, so the Glide load is
                        // posted to the view's thread, and it is skipped when lifeCallback returns
                        // false at that moment.
                        coverView.post {
                            if (!lifeCallback()) return@post
                            Glide.with(context)
                                .load(image)
                                .listener(SecondFloorImageListener())
                                .into(coverView)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }
}
