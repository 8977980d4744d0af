package com.bralalix.newstudios.main.home;

/**
 * 用于标识首页的深色 tab
 */
public interface IDarkTab {
}
