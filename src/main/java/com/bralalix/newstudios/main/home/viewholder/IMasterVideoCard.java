package com.bralalix.newstudios.main.home.viewholder;

/**
 * 视频卡片的标记接口
 */
public interface IMasterVideoCard {
}
