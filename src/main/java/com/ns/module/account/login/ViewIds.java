/*
 * Maps each data binding variable name to a small integer id, numbered 0 through 29 in
 * alphabetical order, with 0 going to _all.
 */
package com.ns.module.account.login;

/**
 * Data binding variable ids of this module.
 */
public class ViewIds {
    /**
     * Declared blank final and set in the static block below, so it is not a compile-time constant
     * and callers read it at run time rather than inlining it; the same holds for itemViewModel
     * and viewModel.
     */
    public static final int _all;
    public static final int bean = 1;
    public static final int coverDataModel = 2;
    public static final int coverViewModel = 3;
    public static final int curIndicator = 4;
    public static final int data = 5;
    public static final int description = 6;
    public static final int filterClickHandler = 7;
    public static final int handler = 8;
    public static final int holder = 9;
    public static final int info = 10;
    public static final int itemViewModel;
    public static final int name = 12;
    public static final int needVip = 13;
    public static final int onCheckMoreContentListener = 14;
    public static final int onLoadMoreListener = 15;
    public static final int position = 16;
    public static final int select = 17;
    public static final int selected = 18;
    public static final int skuBean = 19;
    public static final int tabActionHandler = 20;
    public static final int tabBean = 21;
    public static final int tabClickListener = 22;
    public static final int tagBean = 23;
    public static final int title = 24;
    public static final int titleBean = 25;
    public static final int totalIndicator = 26;
    public static final int userDataModel = 27;
    public static final int userViewModel = 28;
    public static final int viewModel;

    static {
        // Each blank final field must be assigned exactly once here before class initialization
        // ends; the values keep the 0 to 29 sequence, with 11 filling the gap after info.
        _all = 0;
        itemViewModel = 11;
        viewModel = 29;
    }
}
