/*
 * Turns a failed request into a status code and message when the server's error body carries one
 * of three known statuses. The body is read from the MagicException's network response and parsed
 * with Gson into BaseResult. Any other exception type, status or parse problem yields null.
 */
package com.bralalix.newstudios.videodetail.description;

import android.util.Pair;

import com.google.gson.Gson;
import com.ns.module.common.bean.BaseResult;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;

public class RequestErrorParser {
  public static final int ARTICLE_SCORE = 1063;
  public static final int ARTICLE_DISALLOW = 1064;
  public static final int RECOMMEND_BALANCE = 1065;

  public static Pair<Integer, String> parseMagicError(Exception error) {
    if (error == null) return null;

    if (error instanceof MagicException) {
      try {
        MagicException magicException = (MagicException) error;
        String errorJson = MagicApiResponse.parseContent(magicException.getNetworkResponse());
        Gson gson = new Gson();
        BaseResult statusResult = gson.fromJson(errorJson, BaseResult.class);

        // Statuses 1063, 1064 and 1065 each return the status with its message; any other status,
        // such as 500, falls through to null.
        if (statusResult.getStatus() == 1063) {
          return new Pair<>(statusResult.getStatus(), statusResult.getMessage());
        } else if (statusResult.getStatus() == 1064) {
          return new Pair<>(statusResult.getStatus(), statusResult.getMessage());
        } else if (statusResult.getStatus() == 1065) {
          return new Pair<>(statusResult.getStatus(), statusResult.getMessage());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }
}
