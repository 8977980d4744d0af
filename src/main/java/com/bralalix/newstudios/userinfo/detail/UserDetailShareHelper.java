/*
 * Fills the user page's share card and lets the share dialog turn it into an image. bindUserInfo
 * writes the avatar, name, subtitle, badge, blurred background and signature from a fetched user.
 * Through snapshotPathCallback, ShareSnapshotCallback calls loadQrCode to draw the link's QR code
 * into the card, and then SnapshotPathResolver saves shareLayout to a file. Those classes read the
 * package-private fields and the lifecycle directly.
 */
package com.bralalix.newstudios.userinfo.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.utils.CreatorInfoTextUtils;
import com.ns.module.common.utils.ShareImageUtils;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.ShareDialog;

import me.galterix.utils.async.Promise;

public class UserDetailShareHelper {
    final IUserDetailHelperLife life;
    private final View rootView;
    final View shareLayout;
    final ImageView qrCodeImage;
    private final ImageView avatarImage;
    private final ImageView levelImage;
    private final TextView nicknameText;
    private final TextView occupationText;
    private final ImageView backgroundImage;
    private final TextView signatureText;

    /**
     * This field initializer runs before the constructor body. The callback therefore only keeps
     * this reference and reads shareLayout and the other fields later, when the dialog asks for a
     * snapshot.
     */
    public final ShareDialog.FetchSnapshotPathCallback snapshotPathCallback = new ShareSnapshotCallback(this);

    public UserDetailShareHelper(View root, IUserDetailHelperLife life) {
        rootView = root;
        this.life = life;

        View shareRootLayout = root.findViewById(R.id.userinfo_share_layout);
        // Prefers the dedicated share container and falls back to the user_detail_share view when
        // the layout has none. If both are missing, snapshots reject with a NullPointerException.
        shareLayout = shareRootLayout == null ? root.findViewById(R.id.user_detail_share) : shareRootLayout;

        backgroundImage = root.findViewById(R.id.userinfo_background_imageview);
        // 头像
        avatarImage = root.findViewById(R.id.userinfo_share_avatar);
        // 头像上的小v
        levelImage = root.findViewById(R.id.userinfo_share_level);
        nicknameText = root.findViewById(R.id.userinfo_share_nickname);
        occupationText = root.findViewById(R.id.userinfo_share_occupation_address);
        signatureText = root.findViewById(R.id.userinfo_share_personalized_sign);
        qrCodeImage = root.findViewById(R.id.userinfo_share_qr_code);
    }

    public final SharePlatformClickListener shareClickListener = platform -> {};

    /**
     * Resolves with no value once the QR bitmap is in qrCodeImage. A failed bitmap or a missing
     * image view rejects it.
     */
    final Promise<Boolean> loadQrCode(String promotionLink) {
        Context ctx = rootView.getContext();
        final UserDetailShareHelper owner = this;

        return Promise.make((Promise.DirectFunction<Boolean>) locker ->
                ShareImageUtils.createQrBitmap(ctx, promotionLink).then(new QrCodeResolver(owner, locker)));
    }

    public void bindUserInfo(FetchUserInfo user) {
        if (life != null && life.isDestroy()) {
            return;
        }

        Context ctx = rootView.getContext();

        ImageModels.loadAvatar(ctx, user.getAvatar(), avatarImage);
        nicknameText.setText(user.getUsername());
        String userSubtitle = CreatorInfoTextUtils.buildUserSubtitle(ctx, user, false).toString();
        occupationText.setText(userSubtitle);
        // The badge is made visible first so that only the default branch has to hide it. Author
        // types 1 to 4 each set their own badge image.
        levelImage.setVisibility(View.VISIBLE);

        switch (user.getAuthor_type()) {
            default:
                levelImage.setVisibility(View.GONE);
                break;
            case 1:
                levelImage.setImageResource(R.mipmap.avatar_blue_v);
                break;
            case 2:
                levelImage.setImageResource(R.mipmap.avatar_yellow_v);
                break;
            case 3:
                levelImage.setImageResource(R.mipmap.avatar_blue_v_s_vip);
                break;
            case 4:
                levelImage.setImageResource(R.mipmap.avatar_yellow_v_s_vip);
                break;
        }

        ImageModels.loadBlurredThumbnail(ctx, user.getAvatar(), backgroundImage);

        String uiDescription = user.getUIDescription();
        boolean noDescription = TextUtils.isEmpty(uiDescription);
        // An empty description hides the signature line. The text is still set, so the view does
        // not keep an earlier user's signature.
        signatureText.setVisibility(noDescription ? View.GONE : View.VISIBLE);
        signatureText.setText(uiDescription);
    }
}
