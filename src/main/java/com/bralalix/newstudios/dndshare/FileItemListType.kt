package com.bralalix.newstudios.dndshare

import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.DndShareFileItem

// 保留文件列表的泛型类型信息，供 Gson 解析使用。
class FileItemListType : TypeToken<List<DndShareFileItem>?>()
