/*
 * Builds the one-line text shown in a quote bar. A muted bean gets a fixed notice. Otherwise a
 * label is chosen from the shared-content data or the content type, then prefixed with the
 * sender's shortened nickname. Emoji are replaced with placeholders before the text is turned into
 * grey rich text and set on the TextView.
 */
package com.bralalix.newstudios.main.message;

import android.text.TextUtils;
import android.widget.TextView;

import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;
import com.bralalix.newstudios.main.message.v3.MessageTextHelper;

/**
 * IM消息引用文本格式化工具类
 * 用于将IMMessageBean转换为引用文本，展示在消息引用条中
 */
public class QuoteTextFormatter {
    /**
     * 绑定引用文本到TextView
     * 
     * @param quotedTv 用于显示引用文本的TextView
     * @param wrapper  包含引用消息的包装类，如果引用消息为空则不显示
     */
    public static void bindQuoteText(TextView quotedTv, ChatMessageWrapper wrapper) {
        if (NoteDraftStore.isBeanMuted(wrapper.getMessageBean())) {
            quotedTv.setText("[系统已为您屏蔽无效信息]");
            return;
        }
        IMMessageFormData data = wrapper.getFormData();
        IMMessageBean bean=wrapper.getMessageBean();
        // If either the bean or the form data is null, the TextView keeps whatever text it already
        // had.
        if(bean!=null&&data!=null){
            // The default is the formatted text; String.valueOf turns a null format into "null".
            String content = String.valueOf(data.getFormat());
            // Shared content is checked first, then the content-type codes; the first match wins.
            if (data.getAiChatShareUrl() != null) {
                content = "[场鸽]和场鸽的对话";
            } else if (data.getArticle() != null) {
                content = "[作品]" + data.getArticle().getTitle();
            } else if (data.getCreator() != null) {
                content = "[个人主页]" + data.getCreator().getUsername();
            } else if (data.getStock() != null) {
                content = "[素材店铺]" + data.getStock().getNickname();
            }else if(bean.getContentType()==4){
                content="[语音]";
            }else if(bean.getContentType()==5){
                // A live photo with content type 5 is labeled as an image, not a video.
                if(bean.isLivePhoto()){
                    content="[图片]";
                }else{
                    content="[视频消息]";
                }
            }else if(bean.getContentType()==6){
                // A missing file element or an empty file name falls back to "未命名文件".
                String fileName=bean.getTimMessage().getFileElem()==null?null:bean.getTimMessage().getFileElem().getFileName();
                content="[文件]"+(TextUtils.isEmpty(fileName) ? "未命名文件" : fileName);
            }
            // Example: nickname "abcdefgh" with a voice message yields "abcdef...：[语音]".
            content= MessageTextHelper.replaceEmojiWithPlaceholder(shortenNickname(bean.getTimMessage().getNickName())+"："+content);
            MessageTextHelper.setEmojiText(quotedTv, RichTextHelper.createRichText(
                    quotedTv.getContext(),
                    RichTextUtils.convertToHtml( content, null, false),
                    R.color.grey500,
                    null));
        }




    }

    /**
     * 字符串截取，超过6个字符...代替
     * @param nickName
     * @return
     */
    public static String shortenNickname(String nickName) {
        // Null in, null out.
        if (nickName == null) {
            return null;
        }
        // 如果长度超过6个字符，截取前6个并加上...
        if (nickName.length() > 6) {
            // Example: "abcdefgh" becomes "abcdef...", while names of six characters or fewer are
            // returned unchanged.
            return nickName.substring(0, 6) + "...";
        }
        // 否则直接返回原字符串
        return nickName;
    }
}
