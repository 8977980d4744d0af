/*
 * Integer ids for binding variable names, kept as constants so callers can refer to a variable by
 * number. _all is 0, and the other names run from 1 in alphabetical order, with tipBean appended
 * last at 30.
 */
package com.ns.module.common;

public class BrIds {

  public static final int _all = 0;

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

  public static final int itemViewModel = 11;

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

  public static final int viewModel = 29;

  /**
   * tipBean breaks the alphabetical order, so a new name cannot be placed by sorting alone; every
   * value here must stay unique.
   */
  public static final int tipBean = 30;
}
