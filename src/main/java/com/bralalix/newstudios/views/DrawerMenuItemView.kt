/*
 * Builds a menu row by inflating item_drawawer_menu into itself and filling its icon, title and
 * number views from XML attributes of the DrawerMenuItemView styleable. The same three setters can
 * be called later from code to change these values.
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
 * 组件：抽屉菜单项
 *
 */
class DrawerMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var numberView: TextView

    init {

        LayoutInflater.from(context)
            .inflate(R.layout.item_drawawer_menu, this, true)

        iconView = findViewById(R.id.icon)
        titleView = findViewById(R.id.title)
        numberView = findViewById(R.id.number)

        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.DrawerMenuItemView
        )

        // Indices 0, 1 and 2 are read as icon, number and title, and these fixed indices depend on
        // the attribute order in the styleable.
        val icon = array.getResourceId(0, 0)
        val number = array.getInt(1, 0)
        val title = array.getString(2)

        array.recycle()

        // Icon and title are set only when they are given, so otherwise the layout's defaults
        // stay. setNumber always runs, so a missing number reads as 0 and hides the badge.
        if (icon != 0) setIcon(icon)
        if (!title.isNullOrEmpty()) setTitle(title)
        setNumber(number)
    }

    fun setIcon(@DrawableRes icon: Int) {
        iconView.setImageResource(icon)
        iconView.isVisible = icon != 0
    }

    fun setNumber(number: Int) {
        // Only positive counts are shown: 3 shows "3", while 0 or -1 hides the view and leaves its
        // previous text.
        if (number > 0) {
            numberView.text = number.toString()
            numberView.isVisible = true
        } else {
            numberView.isVisible = false
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

}
