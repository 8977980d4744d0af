package com.ns.module.card.holder.data

import com.ns.module.common.bean.FunctionBean

/**
 * bean is not kept as a field; the lazy initializers capture it, and each value is fixed on its
 * first read. A null bean, or a null field in it, yields an empty string.
 */
class FunctionCardData(
    bean: FunctionBean?,
    val from: String,
    val position: Int,
    val spanCount: Int
) {
    val icon: String by lazy {
        computeIcon(bean)
    }

    val link: String by lazy {
        computeLink(bean)
    }

    val title: String by lazy {
        computeTitle(bean)
    }

    val type: String by lazy {
        computeType(bean)
    }

    companion object {

        /**
         * Computes the icon value from FunctionBean.
         * @return The icon string, or an empty string if bean or icon is null
         */
        private fun computeIcon(bean: FunctionBean?): String {
            return bean?.icon ?: ""
        }

        /**
         * Computes the link value from FunctionBean.
         * @return The link string, or an empty string if bean or link is null
         */
        private fun computeLink(bean: FunctionBean?): String {
            return bean?.link ?: ""
        }

        /**
         * Computes the title value from FunctionBean.
         * @return The title string, or an empty string if bean or title is null
         */
        private fun computeTitle(bean: FunctionBean?): String {
            return bean?.title ?: ""
        }

        /**
         * Computes the type value from FunctionBean.
         * @return The type string, or an empty string if bean or type is null
         */
        private fun computeType(bean: FunctionBean?): String {
            return bean?.type ?: ""
        }
    }
}
