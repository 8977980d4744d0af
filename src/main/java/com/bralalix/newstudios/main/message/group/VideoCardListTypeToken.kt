/*
 * Carries the generic type List<VideoCardBean?> so Gson can deserialize such a list.
 */
package com.bralalix.newstudios.main.message.group

import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.VideoCardBean

class VideoCardListTypeToken : TypeToken<List<VideoCardBean?>>()
