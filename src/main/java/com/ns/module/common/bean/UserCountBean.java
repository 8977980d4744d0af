/*
 * Holds a user's profile counters, such as follows, works, folders, badges, recommend and rank
 * counts and a level score, plus a nested muse bean, and passes them through an Android Parcel.
 * getBadgeCountUI works out a displayed badge total from the stored badge count and seven of the
 * recommend and rank counters. The Parcel constructor and writeToParcel walk the same sequence:
 * twenty primitive counters in declared field order, then the nested parcelable. Any change to the
 * field list has to be made in both places.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCountBean implements Parcelable {

    private long count_followee;           // 关注用户的数量；
    private long count_follower;           // 用户粉丝的数量；
    private long count_collected;          // 用户收藏文章的数量；
    private long count_popularity;         // 喜欢作品的数量
    private long count_article;            // 用户的作品数量；
    private long count_public_folder;      // 用户的合辑数量;
    private long count_badge;              // 用户的徽章数量；
    private long count_cooperation_article;// 用户的合作作品数量；
    private long count_recommend;          // 用户被推荐的数量；
    private long count_creative_recommend; // 用户被创意视频推荐的数量；
    private long count_hot_rank;           // 用户的创意视频上榜数量；
    private long count_recommend_rank;     // 用户的影业推荐上榜数量；
    private long count_monthly_rank;       // 用户的视频排行榜上榜数量；
    private long count_creative_recommend_rank;// 用户参与创意视频的上榜数量；
    private long count_category_recommend; // 分类推荐的总数量；
    /**
     * This is the only int counter. It is written with writeInt and read with readInt, unlike the
     * longs around it, so changing its type means changing both Parcel methods together.
     */
    private int level_score;            // 用户的等级积分；
    private long count_award;              // 用户的获奖数量；
    private long count_owner_folder_private;// 私密合辑的数量；
    private long count_owner_folder_public; // 公开合辑的数量；
    private long count_subscribed_folder;   // 订阅合辑的数量；
    /**
     * This may be null. writeParcelable and readParcelable carry a null through the Parcel and
     * return it as null.
     */
    private CountMuseBean count_muse;         // 用户 muse 信息；

    /**
     * Reads the values in declared field order, which is also the order used by writeToParcel.
     * Adding, removing or moving a field without the same change there shifts every later read, so
     * the following counters receive each other's values.
     */
    protected UserCountBean(Parcel in) {
        this.count_followee = in.readLong();
        this.count_follower = in.readLong();
        this.count_collected = in.readLong();
        this.count_popularity = in.readLong();
        this.count_article = in.readLong();
        this.count_public_folder = in.readLong();
        this.count_badge = in.readLong();
        this.count_cooperation_article = in.readLong();
        this.count_recommend = in.readLong();
        this.count_creative_recommend = in.readLong();
        this.count_hot_rank = in.readLong();
        this.count_recommend_rank = in.readLong();
        this.count_monthly_rank = in.readLong();
        this.count_creative_recommend_rank = in.readLong();
        this.count_category_recommend = in.readLong();
        // readInt matches the writeInt used for level_score. Reading it as a long would take eight
        // bytes instead of four and misalign every read after it.
        this.level_score = in.readInt();
        this.count_award = in.readLong();
        this.count_owner_folder_private = in.readLong();
        this.count_owner_folder_public = in.readLong();
        this.count_subscribed_folder = in.readLong();
        // The CountMuseBean class loader is passed so the nested parcelable's class can be
        // resolved while unparcelling.
        count_muse = in.readParcelable(CountMuseBean.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract looks up this static field to rebuild instances. newArray only
     * allocates a typed array whose slots are all null.
     */
    public static final Creator<UserCountBean> CREATOR = new Creator<UserCountBean>() {
        @Override
        public UserCountBean createFromParcel(Parcel in) {
            return new UserCountBean(in);
        }

        @Override
        public UserCountBean[] newArray(int size) {
            return new UserCountBean[size];
        }
    };

    /**
     * Starts from count_badge and adds one for each of seven recommend and rank counters that is
     * above zero, so each category counts as one badge however large its own count is. Example:
     * with count_badge 3, count_recommend 5, count_hot_rank 1 and the other five counters at 0,
     * the result is 3 + 1 + 1 = 5. Zero or negative counters add nothing, and count_award and the
     * folder counts are not part of the total.
     */
    public long getBadgeCountUI(){
        long count = count_badge;
        if(count_recommend>0){
            count++;
        }
        if(count_creative_recommend>0){
            count++;
        }
        if(count_hot_rank>0){
            count++;
        }
        if(count_recommend_rank>0){
            count++;
        }
        if(count_monthly_rank>0){
            count++;
        }
        if(count_creative_recommend_rank>0){
            count++;
        }
        if(count_category_recommend>0){
            count++;
        }
        // The result is at most count_badge + 7, reached when all seven counters are positive.
        return count;
    }

    /**
     * Getters return the stored values as they are, with no defaults or derived logic.
     */
    public long getCount_article() {
        return count_article;
    }

    public long getCount_award() {
        return count_award;
    }

    public long getCount_badge() {
        return count_badge;
    }

    public long getCount_category_recommend() {
        return count_category_recommend;
    }

    public long getCount_collected() {
        return count_collected;
    }

    public long getCount_cooperation_article() {
        return count_cooperation_article;
    }

    public long getCount_creative_recommend() {
        return count_creative_recommend;
    }

    public long getCount_creative_recommend_rank() {
        return count_creative_recommend_rank;
    }

    public long getCount_followee() {
        return count_followee;
    }

    public long getCount_follower() {
        return count_follower;
    }

    public long getCount_hot_rank() {
        return count_hot_rank;
    }

    public long getCount_monthly_rank() {
        return count_monthly_rank;
    }

    public CountMuseBean getCount_muse() {
        return count_muse;
    }

    public long getCount_owner_folder_private() {
        return count_owner_folder_private;
    }

    public long getCount_owner_folder_public() {
        return count_owner_folder_public;
    }

    public long getCount_popularity() {
        return count_popularity;
    }

    public long getCount_public_folder() {
        return count_public_folder;
    }

    public long getCount_recommend() {
        return count_recommend;
    }

    public long getCount_recommend_rank() {
        return count_recommend_rank;
    }

    public long getCount_subscribed_folder() {
        return count_subscribed_folder;
    }

    public int getLevel_score() {
        return level_score;
    }

    /**
     * Setters accept any value, negatives included, with no checks. getBadgeCountUI treats a
     * negative recommend or rank counter the same as zero.
     */
    public void setCount_article(long count_article) {
        this.count_article = count_article;
    }

    public void setCount_award(long count_award) {
        this.count_award = count_award;
    }

    public void setCount_badge(long count_badge) {
        this.count_badge = count_badge;
    }

    public void setCount_category_recommend(long count_category_recommend) {
        this.count_category_recommend = count_category_recommend;
    }

    public void setCount_collected(long count_collected) {
        this.count_collected = count_collected;
    }

    public void setCount_cooperation_article(long count_cooperation_article) {
        this.count_cooperation_article = count_cooperation_article;
    }

    public void setCount_creative_recommend(long count_creative_recommend) {
        this.count_creative_recommend = count_creative_recommend;
    }

    public void setCount_creative_recommend_rank(long count_creative_recommend_rank) {
        this.count_creative_recommend_rank = count_creative_recommend_rank;
    }

    public void setCount_followee(long count_followee) {
        this.count_followee = count_followee;
    }

    public void setCount_follower(long count_follower) {
        this.count_follower = count_follower;
    }

    public void setCount_hot_rank(long count_hot_rank) {
        this.count_hot_rank = count_hot_rank;
    }

    public void setCount_monthly_rank(long count_monthly_rank) {
        this.count_monthly_rank = count_monthly_rank;
    }

    public void setCount_muse(CountMuseBean count_muse) {
        this.count_muse = count_muse;
    }

    public void setCount_owner_folder_private(long count_owner_folder_private) {
        this.count_owner_folder_private = count_owner_folder_private;
    }

    public void setCount_owner_folder_public(long count_owner_folder_public) {
        this.count_owner_folder_public = count_owner_folder_public;
    }

    public void setCount_popularity(long count_popularity) {
        this.count_popularity = count_popularity;
    }

    public void setCount_public_folder(long count_public_folder) {
        this.count_public_folder = count_public_folder;
    }

    public void setCount_recommend(long count_recommend) {
        this.count_recommend = count_recommend;
    }

    public void setCount_recommend_rank(long count_recommend_rank) {
        this.count_recommend_rank = count_recommend_rank;
    }

    public void setCount_subscribed_folder(long count_subscribed_folder) {
        this.count_subscribed_folder = count_subscribed_folder;
    }

    public void setLevel_score(int level_score) {
        this.level_score = level_score;
    }

    /**
     * Returns 0 because the written contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor: twenty primitives, with
        // level_score as the one int in sixteenth place, then count_muse.
        dest.writeLong(this.count_followee);
        dest.writeLong(this.count_follower);
        dest.writeLong(this.count_collected);
        dest.writeLong(this.count_popularity);
        dest.writeLong(this.count_article);
        dest.writeLong(this.count_public_folder);
        dest.writeLong(this.count_badge);
        dest.writeLong(this.count_cooperation_article);
        dest.writeLong(this.count_recommend);
        dest.writeLong(this.count_creative_recommend);
        dest.writeLong(this.count_hot_rank);
        dest.writeLong(this.count_recommend_rank);
        dest.writeLong(this.count_monthly_rank);
        dest.writeLong(this.count_creative_recommend_rank);
        dest.writeLong(this.count_category_recommend);
        dest.writeInt(this.level_score);
        dest.writeLong(this.count_award);
        dest.writeLong(this.count_owner_folder_private);
        dest.writeLong(this.count_owner_folder_public);
        dest.writeLong(this.count_subscribed_folder);
        // The caller's flags are passed on to the nested parcelable's own write.
        dest.writeParcelable(count_muse, flags);
    }
}
