/*
 * Forwards upload and publish events to StatisticsManager, turning the category bean list into
 * "parent-child" name strings and the type argument into an is-update flag. A static counter
 * tracks upload task errors and wraps back to zero once it exceeds five.
 */
package app.publish.stats;

import com.ns.module.common.bean.VideoDetailFormCategoryResultBean;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.utils.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传、发布 统计
 */
public class PublishStatistics {

    //新建公开
    public static final String FORM_CREATE_PUBLIC = "新建公开";

    //编辑公开
    public static final String FORM_EDIT_PUBLIC = "编辑公开";

    //编辑私密
    public static final String FORM_EDIT_PRIVATE = "编辑私密";

    //编辑草稿
    public static final String FORM_EDIT_DRAFT = "编辑草稿";

    /**
     * Stays within 0 to 5, because updateUploadErrorCount sets it back to 0 whenever it would pass
     * 5.
     */
    private static int sUploadTaskErrorCount;


    /**
     * Reads at most the first two entries; an entry that is null or has no child adds nothing.
     * Example: [{name "A", child "B"}, {name "C", child null}] gives ["A-B"]. The list itself must
     * be non-null since size is called on it.
     */
    private static ArrayList<String> buildCategoryNames(List<VideoDetailFormCategoryResultBean> categoryResultBeanList) {
        ArrayList<String> categoryNameList = new ArrayList<>();

        if (categoryResultBeanList.size() > 0 && categoryResultBeanList.get(0) != null) {
            VideoDetailFormCategoryResultBean categoryResultBean = categoryResultBeanList.get(0);
            VideoFormOptionResultBean childCategoryResultBean = categoryResultBean.getChild();
            if (childCategoryResultBean != null) {
                categoryNameList.add(categoryResultBean.getName() + "-" + childCategoryResultBean.getName());
            }
        }

        if (categoryResultBeanList.size() > 1 && categoryResultBeanList.get(1) != null) {
            VideoDetailFormCategoryResultBean categoryResultBean = categoryResultBeanList.get(1);
            VideoFormOptionResultBean childCategoryResultBean = categoryResultBean.getChild();
            if (childCategoryResultBean != null) {
                categoryNameList.add(categoryResultBean.getName() + "-" + childCategoryResultBean.getName());
            }
        }
        return categoryNameList;
    }

    /**
     * reset true sets the count to 0; otherwise it adds one, and the sixth increment after a reset
     * reaches 6, which is at once set back to 0.
     */
    public static void updateUploadErrorCount(boolean reset) {
        if (reset) {
            sUploadTaskErrorCount = 0;
        } else {
            sUploadTaskErrorCount += 1;
        }

        if (sUploadTaskErrorCount > 5) {
            sUploadTaskErrorCount = 0;
        }
    }

    /**
     * 记录 发布 状态
     */
    public static void recordVisibility(boolean privacy) {
        StatisticsManager.trackUploadVideoClick(privacy);
    }


    /**
     * 记录 更新 完成
     *
     * @param type               update表示更新
     */
    public static void recordFormSubmit(boolean privacy, String type, List<VideoDetailFormCategoryResultBean> categoryNameList, long videoPublishLength) {
        // type counts as an update only when it equals "update"; null or any other value passes
        // false.
        StatisticsManager.trackUploadVideoComplete(privacy, buildCategoryNames(categoryNameList), "update".equals(type), videoPublishLength);
    }

    /**
     * 记录 发布 form 结果
     */
    public static void recordFormResult(boolean success, String from, List<VideoDetailFormCategoryResultBean> categoryNameList, String errorCode) {

        StatisticsManager.trackUploadVideoFormSubmit(success, from, buildCategoryNames(categoryNameList), errorCode);

    }

    /**
     * 记录 当前发布页来源
     */
    public static void recordSource(String source) {
        StatisticsManager.trackUploadVideoFormView(source);
    }

    /**
     * 记录 发布 form 编辑过程
     *
     * @param type               update表示更新
     */
    public static void recordFormEdit(boolean privacy, String type, List<VideoDetailFormCategoryResultBean> categoryNameList) {
        StatisticsManager.trackUploadVideoTask(privacy, buildCategoryNames(categoryNameList), "update".equals(type));
    }

    /**
     * 记录 草稿/发布列表的数量
     *
     * @param number 草稿/发布列表的数量
     */
    public static void recordCount(Long number) {
        StatisticsManager.trackVideoDraftListView(number);
    }

    /**
     * 记录 进入 上传、下载列表 tab
     */
    public static void recordListTab(String source, int pos) {
        // pos 0 maps to the upload list label, 1 to the download list label, and any other value
        // falls back to the upload list label.
        StatisticsManager.trackVideoTransmitListView(source, pos == 0 ? "上传列表" : 1 == pos ? "下载列表" : "上传列表");
    }

}
