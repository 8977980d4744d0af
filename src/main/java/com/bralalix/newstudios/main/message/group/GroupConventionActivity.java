/*
 * Shows a fixed, Chinese-language rules page for group chat in a dark-themed screen. The base
 * activity's lifecycle drives it: the theme hooks run first, then onCreate inflates the layout,
 * binds the base views and fills the title and body with hard-coded text.
 */
package com.bralalix.newstudios.main.message.group;

import android.os.Bundle;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.base.BaseMagicActivity;
import com.bralalix.newstudios.R;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class GroupConventionActivity extends BaseMagicActivity {

    /**
     * Always returns true, so the base activity takes the dark-theme path whenever it asks.
     */
    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean darkTheme) {
        // The base status bar setup runs first, so the toolbar color set next is the last value
        // written and is not overwritten by the base.
        super.setStatusBarTheme(darkTheme);
        // Uses the resource-only getColor, so the color is not resolved against the activity
        // theme.
        this.ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before bindView and the findViewById call below, or they
        // would find no views.
        setContentView(R.layout.activity_group_convention);
        // titleText is only used after this call.
        this.ui.bindView(true);
        // The title repeats the first line of the body text.
        this.titleText.setText("映创群聊服务规范");
        ((TextView) findViewById(R.id.convention_text)).setText(
                "映创群聊服务规范\n" +
                "发布日期：2026年1月28日\n" +
                "生效日期：2026年1月28日\n" +
                "欢迎使用映创公司为您提供的社交与沟通服务！为使您更好地使用映创群聊服务（以下称“本服务”），请遵循映创社区倡导的社会主义核心价值观，宣扬专业、严谨、分享的行业导向，传播影视正能量，反对消极、低俗内容。\n" +
                "请您务必审慎阅读、充分理解以下内容。限制、免责条款或者其他涉及您重大权益的条款可能以加粗等形式提示您重点注意。\n" +
                "一、定义\n" +
                "1.1 映创平台：指域名为yingchuang.example 的网站、“映创”客户端软件、及依托于前述网站或软件的关联工具（如：映创、片场盘、场辞等）。\n" +
                "1.2 映创公司：指映创平台的运营方映创文化科技有限公司及其关联公司。\n" +
                "1.3 创作人账号：指用户在使用映创平台服务时注册的账号。用户可在映创平台注册并获得的账号，作为登录并展示创作身份的凭证。\n" +
                "1.4 创作人/用户：指映创平台群聊服务的使用人，在本规范中更多地称为“您”或“创作人”。\n" +
                "1.5 群聊/小组：指符合平台公示条件的用户按本规范创建的，供多名创作人实时发布消息、进行影视项目协作或技术交流的工具。\n" +
                "1.6 群主/发起人：指符合平台公示条件并依照本规范创建群的用户，或通过设置获得群管理权限的用户。\n" +
                "1.7 群管理员：指由群主设置的、获得协助群主管理群组事项的群成员。\n" +
                "二、群创建与群服务\n" +
                "2.1 创建资格：您在符合映创关于群组创建的相关条件后（如：通过身份认证、达到特定等级等），应按照平台的流程创建群。\n" +
                "2.2 资料设置：群名称、群头像、群介绍、群公告等内容，不得含有违反法律法规、公序良俗或侵犯他人影视作品著作权的内容，否则群将无法创建成功或被平台收回。\n" +
                "2.3 实名要求：根据国家相关法律，为使用群聊功能，用户需提供真实的身份信息（实名认证）。当用户未完成实名认证或无法提供真实身份信息时，平台有权不向您提供服务。\n" +
                "2.4 展示场景：您知悉并确认您的群聊信息可能会在映创手记广场、作品详情页、行业活动或其他社区场景中进行展示。\n" +
                "2.5 管理权限制：群主及管理员仅有依照本规范管理群的权利。严禁通过有偿或无偿方式借用、租用、转让或售卖账号及群管理权限。\n" +
                "2.6 账号权益：映创账号使用权仅属于初始申请注册人。未经许可，不得通过赠与、买卖等方式获得。一经发现，平台有权采取收回账号、封禁片场盘空间或终止场辞会员服务等措施。\n" +
                "三、行为规范\n" +
                "3.1 创作人准则： " +
                "（一）严禁危害信息：不得发布敏感政治信息、色情低俗内容及任何破坏行业生态的垃圾广告。 " +
                "（二）严禁侵权行为：不得发布未经授权的影视素材、样片、剧本，或传播破解版后期插件、软件等侵犯知识产权的内容。 " +
                "（三）严禁发布不实信息：不得伪造行业招人通告、捏造项目投资数据、伪造映创官方活动信息。 " +
                "（四）保护行业隐私：不得泄露未经公开的剧组通告单、艺人隐私、商务合同等内幕信息。 " +
                "（五）规范推广：不得恶意诱导他人对作品进行点赞、投币、收藏或刷榜；禁止发布非影视相关的外部风险链接或APP二维码。\n" +
                "3.2 管理义务：群主和群管理员应当履行管理责任。如群成员存在违法违规行为，群主应及时采取警告、移出群等措施。如果群主和/或管理员怠于履行管理义务，平台有权依照第四条追究其违约责任。\n" +
                "四、违规处理\n" +
                "4.1 处理措施：如您违反本规范，平台有权作出独立判断，采取包括但不限于：删除违规信息、警告、限制作品上传/展示、封禁群聊直至永久封号的处理，并有权公告结果。\n" +
                "4.2 资产清空：您应自行承担自身损失（包括但不限于虚拟币/积分清空、片场盘存储文件无法访问、映创学院课程权限终止等）。\n" +
                "4.3 赔偿责任：如您的行为给映创公司造成损失，您应承担全部赔偿责任，包括行政处罚、商誉损失、和解款、律师费及诉讼费等。\n" +
                "五、附则\n" +
                "5.1 生效追溯：本规范生效前的行为适用于当时的规则；生效后的行为适用本规范。 5.2 协议修改：映创公司有权在必要时修改本规范内容，并通过系统消息、站内信或网页公告等方式通知。 5.3 意见反馈：如您对本规范有任何建议，可通过映创平台反馈或发送邮件至 [service@yingchuang.example]。");
    }

}
