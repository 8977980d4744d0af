/*
 * Builds a button row for the user detail page by inflating item_user_detail_mine_btn into itself,
 * then filling the icon, title and description from XML attributes of the ItemUserDetailMineBtn
 * styleable. Each setter can also be called later from code, and it hides its view when given 0 or
 * an empty value.
 */
package com.bralalix.newstudios.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bralalix.newstudios.R

/**
 * 组件：用户详情「我的」内按钮
 *
 */
class ItemUserDetailMineBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    init {

        LayoutInflater.from(context)
            .inflate(R.layout.item_user_detail_mine_btn, this, true)

        iconView = findViewById(R.id.icon)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)

        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ItemUserDetailMineBtn
        )

        // Index 0 is read as the description, 1 as the icon and 2 as the title, and these fixed
        // indices depend on the attribute order in the styleable.
        val icon = array.getResourceId(1, 0)
        val title = array.getString(2)
        val description = array.getString(0)

        array.recycle()

        // When an attribute is absent or empty, its setter is skipped, so that view keeps the
        // visibility and content the layout gives it.
        if (icon != 0) setIcon(icon)
        if (!title.isNullOrEmpty()) setTitle(title)
        if (!description.isNullOrEmpty()) setDescription(description)
    }

    fun setIcon(@DrawableRes icon: Int) {
        iconView.setImageResource(icon)
        iconView.isVisible = icon != 0
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.isVisible = title.isNullOrEmpty().not()
    }

    fun setDescription(description: CharSequence?) {
        descriptionView.text = description
        descriptionView.isVisible = description.isNullOrEmpty().not()
    }

}
