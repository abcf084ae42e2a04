package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** The messages found. */
public class BoradSerchResponse extends CommonResponse {
}
