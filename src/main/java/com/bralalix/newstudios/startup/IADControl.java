package com.bralalix.newstudios.startup;

import com.bralalix.newstudios.bean.LaunchADBean;

import me.galterix.utils.async.Promise;

/**
 * 广告对外控制类，广告的基本功能和属性的定义。
 */
public interface IADControl {

    /**
     * 向服务器获取广告
     */
    Promise<Void> loadAD();


    /**
     * 是否应该显示广告
     */
    boolean tryShowAD();


    /**
     * 是否是同一个广告
     *
     * @param src     源
     * @param compare 比较的对象
     */
    boolean isSame(LaunchADBean src, LaunchADBean compare);


    /**
     * 判断广告合法性，仅判断业务数据的合法性，并不验证资源是否完整
     */
    boolean isValid(LaunchADBean bean);

    /**
     * 本地资源是否存在
     *
     * @param desfMd5  服务器描述文件MD5，非视频传null
     */
    boolean checkADExists(String filePath, String desfMd5);


    /**
     * 删除过期的资源文件
     */
    void deleteExpiredAD();

    /**
     * 缓存广告资源到本地
     *
     * @param locker 对应结果
     */
    void cacheAD(LaunchADBean bean, Promise.Locker<Void> locker);

    /**
     * 应用激活，已从后台返回
     */
    void applicationDidBecomeActive();
}
