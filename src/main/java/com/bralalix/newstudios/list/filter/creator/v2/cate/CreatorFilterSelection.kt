/*
 * A filter choice's label and value, marked selected unless told otherwise.
 */
package com.bralalix.newstudios.list.filter.creator.v2.cate

class CreatorFilterSelection(var label: String? = null, var value: String? = null, var selected: Boolean = true)
