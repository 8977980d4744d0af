package com.bralalix.newstudios.edu;

/**
 * Represents the bridge between course learning page...
 */
public interface EduLearnBridge {


    /**
     * Paired with hideLoading; implementers toggle the same loading indicator.
     */
    public void showLoading();


    public void hideLoading();


    public void onCourseLearned();


}
