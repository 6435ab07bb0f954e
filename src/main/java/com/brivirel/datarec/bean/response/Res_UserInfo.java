package com.brivirel.datarec.bean.response;

/**
 * Reply type of baseInfo and editBaseInfo. No caller reads any field of it, so it holds none;
 * Gson skips the fields of the reply.
 */
public class Res_UserInfo {
}
